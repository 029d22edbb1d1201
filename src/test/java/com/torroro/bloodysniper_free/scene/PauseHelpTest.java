/*
 * Drives the real activity under Robolectric by sending touch events to the layout's first child
 * and running the main looper, then checks which scene the engine shows. Each test builds its own
 * activity and waits for the Menu before tapping. The second test reads Game.getTimeGame before,
 * during and after a pause to show the clock stops while paused and runs again after Resume.
 */
package com.torroro.bloodysniper_free.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torroro.bloodysniper_free.BloodySniperActivity;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Preloader to Menu, Help from the menu and from a pause, and the pause holding the game's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class PauseHelpTest {

	private BloodySniperActivity mActivity;

	@Test
	public void preloaderLeadsToTheMenuWhoseHelpReturnsToAMenu() {
		mActivity = Robolectric.buildActivity(BloodySniperActivity.class).setup().get();
		assertTrue(scene() instanceof Preloader);
		toMenu();
		Scene menu = scene();
		assertTrue(menu instanceof Menu);

		tap(690, 410);	// the menu's Help at (620, 350)
		assertTrue(scene() instanceof Help);
		tap(90, 70);	// Help's back at (20, 20)
		assertTrue(scene() instanceof Menu);
		// Back from Help makes a new Menu rather than returning to the one that opened it.
		assertNotSame(menu, scene());
	}

	@Test
	public void pauseHoldsTheClockAndHelpReturnsToTheSamePause() {
		mActivity = Robolectric.buildActivity(BloodySniperActivity.class).setup().get();
		toMenu();
		tap(690, 200);	// the menu's Play
		Game game = (Game) scene();
		idle(1000);

		tap(40, 40);	// the game's pause button at (10, 10)
		Scene pause = scene();
		assertTrue(pause instanceof Pause);
		int time = game.getTimeGame();
		idle(2000);
		// Two seconds of looper time pass while paused, yet the clock has not moved.
		assertEquals(time, game.getTimeGame());

		tap(780, 245);	// Help at (700, 190)
		assertTrue(scene() instanceof Help);
		tap(90, 70);
		assertSame(pause, scene());
		// A visit to Help from the pause does not restart the clock either.
		assertEquals(time, game.getTimeGame());

		tap(540, 245);	// Resume at (440, 190)
		assertSame(game, scene());
		idle(1000);
		// One second of idling after Resume must move the clock more than 500 past its paused
		// value.
		assertTrue(game.getTimeGame() > time + 500);
	}

	private Scene scene() {
		return mActivity.getEngine().getScene();
	}

	/** The preloader loads beside its frames, which give it real time. */
	private void toMenu() {
		// At most 100 steps of 100 ms, so 10 s of looper time; the loop ends early once the Menu
		// is up, and no assert checks that it arrived.
		for (int i = 0; i < 100 && !(scene() instanceof Menu); i++) {
			idle(100);
		}
	}

	private void idle(long pMillis) {
		ShadowLooper.idleMainLooper(pMillis, TimeUnit.MILLISECONDS);
	}

	private void tap(float pX, float pY) {
		View view = mActivity.mLayout.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Both events share the down time t, and the up is stamped 50 ms later; the looper runs
		// between and after so each event is handled before the next one.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pX, pY, 0));
		idle(50);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pX, pY, 0));
		idle(50);
	}
}
