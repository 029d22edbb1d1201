/*
 * Plays the game through simulated touches while ShadowLooper moves the main looper's clock, so
 * frames run as time is idled. Each test builds a fresh activity, waits for the Menu scene, and
 * sometimes first grants a weapon or a fence level through ParametrUpgrade. It then taps Play and
 * checks the Game scene's public state. The HUD constants are screen points that touch sends
 * unchanged to the layout's first child. tap holds for 50 ms and then waits 50 ms more, so every
 * tap moves the clock 100 ms.
 */
package com.torroro.bloodysniper_free.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.Acheivements;
import com.torroro.bloodysniper_free.classes.ParametrUpgrade;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The game through the menu's Play and the HUD's buttons, on the engine stand-in's frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class GameTest {

	// HUD button centres
	private static final float UP_X = 975, UP_Y = 330, DOWN_Y = 415;
	private static final float ATTACK_X = 945, ATTACK_Y = 530;
	private static final float ICON_Y = 548;
	/**
	 * All weapon icons share ICON_Y; only x picks the slot.
	 */
	private static final float RIFLE_X = 317, MINIGUN_X = 426, BOMB_X = 726;

	private BloodySniperActivity mActivity;
	private Game mGame;

	@Test
	public void theColtKillsAComingMonsterForCoinsAndScore() {
		play();
		Acheivements a = mActivity.getAcheivements();
		int coins = a.getCoins();
		assertEquals(1, mGame.getWave());
		assertEquals(5, mGame.getMonstersLeft());
		idle(1000);
		Game.Monster first = mGame.getMonsters().get(0);
		assertTrue(first.mX < Game.SCREEN_WIDTH);

		tap(UP_X, UP_Y);
		tap(UP_X, UP_Y);
		// Each up tap lowers the aim index by one from AIM_START.
		assertEquals(Game.AIM_START - 2, mGame.getAim());
		hold(ATTACK_X, ATTACK_Y, 300);

		assertFalse(first.isAlive());
		// The score must equal the FRADDY reward alone, so it starts from 0 in a fresh activity.
		// The coins are checked as a gain over what was held before.
		assertEquals(coins + Game.MONSTERS[Game.FRADDY][Game.COINS], a.getCoins());
		assertEquals(Game.MONSTERS[Game.FRADDY][Game.SCORE], a.getScore());
		assertEquals(4, mGame.getMonstersLeft());
		// The dead monster is removed from the list within 3 s.
		idle(3000);
		assertFalse(mGame.getMonsters().contains(first));
	}

	@Test
	public void aHeadshotKillsWhereABodyShotOnlyWounds() {
		play();
		idle(1000);
		Game.Monster first = mGame.getMonsters().get(0);
		float body = Game.aimLineY(Game.AIM_START);
		// At the starting aim, the line crosses the first monster's body but not its head.
		assertTrue(first.spans(body) && !first.isHead(body));

		hold(ATTACK_X, ATTACK_Y, 300);
		assertTrue(first.isAlive());
		// A body shot takes 17 from the monster's life and does not kill it.
		assertEquals(Game.MONSTERS[Game.FRADDY][Game.LIFE] - 17, first.mLife);
		// the wounded monster's life bar fades in over 2 s: a 300 ms hold is 0.15 of the way
		assertEquals(0.15f, first.mLifeBar.getRectLife().getAlpha(), 0.05f);

		idle(1000);
		tap(UP_X, UP_Y);
		tap(UP_X, UP_Y);
		// Two up taps lift the aim line to head height, and a head shot then kills the monster.
		assertTrue(first.isHead(Game.aimLineY(mGame.getAim())));
		hold(ATTACK_X, ATTACK_Y, 300);
		assertFalse(first.isAlive());
	}

	@Test
	public void theColtEmptiesItsClipReloadsAndFiresAgain() {
		play();
		press(ATTACK_X, ATTACK_Y);
		idle(4500);			// shots at 0, 1, 2, 3 and 4 s
		assertEquals(0, mGame.getClip(Game.COLT));
		idle(1000);			// reloading for 2 s after the fifth
		assertEquals(0, mGame.getClip(Game.COLT));
		idle(1000);
		// The reload ends at 6 s and the trigger, still held, fires at once, leaving 4 of the 5
		// refilled rounds.
		assertEquals(4, mGame.getClip(Game.COLT));
		release(ATTACK_X, ATTACK_Y);
	}

	@Test
	public void onlyABoughtWeaponIsTakenAndItsAmmunitionFalls() {
		start();
		ParametrUpgrade p = mActivity.getParametrUpgrade();
		p.setParametr(ParametrUpgrade.PARAMETR_RIFLE).setVisibleWeapon(true);
		p.setParametr(ParametrUpgrade.PARAMETR_RIFLE).setAmmunition(10);
		tapPlay();

		// The minigun was not bought, so its icon leaves the colt selected.
		tap(MINIGUN_X, ICON_Y);
		assertEquals(Game.COLT, mGame.getWeapon());
		tap(RIFLE_X, ICON_Y);
		assertEquals(Game.RIFLE, mGame.getWeapon());
		hold(ATTACK_X, ATTACK_Y, 300);
		// A single 300 ms hold with the rifle fires once, taking one unit of ammunition and
		// leaving 1 in the clip.
		assertEquals(9, p.getParametr(ParametrUpgrade.PARAMETR_RIFLE).getAmmunition());
		assertEquals(1, mGame.getClip(Game.RIFLE));
	}

	@Test
	public void theMinigunOverheatsAndFiresAgainOnceCooled() {
		start();
		ParametrUpgrade p = mActivity.getParametrUpgrade();
		p.setParametr(ParametrUpgrade.PARAMETR_MINIGUN).setVisibleWeapon(true);
		p.setParametr(ParametrUpgrade.PARAMETR_MINIGUN).setAmmunition(100);
		tapPlay();
		tap(MINIGUN_X, ICON_Y);

		press(ATTACK_X, ATTACK_Y);
		idle(1000);
		int left = ammunition(ParametrUpgrade.PARAMETR_MINIGUN);
		assertTrue(left < 100);
		// After 1 s of firing, heat is past 50 and ammunition has fallen.
		assertTrue(mGame.getHeat(Game.MINIGUN) > 50);
		idle(1000);			// still cooling down from full: no shot
		assertEquals(left, ammunition(ParametrUpgrade.PARAMETR_MINIGUN));
		idle(2000);
		// By 4 s the weapon has cooled and fires again while the trigger is still held.
		assertTrue(ammunition(ParametrUpgrade.PARAMETR_MINIGUN) < left);
		release(ATTACK_X, ATTACK_Y);
	}

	@Test
	public void theBarrelBlastsTheMonstersInItsRangeOnly() {
		start();
		ParametrUpgrade p = mActivity.getParametrUpgrade();
		p.setParametr(ParametrUpgrade.PARAMETR_BOMB).setVisibleWeapon(true);
		p.setParametr(ParametrUpgrade.PARAMETR_BOMB).setAmmunition(1);
		tapPlay();
		tap(BOMB_X, ICON_Y);
		hold(ATTACK_X, ATTACK_Y, 100);
		// Placing the barrel uses the single bomb and records the barrel in the saved game.
		assertTrue(mGame.hasBarrel());
		assertEquals(0, ammunition(ParametrUpgrade.PARAMETR_BOMB));
		assertTrue(mActivity.getSaveGame().load().getBombView());

		Game.Monster near = mGame.addMonster(Game.FRADDY, 500);
		Game.Monster far = mGame.addMonster(Game.FRADDY, 700);
		// Within 100 ms the barrel blows up, killing the monster at 500 and leaving the one at 700
		// at full life. The saved flag is cleared.
		idle(100);
		assertFalse(mGame.hasBarrel());
		assertFalse(near.isAlive());
		assertTrue(far.isAlive());
		assertEquals(Game.MONSTERS[Game.FRADDY][Game.LIFE], far.mLife);
		assertFalse(mActivity.getSaveGame().load().getBombView());
	}

	@Test
	public void theWallGrowsBackByItsFenceRegeneration() {
		start();
		ParametrUpgrade p = mActivity.getParametrUpgrade();
		p.setParametr(ParametrUpgrade.PARAMETR_FENCE).setLevel(ParametrUpgrade.Level.Two);
		tapPlay();
		// Fence level Two gives the wall 2800 life.
		assertEquals(2800, mGame.getWallLife(), 0);
		// A monster placed just past WALL_FRONT begins damaging the wall at once.
		Game.Monster breaker = mGame.addMonster(Game.FRADDY, Game.WALL_FRONT + 1);
		idle(2500);
		assertTrue(mGame.getWallLife() < 2800);

		tap(UP_X, UP_Y);
		assertTrue(breaker.isHead(Game.aimLineY(mGame.getAim())));
		hold(ATTACK_X, ATTACK_Y, 100);
		assertFalse(breaker.isAlive());
		float wounded = mGame.getWallLife();
		idle(3000);
		float grown = mGame.getWallLife() - wounded;
		// 10 to 15 over 3 s is a regrowth of about 3.3 to 5 per second.
		assertTrue("grew by " + grown, grown >= 10 && grown <= 15);
	}

	@Test
	public void leftAloneTheWallFallsAndTheHeroDies() {
		play();
		// The wall gets up to 60 s to fall, and then up to 30 s more for the scene to change to
		// Died.
		for (int i = 0; i < 60 && mGame.isWallStanding(); i++) {
			idle(1000);
		}
		assertFalse(mGame.isWallStanding());
		assertTrue(scene() == mGame);
		for (int i = 0; i < 30 && scene() == mGame; i++) {
			idle(1000);
		}
		assertTrue(scene() instanceof Died);
		int time = mGame.getTimeGame();
		// Game time passes 20 s before death and stays frozen afterwards.
		assertTrue(time > 20000);
		idle(2000);
		assertEquals(time, mGame.getTimeGame());
	}

	@Test
	public void eachWaveBringsMoreAndContinueResumesTheKeptWave() {
		play();
		tap(UP_X, UP_Y);
		tap(UP_X, UP_Y);
		press(ATTACK_X, ATTACK_Y);
		// Firing at head height for up to 40 s must clear wave 1.
		for (int i = 0; i < 40 && mGame.getWave() == 1; i++) {
			idle(1000);
		}
		release(ATTACK_X, ATTACK_Y);
		assertEquals(2, mGame.getWave());
		assertTrue(mGame.getMonstersLeft() > 5);
		idle(2100);
		// 2.1 s into wave 2, the second monster in the list is a CREEP.
		assertEquals(Game.CREEP, mGame.getMonsters().get(1).mKind);
		int score = mActivity.getAcheivements().getScore();
		assertEquals(2, mActivity.getSaveGame().load().getWave());

		// Menu's Continue: the kept wave and score
		mActivity.setNewGame(false);
		Game resumed = new Game(mActivity);
		resumed.onAddedToActivity();
		assertEquals(2, resumed.getWave());
		assertEquals(score, mActivity.getAcheivements().getScore());
		// The resumed game keeps its elapsed time, past 5 s, while a new game restarts at 0.
		assertTrue(resumed.getTimeGame() > 5000);

		// Play from the menu after game over starts at wave 1 again
		mActivity.setNewGame(true);
		Game fresh = new Game(mActivity);
		fresh.onAddedToActivity();
		assertEquals(1, fresh.getWave());
		assertEquals(0, fresh.getTimeGame());
	}

	@Test
	public void aStoppedGameFreezesTimeAndMonsters() {
		play();
		idle(1000);
		Game.Monster first = mGame.getMonsters().get(0);
		// While the game is stopped, the clock, the monsters and the aim buttons all hold still.
		// Clearing the flag lets the monster move again.
		mGame.setStopedGame(true);
		int time = mGame.getTimeGame();
		float x = first.mX;
		tap(UP_X, UP_Y);
		idle(3000);
		assertEquals(time, mGame.getTimeGame());
		assertEquals(x, first.mX, 0);
		assertEquals(Game.AIM_START, mGame.getAim());
		mGame.setStopedGame(false);
		idle(1000);
		assertTrue(first.mX < x);
	}

	// ------------------------------------------------------------ helpers

	private void start() {
		mActivity = Robolectric.buildActivity(BloodySniperActivity.class).setup().get();
		// Gives the menu up to 10 s in 100 ms steps and fails the test if it never appears.
		for (int i = 0; i < 100 && !(scene() instanceof Menu); i++) {
			idle(100);
		}
		assertTrue(scene() instanceof Menu);
	}

	private void play() {
		start();
		tapPlay();
	}

	private void tapPlay() {
		tap(690, 200);	// the menu's Play button at (590, 135)
		// A Play tap that misses the button leaves the menu, and the test fails here.
		assertTrue(scene() instanceof Game);
		mGame = (Game) scene();
	}

	private int ammunition(String pWeapon) {
		return mActivity.getParametrUpgrade().getParametr(pWeapon).getAmmunition();
	}

	private Scene scene() {
		return mActivity.getEngine().getScene();
	}

	private void idle(long pMillis) {
		ShadowLooper.idleMainLooper(pMillis, TimeUnit.MILLISECONDS);
	}

	private void touch(int pAction, float pX, float pY) {
		// Uses the layout's first child without checking its type, and passes coordinates without
		// adjusting them for its position.
		View view = mActivity.mLayout.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Each event gets its own down time and is not recycled, so a press and its release carry
		// different down times.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, pAction, pX, pY, 0));
	}

	private void press(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
	}

	private void release(float pX, float pY) {
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	private void hold(float pX, float pY, long pMillis) {
		press(pX, pY);
		idle(pMillis);
		release(pX, pY);
	}

	private void tap(float pX, float pY) {
		hold(pX, pY, 50);
		idle(50);
	}
}
