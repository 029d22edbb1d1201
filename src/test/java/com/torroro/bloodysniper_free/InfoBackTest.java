/*
 * Starts the game activity under Robolectric and waits for the Menu scene. It then taps the Info
 * button and Info's back button on the render view, checking the scene after each tap.
 */
package com.torroro.bloodysniper_free;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torroro.bloodysniper_free.scene.Info;
import com.torroro.bloodysniper_free.scene.Menu;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The engine stand-in carries the game's press pattern: Menu -> Info -> back to a Menu, by touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class InfoBackTest {

	private BloodySniperActivity mActivity;

	@Test
	public void infoBackButtonReturnsToAMenu() {
		mActivity = Robolectric.buildActivity(BloodySniperActivity.class).setup().get();
		// Waits at most 100 idles of 100 ms, which is 10 s of looper time, for the start-up scenes
		// to reach the Menu.
		for (int i = 0; i < 100 && !(scene() instanceof Menu); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		Scene menu = scene();
		assertTrue(menu instanceof Menu);

		tap(210, 420); // the menu's Info button at (200, 410)
		assertTrue(scene() instanceof Info);

		tap(190, 80); // Info's back button at (180, 70)
		assertTrue(scene() instanceof Menu);
		// Back builds a new Menu instead of returning to the first one, so the two instances
		// differ.
		assertNotSame(menu, scene());
	}

	private Scene scene() {
		return mActivity.getEngine().getScene();
	}

	private void tap(float x, float y) {
		View view = mActivity.mLayout.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling 50 ms between down and up, and again after the up, puts the press and the release
		// in separate looper passes.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}
}
