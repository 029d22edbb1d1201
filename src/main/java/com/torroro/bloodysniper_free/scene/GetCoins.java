/*
 * Shows a coin shop with three paid packs, a free-coins button, a cancel button and the player's
 * current coin total. The constructor registers the scene with the activity, and onAddedToActivity
 * builds every sprite, so it must run before the scene is shown. Releasing a pack button stores
 * that pack's coin count in the activity and starts a store purchase for its item. Free coins
 * opens a FreeCoins scene, and cancel refreshes the Upgrade shop this scene came from and returns
 * there. A getter and setter expose the total entity so the activity can swap it after a purchase.
 */
package com.torroro.bloodysniper_free.scene;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.Sound;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Coin packs bought through in-app billing, opened from the upgrade shop. The purchase is
 * answered to the activity's billing observer, which adds the pack's coins and redraws mHaveYou,
 * so the scene hands itself to the activity at construction.
 */
public class GetCoins extends BaseScene{

	/**
	 * Coins, price in cents and store item of each pack, in button order.
	 */
	private final int[] COINS_PACK = new int[] {500, 1500, 5000};
	/**
	 * The three arrays are read with the same index, and the loop runs over COINS_PACK.length, so
	 * PRICE_PACK and SKU_PACK must hold at least as many entries. For example, pack 2 gives 5000
	 * coins for 499 cents under the third item.
	 */
	private final int[] PRICE_PACK = new int[] {99, 199, 499};
	private final String[] SKU_PACK = new String[] {"sku_bloodysniper_free_coins_1", "sku_bloodysniper_free_coins_2", "sku_bloodysniper_free_coins_3"};
	
	/**
	 * The scene that opened this one; cancel returns to this same instance.
	 */
	private Upgrade mUpgrade;
	
	/**
	 * Sized from COINS_PACK and filled in onAddedToActivity with one tiled button per pack, where
	 * tile 0 is the normal image and tile 1 the pressed one.
	 */
	private TiledSprite[] btnPack = new TiledSprite[COINS_PACK.length];
	private TiledSprite btnFreeCoins;
	private TiledSprite cancelSprite;
	
	private Entity mHaveYou;
	
	public GetCoins(BloodySniperActivity pActivity, Upgrade pFrom) {
		setBloodySniperActivity(pActivity);
		mUpgrade = pFrom;
		pActivity.setCoins(this);
	}
	
	@Override
	public void onAddedToActivity() {
		
		Sprite background = new Sprite(0, 0, getBloodySniperActivity().getCreateResources().generalBackgroundRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A finger lifted off a button never sends it the up event.
				if(pSceneTouchEvent.isActionUp()){
					for(int i = 0; i < btnPack.length; i++){
						btnPack[i].setCurrentTileIndex(0);
					}
					btnFreeCoins.setCurrentTileIndex(0);
					cancelSprite.setCurrentTileIndex(0);
				}
				return false;
			}
		};
		addEntity(background);
		registerTouchArea(background);
		
		Sprite tableSprite = new Sprite(366, 50, getBloodySniperActivity().getCreateResources().buyCoinsTableTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		addEntity(tableSprite);
		
		//////////////// PACKS ////////////////////
		for(int i = 0; i < COINS_PACK.length; i++){
			// The anonymous class can't capture the changing loop variable, so each button keeps
			// its own final copy of its index.
			final int pack = i;
			btnPack[i] = new TiledSprite(130 + i*200, 170, getBloodySniperActivity().getCreateResources().freeCoinsButtonTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
				@Override
			    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())Sound.playSound(6);
						btnPack[pack].setCurrentTileIndex(1);
					}if(pSceneTouchEvent.isActionUp()){
						btnPack[pack].setCurrentTileIndex(0);
						// The observer adds what setBuyCoins holds once the store answers
						// PURCHASED; false tells it this is not the remove-ads item.
						getBloodySniperActivity().setBuyCoins(COINS_PACK[pack]);
						getBloodySniperActivity().setCloseADVTModule(false);
						BillingController.requestPurchase(getBloodySniperActivity(), SKU_PACK[pack], true);
					}
					return true;
				}
			};
			addEntity(btnPack[i]);
			registerTouchArea(btnPack[i]);
			
			// Every digit is laid out as if it had this region's width, and the button's width is
			// the space the text is centred in.
			float digit = getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion.getWidth();
			float width = btnPack[i].getWidth();
			
			// convertToSprite draws its first digit one digit's width right of pX.
			int count = String.valueOf(COINS_PACK[i]).length();
			// Centres the coin count. With a 180-wide button and 20-wide digits, 500 has 3 digits,
			// so pX is (180 - 60)/2 - 20 = 40 and the digits span 60 to 120.
			convertToSprite((width - count*digit)/2 - digit, 20, btnPack[i], getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, COINS_PACK[i], 0, false);
			
			btnPack[i].attachChild(new Sprite(36, 75, getBloodySniperActivity().getCreateResources().freeCoinsTextRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
			btnPack[i].attachChild(new Sprite(60, 115, getBloodySniperActivity().getCreateResources().buyForTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
			
			// "$0.99": dollar sign, dollars, dot, two digits of cents.
			int dollars = String.valueOf(PRICE_PACK[i] / 100).length();
			float dollar = getBloodySniperActivity().getCreateResources().buyDollarTextureRegion.getWidth();
			float dot = getBloodySniperActivity().getCreateResources().getCoinsDotsTextureRegion.getWidth();
			// Centres the whole price. With width 180, digit 20, dollar sign 16 and dot 8, the
			// price is 16 + 20 + 8 + 40 = 84 wide, so the sign starts at 48, the dollar digits at
			// 64, the dot at 84 and the cents at 92.
			float x = (width - dollar - dollars*digit - dot - 2*digit)/2;
			btnPack[i].attachChild(new Sprite(x, 168, getBloodySniperActivity().getCreateResources().buyDollarTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
			x += dollar;
			// Gets x - digit for the same one-digit shift that the coin count uses.
			convertToSprite(x - digit, 160, btnPack[i], getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, PRICE_PACK[i] / 100, 1, false);
			x += dollars*digit;
			btnPack[i].attachChild(new Sprite(x, 160, getBloodySniperActivity().getCreateResources().getCoinsDotsTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()));
			x += dot;
			// The cents come from PRICE_PACK % 100, which is 99 for every pack listed here, and
			// the layout keeps room for two digits.
			convertToSprite(x - digit, 160, btnPack[i], getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, PRICE_PACK[i] % 100, 2, false);
		}
		
		//////////////// FREE COINS ////////////////////
		btnFreeCoins = new TiledSprite(730, 220, getBloodySniperActivity().getCreateResources().buyFreeCoinsTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					if(Sound.isSound())Sound.playSound(6);
					btnFreeCoins.setCurrentTileIndex(1);
				}if(pSceneTouchEvent.isActionUp()){
					btnFreeCoins.setCurrentTileIndex(0);
					// The FreeCoins scene is filled before it becomes the engine's scene, and this
					// shop keeps its sprites.
					FreeCoins scene = new FreeCoins(getBloodySniperActivity());
					scene.onAddedToActivity();
					ManagerScene.setScene(getBloodySniperActivity(), scene);
				}
				return true;
			}
		};
		addEntity(btnFreeCoins);
		registerTouchArea(btnFreeCoins);
		
		//////////////// CANCEL ////////////////////
		cancelSprite = new TiledSprite(730, 450, getBloodySniperActivity().getCreateResources().freeCoinsCancelTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					if(Sound.isSound())Sound.playSound(6);
					cancelSprite.setCurrentTileIndex(1);
				}if(pSceneTouchEvent.isActionUp()){
					cancelSprite.setCurrentTileIndex(0);
					// A paid pack may have changed the coins the shop shows.
					mUpgrade.showItem();
					// Goes back to the same Upgrade instance passed in at construction, not a new
					// one.
					ManagerScene.setScene(getBloodySniperActivity(), mUpgrade);
				}
				return true;
			}
		};
		addEntity(cancelSprite);
		registerTouchArea(cancelSprite);
		
		Sprite youHaveSprite = new Sprite(215, 455, getBloodySniperActivity().getCreateResources().freeCoinsYouHaveTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		addEntity(youHaveSprite);
		
		// The activity's billing observer replaces this entity and draws the new total into it.
		mHaveYou = new Entity(390, 450);
		// Starts from the coin total the activity's achievements hold when the scene is built.
		convertToSprite(0, 0, mHaveYou, getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, 
				getBloodySniperActivity().getAcheivements().getCoins(), 5, false);
		addEntity(mHaveYou);
	}
	
	public Entity getmHaveYou() {
		return mHaveYou;
	}
	
	/**
	 * Only replaces the reference; nothing is attached to or detached from the scene here.
	 */
	public void setmHaveYou(Entity mHaveYou) {
		this.mHaveYou = mHaveYou;
	}
}
