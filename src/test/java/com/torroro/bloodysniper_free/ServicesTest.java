/*
 * Checks three services the game reaches from the menu: score submission on game over, the
 * remove-ads purchase, and the rate prompt. startToMenu advances the main looper in 100 ms steps,
 * for at most 10 s, until the engine shows a Menu scene. Each test then works through taps on the
 * render view or through direct calls on the game's objects.
 */
package com.torroro.bloodysniper_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scoreloop.client.android.ui.ShowResultOverlayActivity;
import com.torroro.bloodysniper_free.classes.Dynamics;
import com.torroro.bloodysniper_free.classes.SaveGame;
import com.torroro.bloodysniper_free.scene.Died;
import com.torroro.bloodysniper_free.scene.Game;
import com.torroro.bloodysniper_free.scene.Menu;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The leaderboard, billing and rate prompt as the game reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class ServicesTest {

	private BloodySniperActivity mActivity;
	private Menu mMenu;

	@Before
	public void startToMenu() {
		mActivity = Robolectric.buildActivity(BloodySniperActivity.class).setup().get();
		// If the menu never appears, the cast below fails, or mMenu is left null when there is no
		// scene at all.
		for (int i = 0; i < 100 && !(mActivity.getEngine().getScene() instanceof Menu); i++) {
			idle(100);
		}
		mMenu = (Menu) mActivity.getEngine().getScene();
	}

	@Test
	public void diedSubmitsTheScoreAndOpensTheResult() throws Exception {
		mActivity.getAcheivements().setScore(1234);
		// as on a device, the game over is built on the engine's thread, not the UI thread
		final Game game = new Game(mActivity);
		// A one-element array lets the anonymous runnable hand back the Died it builds. join makes
		// that value visible here before it is used.
		final Died[] died = new Died[1];
		Thread engine = new Thread(new Runnable() {
			@Override
			public void run() {
				died[0] = new Died(mActivity, game);
			}
		});
		engine.start();
		engine.join();
		died[0].onAddedToActivity();
		idle(100);

		// Building Died and adding it must start exactly the result activity, and that activity,
		// once built from the same intent, must show the score set above.
		Intent started = shadowOf(mActivity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(ShowResultOverlayActivity.class.getName(), started.getComponent().getClassName());
		ShowResultOverlayActivity result = Robolectric.buildActivity(ShowResultOverlayActivity.class, started)
				.setup().get();
		assertTrue(texts(result.getWindow().getDecorView()).contains("Score: 1234"));
	}

	@Test
	public void removeAdsIsUnpaidUntilThePurchaseIsMade() {
		assertTrue(Dynamics.isAdversting);
		tap(30, 440);
		idle(100);
		// the stand-in answers the request as cancelled: ads stay
		assertTrue(Dynamics.isAdversting);
		assertTrue(mMenu.removeADS.hasParent());

		// Reads the activity's private billing observer by field name, so renaming that field
		// breaks this test.
		AbstractBillingObserver observer = ReflectionHelpers.getField(mActivity, "mBillingObserver");
		observer.onPurchaseStateChanged("sku_bloodysniper_free_removeads_1", Transaction.PurchaseState.PURCHASED);
		assertFalse(Dynamics.isAdversting);
		assertFalse(mMenu.removeADS.hasParent());
		assertFalse(mActivity.getSaveCloseAdveting());
	}

	@Test
	public void theHundredthPlayAsksForARating() {
		// with a game saved, Play asks Continue / Start New and the menu stays, as does the count
		SaveGame.STATUS_SAVE = true;
		mActivity.getSaveGame().statusSave();
		for (int i = 1; i < 100; i++) {
			play();
			assertNull("play " + i, ShadowAlertDialog.getLatestAlertDialog());
		}
		play();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("Rate it", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	private void play() {
		// Each play is a tap at (640, 160) followed by 20 ms of clock.
		tap(640, 160);
		idle(20);
	}

	private void tap(float x, float y) {
		// Coordinates are made local to the render view. Down and up share one down time, and no
		// clock passes between them.
		View view = renderView(mActivity.mLayout);
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		long down = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int action : actions) {
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private static View renderView(ViewGroup group) {
		// Only the direct children of the layout are searched; when none is a render view, this
		// throws.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof RenderSurfaceView) return group.getChildAt(i);
		}
		throw new IllegalStateException("no render view");
	}

	private static String texts(View view) {
		// Every text is followed by a newline, so contains checks can match a whole line or a part
		// of one.
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}
}
