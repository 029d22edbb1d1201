/*
 * Drives the game activity under Robolectric by touches on its render view and by pressing dialog
 * buttons found by their text. It then ends the activity and starts it again to check what the
 * save brings back. restart destroys the activity and ends the ad worker before start waits for
 * the next Menu. mail unwraps the intent inside the last chooser the app started, so tests clear
 * the started activities first for mail to see the intended one.
 */
package com.torroro.bloodysniper_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torroro.bloodysniper_free.classes.ParametrUpgrade;
import com.torroro.bloodysniper_free.classes.SaveGame;
import com.torroro.bloodysniper_free.scene.Died;
import com.torroro.bloodysniper_free.scene.FreeCoins;
import com.torroro.bloodysniper_free.scene.Game;
import com.torroro.bloodysniper_free.scene.ManagerScene;
import com.torroro.bloodysniper_free.scene.Menu;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the save keeps across starts (exit, Start New, free coins) and the mail the game sends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class KeptAndMailTest {

	private ActivityController<BloodySniperActivity> mController;
	private BloodySniperActivity mActivity;

	@Test
	public void exitKeepsCoinsScoreAndWeaponsForTheNextStart() {
		start();
		tap(690, 200);						// Play: a new game, saved as it starts
		tap(40, 40);						// pause
		tap(780, 390);						// Main menu keeps the game
		assertTrue(scene() instanceof Menu);
		// These values are set directly on the live objects after the game was kept, so only the
		// exit path can have written them to the save.
		mActivity.getAcheivements().setScore(77);
		mActivity.getAcheivements().setCoins(345);
		mActivity.getParametrUpgrade().setParametr(ParametrUpgrade.PARAMETR_RIFLE).setVisibleWeapon(true);
		tap(700, 510);						// Exit
		// Confirms the exit dialog.
		press("Yes");

		// The assertions below read from a new activity.
		restart();
		assertEquals(345, mActivity.getAcheivements().getCoins());
		assertEquals(77, mActivity.getAcheivements().getScore());
		assertTrue(mActivity.getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_RIFLE).getVisibleWeapon());
	}

	@Test
	public void startNewResetsWeaponsAndCoins() {
		start();
		tap(690, 200);
		tap(40, 40);
		tap(780, 390);
		mActivity.getAcheivements().setCoins(500);
		mActivity.getParametrUpgrade().setParametr(ParametrUpgrade.PARAMETR_RIFLE).setVisibleWeapon(true);

		// With a kept game, Play opens a dialog instead of starting a game at once.
		tap(690, 200);						// Play with a saved game
		press("Start New");
		press("Yes/Reset");
		assertTrue(scene() instanceof Game);
		assertEquals(0, mActivity.getAcheivements().getCoins());
		assertFalse(mActivity.getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_RIFLE).getVisibleWeapon());
		// Coins are still 0 after the restart, so the reset reached the save and not only the
		// running objects.
		restart();
		assertEquals(0, mActivity.getAcheivements().getCoins());
	}

	@Test
	public void freeCoinsAreGivenOnceEvenAcrossStarts() {
		start();
		tap(240, 360);						// Free coins
		assertTrue(scene() instanceof FreeCoins);
		tap(310, 320);						// Facebook
		tap(310, 320);
		// Two taps on the same spot give 62 coins in all.
		assertEquals(62, mActivity.getAcheivements().getCoins());
		// Cleared so that mail returns the share mail's chooser, not an activity started by the
		// earlier taps.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		tap(690, 320);						// mail: a share mail and 41 coins
		// 62 plus 41 for the mail gives 103.
		assertEquals(103, mActivity.getAcheivements().getCoins());
		assertEquals(Intent.ACTION_SEND, mail().getAction());

		restart();
		tap(240, 360);
		tap(310, 320);
		tap(690, 320);
		tap(500, 320);						// Twitter, not taken yet
		// After the restart, the two rewards already taken add nothing, and the one not yet taken
		// adds 157 - 103 = 54.
		assertEquals(157, mActivity.getAcheivements().getCoins());
	}

	@Test
	public void supportAndShareMailsCarryVersionAndScore() {
		start();
		tap(270, 460);						// Info
		tap(600, 470);						// support
		Intent support = mail();
		assertEquals("support-android@studio.example", support.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Bloody Sniper 1.0.0", support.getStringExtra(Intent.EXTRA_SUBJECT));

		tap(250, 120);						// back to the menu
		tap(690, 200);
		Game game = (Game) scene();
		mActivity.getAcheivements().setScore(1234);
		// The Died scene is built directly for the running Game instead of reaching game over by
		// play.
		Died died = new Died(mActivity, game);
		died.onAddedToActivity();
		ManagerScene.setScene(mActivity, died);
		// After game over there is no saved game left to continue.
		assertFalse(SaveGame.STATUS_SAVE);
		idle(50);							// the score reaches the leaderboard, which shows its result
		// Cleared after the leaderboard's result, so that mail reads the mail started by the
		// button.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		tap(400, 460);						// the game over's mail button
		assertTrue(mail().getStringExtra(Intent.EXTRA_TEXT).contains("1234"));
	}

	private void start() {
		mController = Robolectric.buildActivity(BloodySniperActivity.class).setup();
		mActivity = mController.get();
		for (int i = 0; i < 100 && !(scene() instanceof Menu); i++) {
			idle(100);
		}
		assertTrue(scene() instanceof Menu);
	}

	/** Closing ends the process, and with it the ad module's worker thread. */
	private void restart() {
		mController.pause().stop().destroy();
		PlayConsole.endAdWorker();
		start();
	}

	private Scene scene() {
		return mActivity.getEngine().getScene();
	}

	private void idle(long pMillis) {
		ShadowLooper.idleMainLooper(pMillis, TimeUnit.MILLISECONDS);
	}

	private void tap(float pX, float pY) {
		View view = mActivity.mLayout.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pX, pY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pX, pY, 0));
		idle(50);
	}

	private void press(String pText) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// find searches the dialog's whole view tree depth-first and returns the first Button
		// whose text equals pText exactly.
		Button button = find(dialog.getWindow().getDecorView(), pText);
		assertNotNull(pText, button);
		// performClick runs the button's listener, and idle then lets any work it posted run.
		button.performClick();
		idle(50);
	}

	private static Button find(View pView, String pText) {
		if (pView instanceof Button && ((Button) pView).getText().toString().equals(pText)) {
			return (Button) pView;
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				Button found = find(((ViewGroup) pView).getChildAt(i), pText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The mail inside the chooser the game started last. */
	private Intent mail() {
		// The next started activity must be a chooser; the mail is the intent in its EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
