package com.torroro.bloodysniper_free.scene;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.ParametrUpgrade;
import com.torroro.bloodysniper_free.classes.Sound;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The upgrade shop, opened from the game's HUD and from the pause. The strip at the bottom holds
 * the seven items; the selected one shows its name, level, description, stat rows and the buy,
 * upgrade and ammunition buttons. Whatever is bought is kept in the save at once. Back returns to
 * the scene that opened the shop.
 */
public class Upgrade extends BaseScene{

	/**
	 * Slot order of ParametrUpgrade and SaveGame. ParametrUpgrade compares by reference, so only
	 * its PARAMETR_ constants go here.
	 */
	private static final String[] ITEMS = new String[] {ParametrUpgrade.PARAMETR_COLT, ParametrUpgrade.PARAMETR_RIFLE,
		ParametrUpgrade.PARAMETR_MINIGUN, ParametrUpgrade.PARAMETR_PEEGUN, ParametrUpgrade.PARAMETR_FIREGUN,
		ParametrUpgrade.PARAMETR_BOMB, ParametrUpgrade.PARAMETR_FENCE};
	
	/**
	 * upgradeTitleTextureRegion tile per slot; the titles are in file order (bomb, colt, fence,
	 * firegun, minigun, peegun, rifle).
	 */
	private static final int[] TITLE_TILES = new int[] {1, 6, 4, 5, 3, 0, 2};
	
	private static final int SLOT_COLT = 0;
	private static final int SLOT_FENCE = 6;
	
	private BaseScene mFrom;
	
	private int mSelected = SLOT_COLT;
	
	private TiledSprite[] mItems = new TiledSprite[ITEMS.length];
	private TiledSprite mBuy;
	private TiledSprite mUpgrade;
	private TiledSprite mGetCoins;
	private TiledSprite mBack;
	private Sprite mBullets;
	private Sprite mBulletsPressed;
	
	/** Everything that belongs to the selected item and is drawn again on each change. */
	private Entity mInfo;
	private Entity mHaveCoins;
	
	public Upgrade(BloodySniperActivity pActivity, BaseScene pFrom) {
		setBloodySniperActivity(pActivity);
		mFrom = pFrom;
	}
	
	@Override
	public void onAddedToActivity() {
		
		Sprite background = new Sprite(0, 0, getBloodySniperActivity().getCreateResources().upgradeBackground, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A finger lifted off a button never sends it the up event, so the pressed tiles
				// are put back here.
				if(pSceneTouchEvent.isActionUp()){
					mGetCoins.setCurrentTileIndex(0);
					mBack.setCurrentTileIndex(0);
					mBulletsPressed.setVisible(false);
					showItem();
				}
				return false;
			}
		};
		addEntity(background);
		registerTouchArea(background);
		
		addEntity(new Sprite(470, 0, getBloodySniperActivity().getCreateResources().upgradeTranspTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
		addEntity(new Sprite(40, 20, getBloodySniperActivity().getCreateResources().upgradeTitleUpgrdTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
		addEntity(new Sprite(40, 120, getBloodySniperActivity().getCreateResources().upgradeTextYouHaveTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
		addEntity(new Sprite(170, 120, getBloodySniperActivity().getCreateResources().upgradeHaveCoinTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
		
		mHaveCoins = new Entity(190, 120);
		addEntity(mHaveCoins);
		
		mInfo = new Entity(0, 0);
		addEntity(mInfo);
		
		addEntity(new Sprite(0, 443, getBloodySniperActivity().getCreateResources().upgradeDownTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
		
		//////////////// ITEMS ////////////////////
		for(int i = 0; i < ITEMS.length; i++){
			final int slot = i;
			mItems[i] = new TiledSprite(5 + i*145, 451, getBloodySniperActivity().getCreateResources().upgradeWeaponTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
				@Override
			    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())Sound.playSound(6);
						mItems[slot].setCurrentTileIndex(itemTile(slot) + 1);
					}if(pSceneTouchEvent.isActionUp()){
						mSelected = slot;
						showItem();
					}
					return true;
				}
			};
			addEntity(mItems[i]);
			registerTouchArea(mItems[i]);
		}
		
		//////////////// BUY ////////////////////
		mBuy = new TiledSprite(795, 20, getBloodySniperActivity().getCreateResources().upgradeBuyTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!isVisible()) return false;
				// Tile 2 is the not affordable look: the button does nothing then.
				if(mBuy.getCurrentTileIndex() != 2){
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())Sound.playSound(6);
						mBuy.setCurrentTileIndex(1);
					}if(pSceneTouchEvent.isActionUp()){
						mBuy.setCurrentTileIndex(0);
						buy();
					}
				}
				return true;
			}
		};
		addEntity(mBuy);
		registerTouchArea(mBuy);
		
		//////////////// UPGRADE ////////////////////
		mUpgrade = new TiledSprite(795, 20, getBloodySniperActivity().getCreateResources().upgradeUpgradeTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!isVisible()) return false;
				// Tile 2: not affordable, or the item is at its top level.
				if(mUpgrade.getCurrentTileIndex() != 2){
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())Sound.playSound(6);
						mUpgrade.setCurrentTileIndex(1);
					}if(pSceneTouchEvent.isActionUp()){
						mUpgrade.setCurrentTileIndex(0);
						upgrade();
					}
				}
				return true;
			}
		};
		addEntity(mUpgrade);
		registerTouchArea(mUpgrade);
		
		//////////////// AMMUNITION ////////////////////
		// The big bullets picture stands for the pressed state of the small one.
		mBulletsPressed = new Sprite(795, 195, getBloodySniperActivity().getCreateResources().upgradeBulletBigRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		mBulletsPressed.setVisible(false);
		mBullets = new Sprite(800, 200, getBloodySniperActivity().getCreateResources().upgradeBulletSmallRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!isVisible()) return false;
				if(pSceneTouchEvent.isActionDown()){
					if(Sound.isSound())Sound.playSound(6);
					mBulletsPressed.setVisible(true);
				}if(pSceneTouchEvent.isActionUp()){
					mBulletsPressed.setVisible(false);
					buyAmmunition();
				}
				return true;
			}
		};
		addEntity(mBullets);
		registerTouchArea(mBullets);
		addEntity(mBulletsPressed);
		
		//////////////// GET MORE COINS ////////////////////
		mGetCoins = new TiledSprite(40, 200, getBloodySniperActivity().getCreateResources().upgradeGetCoinsTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					if(Sound.isSound())Sound.playSound(6);
					mGetCoins.setCurrentTileIndex(1);
				}if(pSceneTouchEvent.isActionUp()){
					mGetCoins.setCurrentTileIndex(0);
					GetCoins scene = new GetCoins(getBloodySniperActivity(), Upgrade.this);
					scene.onAddedToActivity();
					ManagerScene.setScene(getBloodySniperActivity(), scene);
				}
				return true;
			}
		};
		addEntity(mGetCoins);
		registerTouchArea(mGetCoins);
		
		//////////////// BACK ////////////////////
		mBack = new TiledSprite(40, 320, getBloodySniperActivity().getCreateResources().generalBackTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					if(Sound.isSound())Sound.playSound(6);
					mBack.setCurrentTileIndex(1);
				}if(pSceneTouchEvent.isActionUp()){
					mBack.setCurrentTileIndex(0);
					ManagerScene.setScene(getBloodySniperActivity(), mFrom);
					// The game re-reads its weapons when it is started again.
					if(mFrom instanceof Game){
						((Game) mFrom).setStopedGame(false);
					}
				}
				return true;
			}
		};
		addEntity(mBack);
		registerTouchArea(mBack);
		
		showItem();
	}
	
	/**
	 * Draws the coins, the strip and the selected item again from ParametrUpgrade. GetCoins calls
	 * it on its way back, since a paid pack changes the coins.
	 */
	public void showItem(){
		ParametrUpgrade parametr = getBloodySniperActivity().getParametrUpgrade();
		int coins = getBloodySniperActivity().getAcheivements().getCoins();
		
		mHaveCoins.detachChildren();
		convertToSprite(0, 0, mHaveCoins, getBloodySniperActivity().getCreateResources().upgradeHaveCoinsTextureRegion, coins, 5, false);
		
		for(int i = 0; i < ITEMS.length; i++){
			mItems[i].setCurrentTileIndex(itemTile(i) + (i == mSelected ? 1 : 0));
		}
		
		parametr.getParametr(ITEMS[mSelected]);
		boolean owned = parametr.getVisibleWeapon();
		int cost = parametr.getCostUpgradeWeapon();
		// A price of 0 at an owned level means there is nothing more to buy.
		boolean top = owned && cost == 0;
		
		mInfo.detachChildren();
		
		mInfo.attachChild(new Sprite(490, 15, getBloodySniperActivity().getCreateResources().upgradeTitleTextureRegion.getTextureRegion(TITLE_TILES[mSelected]), getBloodySniperActivity().getVertexBufferObjectManager()));
		
		if(owned){
			// Tiles 0-4 are lvl_1 to lvl_5, tile 5 is lvl_max.
			int level = top ? 5 : ParametrUpgrade.toInteger(parametr.getLevel()) - 1;
			mInfo.attachChild(new Sprite(680, 15, getBloodySniperActivity().getCreateResources().upgradeLevelTextureRegion.getTextureRegion(level), getBloodySniperActivity().getVertexBufferObjectManager()));
		}
		
		mInfo.attachChild(new Sprite(490, 70, description(mSelected), getBloodySniperActivity().getVertexBufferObjectManager()));
		
		////// stat rows: the present value and the next level's change //////
		int row = 0;
		if(mSelected == SLOT_FENCE){
			statRow(row++, getBloodySniperActivity().getCreateResources().upgradeHPTextureRegion, parametr.getHP(), parametr.getImprovementsHP());
			statRow(row++, getBloodySniperActivity().getCreateResources().upgradeRegHPITextureRegion, parametr.getRegenerateHP(), parametr.getImprovementsRegenerateHP());
		}else{
			statRow(row++, getBloodySniperActivity().getCreateResources().upgradeDamageTextureRegion, parametr.getDamage(), parametr.getImprovementsDamage());
			if(ITEMS[mSelected] == ParametrUpgrade.PARAMETR_BOMB){
				statRow(row++, getBloodySniperActivity().getCreateResources().upgradeRangeTextureRegion, parametr.getRange(), parametr.getImprovementsRange());
			}else{
				statRow(row++, getBloodySniperActivity().getCreateResources().upgradeShotTextureRegion, parametr.getShot(), parametr.getImprovementsShot());
				if(ITEMS[mSelected] == ParametrUpgrade.PARAMETR_MINIGUN || ITEMS[mSelected] == ParametrUpgrade.PARAMETR_FIREGUN){
					statRow(row++, getBloodySniperActivity().getCreateResources().upgradeHealtingTextureRegion, parametr.getHeating(), parametr.getImprovementsHeating());
				}else{
					statRow(row++, getBloodySniperActivity().getCreateResources().upgradeReloadingTextureRegion, parametr.getReloading(), parametr.getImprovementsReloading());
					statRow(row++, getBloodySniperActivity().getCreateResources().upgradeAmmoTextureRegion, parametr.getAmmo(), parametr.getImprovementsAmmo());
				}
			}
		}
		
		////// buy or upgrade, with the price //////
		mBuy.setVisible(!owned);
		mUpgrade.setVisible(owned);
		TiledSprite button = owned ? mUpgrade : mBuy;
		button.setCurrentTileIndex(top || coins < cost ? 2 : 0);
		if(!top){
			price(795, 120, cost);
		}
		
		////// ammunition //////
		boolean ammunition = mSelected != SLOT_COLT && mSelected != SLOT_FENCE;
		mBullets.setVisible(ammunition);
		if(ammunition){
			mInfo.attachChild(new Sprite(885, 228, getBloodySniperActivity().getCreateResources().upgradeXTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
			Entity count = new Entity(890, 220);
			convertToSprite(0, 0, count, getBloodySniperActivity().getCreateResources().upgradeCountBulletTextureRegion, parametr.getCountAmmunition(), 1, false);
			mInfo.attachChild(count);
			
			price(800, 285, parametr.getCostCountAmmunition());
			
			mInfo.attachChild(new Sprite(800, 340, getBloodySniperActivity().getCreateResources().upgradeTextYouHaveTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
			Entity have = new Entity(910, 345);
			convertToSprite(0, 0, have, getBloodySniperActivity().getCreateResources().upgradeCountBulletTextureRegion, parametr.getAmmunition(), 1, false);
			mInfo.attachChild(have);
		}else{
			// Colt and fence need no ammunition: their own text pictures say so.
			mInfo.attachChild(new Sprite(800, 200, mSelected == SLOT_COLT ? getBloodySniperActivity().getCreateResources().upgradeTextBulletColtTextureRegion 
					: getBloodySniperActivity().getCreateResources().upgradeTextBulletFenceTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
		}
	}
	
	/**
	 * The not selected tile of a strip item; the fence shows the picture of its level (3_fence at
	 * 12, 2_fence at 14, 1_fence at 16).
	 */
	private int itemTile(int pSlot){
		if(pSlot != SLOT_FENCE){
			return pSlot*2;
		}
		int level = ParametrUpgrade.toInteger(getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_FENCE).getLevel());
		if(level <= 1) return 16;
		if(level == 2) return 14;
		return 12;
	}
	
	private ITextureRegion description(int pSlot){
		switch(pSlot){
		case 0: return getBloodySniperActivity().getCreateResources().upgradeTextColtTextureRegion;
		case 1: return getBloodySniperActivity().getCreateResources().upgradeTextRifleTextureRegion;
		case 2: return getBloodySniperActivity().getCreateResources().upgradeTextMinigunTextureRegion;
		case 3: return getBloodySniperActivity().getCreateResources().upgradeTextPeegunTextureRegion;
		case 4: return getBloodySniperActivity().getCreateResources().upgradeTextFiregunTextureRegion;
		case 5: return getBloodySniperActivity().getCreateResources().upgradeTextBombTextureRegion;
		default: return getBloodySniperActivity().getCreateResources().upgradeTextFenceTextureRegion;
		}
	}
	
	/** A label, its present value in white and the next level's change in yellow with its sign. */
	private void statRow(int pRow, ITextureRegion pLabel, int pValue, int pChange){
		float y = 225 + pRow*28;
		mInfo.attachChild(new Sprite(490, y, pLabel, getBloodySniperActivity().getVertexBufferObjectManager()));
		Entity value = new Entity(640, y);
		convertToSprite(0, 0, value, getBloodySniperActivity().getCreateResources().upgradeBonusNowTextureRegion, pValue, 1, false);
		mInfo.attachChild(value);
		// A change of 0 (top level) draws nothing.
		Entity change = new Entity(706, y);
		convertToSprite(0, 0, change, getBloodySniperActivity().getCreateResources().upgradeBonusAddedTextureRegion, pChange, 0, true);
		mInfo.attachChild(change);
	}
	
	/** The coin mark and a price. */
	private void price(float pX, float pY, int pCost){
		mInfo.attachChild(new Sprite(pX, pY, getBloodySniperActivity().getCreateResources().upgradeRoundTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
		Entity price = new Entity(pX + 28, pY + 4);
		convertToSprite(0, 0, price, getBloodySniperActivity().getCreateResources().upgradeNumsTextureRegion, pCost, 1, false);
		mInfo.attachChild(price);
	}
	
	/** The item becomes owned at level One for its price at level Null. */
	private void buy(){
		ParametrUpgrade parametr = getBloodySniperActivity().getParametrUpgrade().getParametr(ITEMS[mSelected]);
		int cost = parametr.getCostUpgradeWeapon();
		if(parametr.getVisibleWeapon() || getBloodySniperActivity().getAcheivements().getCoins() < cost){
			return;
		}
		getBloodySniperActivity().getAcheivements().setCoins(getBloodySniperActivity().getAcheivements().getCoins() - cost);
		parametr.setParametr(ITEMS[mSelected]).setVisibleWeapon(true);
		parametr.setLevel(ParametrUpgrade.Level.One);
		bought();
	}
	
	/** One level up for the price at the present level; 0 means the top level. */
	private void upgrade(){
		ParametrUpgrade parametr = getBloodySniperActivity().getParametrUpgrade().getParametr(ITEMS[mSelected]);
		int cost = parametr.getCostUpgradeWeapon();
		if(!parametr.getVisibleWeapon() || cost == 0 || getBloodySniperActivity().getAcheivements().getCoins() < cost){
			return;
		}
		getBloodySniperActivity().getAcheivements().setCoins(getBloodySniperActivity().getAcheivements().getCoins() - cost);
		parametr.setParametr(ITEMS[mSelected]).setLevel(ParametrUpgrade.toLevel(ParametrUpgrade.toInteger(parametr.getLevel()) + 1));
		bought();
	}
	
	/** Adds the pack count to the item's ammunition. */
	private void buyAmmunition(){
		ParametrUpgrade parametr = getBloodySniperActivity().getParametrUpgrade().getParametr(ITEMS[mSelected]);
		int cost = parametr.getCostCountAmmunition();
		if(getBloodySniperActivity().getAcheivements().getCoins() < cost){
			return;
		}
		getBloodySniperActivity().getAcheivements().setCoins(getBloodySniperActivity().getAcheivements().getCoins() - cost);
		parametr.setParametr(ITEMS[mSelected]).setAmmunition(parametr.getAmmunition() + parametr.getCountAmmunition());
		bought();
	}
	
	/** Keeps the weapons in the save at once, in the slot order of the exit dialog, and redraws. */
	private void bought(){
		if(Sound.isSound())Sound.playSound(5);
		
		ParametrUpgrade parametr = getBloodySniperActivity().getParametrUpgrade();
		ParametrUpgrade.Level[] levels = new ParametrUpgrade.Level[ITEMS.length];
		int[] ammunition = new int[ITEMS.length];
		for(int i = 0; i < ITEMS.length; i++){
			levels[i] = parametr.getParametr(ITEMS[i]).getLevel();
			ammunition[i] = parametr.getAmmunition();
		}
		getBloodySniperActivity().getSaveGame().save().putVisibleWeapon(parametr.getIsWeapon());
		getBloodySniperActivity().getSaveGame().save().putLevelWeapon(levels);
		getBloodySniperActivity().getSaveGame().save().putAmmunition(ammunition);
		
		showItem();
	}
}
