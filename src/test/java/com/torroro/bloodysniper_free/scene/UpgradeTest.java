/*
 * Tests the upgrade shop and the coin packs against the real activity. Each test starts at the
 * Menu, sets the coins through the achievements, opens the Upgrade scene either from a game's HUD
 * or straight over the menu, and taps its buttons by screen position. After the taps, the checks
 * read three places that must agree: ParametrUpgrade's state, the achievements' coins and the save
 * game's arrays. Button states are found by scanning the current scene's visible tiled sprites for
 * a texture region and reading the tile index. The coin-pack test calls the billing observer
 * itself to report a finished purchase.
 */
package com.torroro.bloodysniper_free.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.ParametrUpgrade;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The upgrade shop and the coin packs, driven by touches on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class UpgradeTest {

	// centres of the shop's buttons
	private static final float[] RIFLE = {220, 521};
	private static final float[] FENCE = {945, 521};
	private static final float[] BUY = {860, 66};
	private static final float[] BULLETS = {838, 236};
	private static final float[] GET_COINS = {107, 251};
	private static final float[] BACK = {110, 370};

	private BloodySniperActivity mActivity;
	private ParametrUpgrade mParametr;

	@Before
	public void startToMenu() {
		mActivity = Robolectric.buildActivity(BloodySniperActivity.class).setup().get();
		for (int i = 0; i < 100 && !(scene() instanceof Menu); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		// If the preloader is too slow, the test fails here rather than at some later tap.
		assertTrue(scene() instanceof Menu);
		mParametr = mActivity.getParametrUpgrade();
	}

	@Test
	public void buyTheRifleInTheShopOpenedFromTheGame() {
		mActivity.getAcheivements().setCoins(100);
		tap(640, 160); // Play: a new game
		Game game = (Game) scene();
		tap(150, 40); // the HUD's upgrade button
		assertTrue(scene() instanceof Upgrade);
		// While the shop is open over a game, that game stays stopped until back returns to it.
		assertTrue(game.isStopedGame());

		tap(RIFLE);
		tap(BUY);
		assertTrue(mParametr.getParametr(ParametrUpgrade.PARAMETR_RIFLE).getVisibleWeapon());
		assertEquals(ParametrUpgrade.Level.One, mParametr.getLevel());
		// 100 minus the rifle's price of 60 leaves 40.
		assertEquals(40, mActivity.getAcheivements().getCoins());
		// kept at once
		assertTrue(mActivity.getSaveGame().getVisibleWeapon()[1]);
		// Index 1 of the save game's arrays is the rifle; the fence test reads index 6.
		assertEquals(ParametrUpgrade.Level.One, mActivity.getSaveGame().getLevelWeapon()[1]);
		assertEquals(40, mActivity.getSaveGame().getCoins());
		// bought: Upgrade now, at a price of 90 the 40 coins don't reach
		assertEquals(2, button(mActivity.getCreateResources().upgradeUpgradeTextureRegion).getCurrentTileIndex());

		tap(BACK);
		assertSame(game, scene());
		assertFalse(game.isStopedGame());
	}

	@Test
	public void tooFewCoinsTakeNothing() {
		mActivity.getAcheivements().setCoins(59); // the rifle costs 60
		openShop();
		tap(RIFLE);
		// Tile 2 on the buy button is the state where the price can't be paid, since 59 is one
		// short of 60.
		assertEquals(2, button(mActivity.getCreateResources().upgradeBuyTextureRegion).getCurrentTileIndex());
		tap(BUY);
		assertEquals(59, mActivity.getAcheivements().getCoins());
		assertFalse(mParametr.getParametr(ParametrUpgrade.PARAMETR_RIFLE).getVisibleWeapon());
		assertFalse(mActivity.getSaveGame().getVisibleWeapon()[1]);
	}

	@Test
	public void theFenceStopsAtItsTopLevel() {
		mActivity.getAcheivements().setCoins(2000);
		openShop();
		tap(FENCE);
		tap(BUY); // 140: One
		tap(BUY); // 400: Two
		tap(BUY); // 800: Three, where the price is 0
		// 2000 - 140 - 400 - 800 = 660.
		assertEquals(660, mActivity.getAcheivements().getCoins());
		assertEquals(ParametrUpgrade.Level.Three, mParametr.getParametr(ParametrUpgrade.PARAMETR_FENCE).getLevel());
		assertEquals(4800, mParametr.getHP());
		TiledSprite upgrade = button(mActivity.getCreateResources().upgradeUpgradeTextureRegion);
		assertEquals(2, upgrade.getCurrentTileIndex());
		// A fourth buy at the top level takes no coins and leaves the level at Three.
		tap(BUY);
		assertEquals(660, mActivity.getAcheivements().getCoins());
		assertEquals(ParametrUpgrade.Level.Three, mActivity.getSaveGame().getLevelWeapon()[6]);
		// lvl_max shows, and the strip's fence is the selected 3_fence picture
		assertTrue(shows(mActivity.getCreateResources().upgradeLevelTextureRegion.getTextureRegion(5)));
		assertEquals(13, button(mActivity.getCreateResources().upgradeWeaponTextureRegion, 6).getCurrentTileIndex());
	}

	@Test
	public void ammunitionRisesByThePackCount() {
		mActivity.getAcheivements().setCoins(100);
		openShop();
		tap(RIFLE);
		tap(BULLETS); // 10 for 30
		tap(BULLETS);
		// Two packs of 10 rounds make 20 and cost 2 × 30 = 60 of the 100 coins.
		assertEquals(20, mParametr.getParametr(ParametrUpgrade.PARAMETR_RIFLE).getAmmunition());
		assertEquals(40, mActivity.getAcheivements().getCoins());
		assertEquals(20, mActivity.getSaveGame().getAmmunition()[1]);
		tap(BULLETS);
		tap(BULLETS); // 10 coins left: nothing
		assertEquals(30, mParametr.getParametr(ParametrUpgrade.PARAMETR_RIFLE).getAmmunition());
		// The third pack takes the coins from 40 to 10; the fourth finds 10 short of 30 and
		// changes neither count.
		assertEquals(10, mActivity.getAcheivements().getCoins());
	}

	@Test
	public void aPaidPackAddsItsCoins() {
		mActivity.getAcheivements().setCoins(7);
		Upgrade shop = openShop();
		tap(GET_COINS);
		GetCoins getCoins = (GetCoins) scene();
		assertSame(getCoins, mActivity.getCoins());
		tap(424, 284); // the 1500 pack
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(7, mActivity.getAcheivements().getCoins()); // the stand-in answers unpaid

		// The private observer is read by reflection, and reporting the 1500 pack as PURCHASED
		// adds its coins: 7 + 1500 = 1507, written to the save game at once.
		AbstractBillingObserver observer = ReflectionHelpers.getField(mActivity, "mBillingObserver");
		observer.onPurchaseStateChanged("sku_bloodysniper_free_coins_2", Transaction.PurchaseState.PURCHASED);
		assertEquals(1507, mActivity.getAcheivements().getCoins());
		assertEquals(1507, mActivity.getSaveGame().getCoins());
		// After the purchase, the scene's mHaveYou entity has five children and is still attached
		// to the same GetCoins scene.
		assertEquals(5, getCoins.getmHaveYou().getChildCount());
		assertSame(getCoins, getCoins.getmHaveYou().getParent());

		tap(824, 508); // cancel
		// Cancel returns to the very shop object that opened GetCoins.
		assertSame(shop, scene());
		// the colt's upgrade (60) is affordable now
		assertEquals(0, button(mActivity.getCreateResources().upgradeUpgradeTextureRegion).getCurrentTileIndex());
	}

	/** The shop opened over the menu, back leading there. */
	private Upgrade openShop() {
		// The menu is passed as the scene that back leads to, and onAddedToActivity is called by
		// hand before ManagerScene.setScene makes the shop current.
		Upgrade shop = new Upgrade(mActivity, (BaseScene) scene());
		shop.onAddedToActivity();
		ManagerScene.setScene(mActivity, shop);
		return shop;
	}

	private TiledSprite button(ITextureRegion region) {
		return button(region, 0);
	}

	/** The nth visible tiled sprite of the scene drawn from the region. */
	private TiledSprite button(ITextureRegion region, int nth) {
		Scene scene = scene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity child = scene.getChild(i);
			if (child instanceof TiledSprite && child.isVisible()
					&& ((TiledSprite) child).getTiledTextureRegion() == region && nth-- == 0) {
				return (TiledSprite) child;
			}
		}
		// When nothing matches, the test fails with the region in the message.
		throw new AssertionError("no button " + region);
	}

	private boolean shows(ITextureRegion region) {
		return shows(scene(), region);
	}

	private static boolean shows(IEntity entity, ITextureRegion region) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			if (child instanceof org.andengine.entity.sprite.Sprite
					&& ((org.andengine.entity.sprite.Sprite) child).getTextureRegion() == region || shows(child, region)) {
				return true;
			}
		}
		return false;
	}

	private Scene scene() {
		return mActivity.getEngine().getScene();
	}

	private void tap(float[] at) {
		tap(at[0], at[1]);
	}

	private void tap(float x, float y) {
		View view = mActivity.mLayout.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// This is the same press sequence as in the pause test: down and up share one down time,
		// with 50 ms of looper time after each event.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}
}
