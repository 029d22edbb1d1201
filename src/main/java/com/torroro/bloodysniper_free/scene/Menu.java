/*
 * Builds the main menu scene: a background, six sprite buttons, a sound toggle and, while
 * Dynamics.isAdversting holds, a remove-ads button. Each button shows its pressed texture on
 * touch-down and acts on touch-up, by switching scenes through ManagerScene, opening a dialog,
 * starting an activity or starting a purchase. The fields soundOnOff, bShowingRate and
 * bShowingExit are shared by the handlers. soundOnOff mirrors the saved sound setting, and the two
 * guards stop Play and Exit from acting again while their popup is up. Every entity is created in
 * onAddedToActivity, so it has to be called before the scene is set.
 */
package com.torroro.bloodysniper_free.scene;

import android.content.Intent;
import android.view.Gravity;

import com.torroro.advtmodule.AdvtButton;
import com.torroro.advtmodule.AdvtButtonType;
import com.torroro.advtmodule.AdvtDialog;
import com.torroro.advtmodule.IAdvtButtonClickListener;
import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.Dynamics;
import com.torroro.bloodysniper_free.classes.ParametrUpgrade;
import com.torroro.bloodysniper_free.classes.SaveGame;
import com.torroro.bloodysniper_free.classes.Sound;
import com.rate.ratemodule.IRateModuleListener;
import com.rate.ratemodule.RateModule;
import com.scoreloop.client.android.ui.EntryScreenActivity;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class Menu extends BaseScene{
	/**
	 * Records the menu as the last scene and binds the activity. isStatusSave is called here and
	 * again before Play reads SaveGame.STATUS_SAVE.
	 */
	public Menu(BloodySniperActivity bloodysinperActivity)	{
		ManagerScene.StatusLast = ManagerScene.SCENE_MENU;
		setBloodySniperActivity(bloodysinperActivity);
		getBloodySniperActivity().getSaveGame().isStatusSave();
		bloodysinperActivity.repositionAdView(this);	
	}
	/**
	 * True while music and effects are on. It picks the sound toggle's tile and is written back to
	 * the save on every toggle.
	 */
	private boolean soundOnOff;
	/**
	 * Starts true. It is cleared once the exit dialog is shown and set again only when that dialog
	 * is answered with No.
	 */
	private boolean bShowingExit = true;
	/**
	 * Cleared by the rate popup's show callback and set again on dismiss. While it is false,
	 * releases on Play do nothing.
	 */
	private boolean bShowingRate = true;
	protected Entity rect;
	/**
	 * Stays null unless Dynamics.isAdversting was true when onAddedToActivity ran. For that reason
	 * every use is behind the same check.
	 */
	public TiledSprite removeADS;
	/**
	 * Tiles used: 0 means off, 1 off and pressed, 2 on, 3 on and pressed.
	 */
	private TiledSprite soundMenu;
	public void onAddedToActivity()	{
		// On the very first launch getFirstApp is false. The flag is then stored as true and sound
		// defaults to on and is saved, so later launches read the stored choice instead.
		if(!getBloodySniperActivity().getSaveGame().load().getFirstApp()) {
			soundOnOff = true;
			getBloodySniperActivity().getSaveGame().save().putFirstApp(true);
			getBloodySniperActivity().getSaveGame().save().putSound(true);
		}	else {
			soundOnOff = getBloodySniperActivity().getSaveGame().load().getSound();
		}
		
		if(soundOnOff)	{
			Sound.enableSounds();
			Sound.playLoopedSound(0);
		}	else	{
			Sound.disableSounds();	 	
		}
		
		// The background's touch handler restores every button's idle look when a touch is
		// released. This covers a finger that pressed a button and then slid off it.
		Sprite backGround = new Sprite(0,0, 
				getBloodySniperActivity().getCreateResources().menuBackgroundRegion, 
				getBloodySniperActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent  pSceneTouchEvent, float  pTouchAreaLocalX, float  pTouchAreaLocalY) {
				// Indices 1 to 6 get the same idle regions that each button passes on its own
				// release: Play, High Score, Help, Exit (tile 0), Free Coins, Info.
				if(pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().menuPlayOffTextureRegion,1);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuHighOffScoreTextureRegion,2);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuHelpOffTextureRegion,3);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuExitTextureRegion.getTextureRegion(0),4);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuFreeCoinsOffTextureRegion,5);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuInfoOffTextureRegion,6);					
					
					if(soundOnOff)	{
						soundMenu.setCurrentTileIndex(2);		
					}	else	{
						soundMenu.setCurrentTileIndex(0);	
					}
					
					// removeADS exists only under this flag, so the check keeps the reset off a
					// null field.
					if(Dynamics.isAdversting) {
						removeADS.setCurrentTileIndex(0);
					}
				}						
				// Returning false leaves the event unconsumed, so other touch areas can still
				// receive it. Each button returns true instead.
				return false;
			}
		};
		this.addEntity(backGround);
		this.registerTouchArea(backGround);
		
		Sprite playMenu = new Sprite(590,135,
				getBloodySniperActivity().getCreateResources().menuPlayOffTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					if(Sound.isSound())	Sound.playSound(6);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuPlayOnTextureRegion,1);
				}	else	if(pSceneTouchEvent.isActionUp()) {
						// A new Game is built on every accepted release, whether or not a dialog
						// follows.
						if(bShowingRate) {
							// This Game is the one started, by Play, Continue or Start New, and it
							// is the instance the rate listener pauses.
							final Game game = new Game(getBloodySniperActivity());
							clickedSprite(getBloodySniperActivity().getCreateResources().menuPlayOffTextureRegion,1);
																		
							// Refreshes the saved-game status before SaveGame.STATUS_SAVE is
							// tested.
							getBloodySniperActivity().getSaveGame().isStatusSave();
							if(SaveGame.STATUS_SAVE)	{
								getBloodySniperActivity().runOnUiThread(new Runnable(){ public void run(){
								
								getBloodySniperActivity().runOnUiThread(new Runnable(){ public void run(){		
									// The three labels map in order to OK, YES and NO. Cancel (NO)
									// only runs the changeLayout call and leaves the menu as it
									// is.
									AdvtDialog dialog = new AdvtDialog(getBloodySniperActivity(), "You have unfinished game. Would you like to continue?", new String[] { "Continue", "Start New", "Cancel"}, new AdvtButtonType[] { AdvtButtonType.OK, AdvtButtonType.YES, AdvtButtonType.NO }, new IAdvtButtonClickListener() {
										@Override
										public void onButtonClick(AdvtButtonType type){
											// Runs for every button, Cancel included, before the
											// choice is examined.
											AdvtButton.getInstance().changeLayout(getBloodySniperActivity().mLayout, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 4 );
											// Continue starts the existing Game on the saved
											// progress. The looped menu music (sound 0) is stopped
											// first so it does not play under the game.
											if(type == AdvtButtonType.OK) { //Continue
												Sound.stopLoopedSound(0);
												// The new-game flag is set to false before the Game
												// is placed and added.
												getBloodySniperActivity().setNewGame(false);
												getBloodySniperActivity().repositionAdView(game);
												game.onAddedToActivity();
												ManagerScene.setScene(getBloodySniperActivity(), game);
											} else if(type == AdvtButtonType.YES) { //Start New.
												
												// Start New asks for a second confirmation. Progress
												// is wiped only on its Yes button, and Cancel there
												// just closes the dialog.
												getBloodySniperActivity().runOnUiThread(new Runnable(){ public void run(){	
													AdvtDialog dialog = new AdvtDialog(getBloodySniperActivity(), "Game progress and coins will be lost. Are you sure you want to reset game?", new String[] {  "Yes/Reset", "Cancel"}, new AdvtButtonType[] { AdvtButtonType.YES, AdvtButtonType.NO }, new IAdvtButtonClickListener() {
														@Override
														public void onButtonClick(AdvtButtonType type){
															if(type == AdvtButtonType.YES) {
																Sound.stopLoopedSound(0);
																// Resets upgrades and achievements and sets coins to
																// 0. STATUS_SAVE is then cleared and persisted
																// through statusSave, so the next Play press finds
																// no unfinished game.
																getBloodySniperActivity().getParametrUpgrade().setDefaulParametrUpgrade();
																getBloodySniperActivity().getAcheivements().setDefaultAchivments();
																getBloodySniperActivity().getAcheivements().setCoins(0);
																SaveGame.STATUS_SAVE = false;
																getBloodySniperActivity().getSaveGame().statusSave();
																getBloodySniperActivity().setNewGame(true);
																
																getBloodySniperActivity().repositionAdView(game);
																game.onAddedToActivity();
																ManagerScene.setScene(getBloodySniperActivity(), game);
															}
														}	
													});
													dialog.show();
													}});

											}
										}	
									});
									dialog.show();
									}});
								
								}});
							}	else	{
								// With no saved game the Game starts at once as a new game with
								// the bomb view flag stored as false. Unlike the dialog paths,
								// this path stops the music only when Sound.isSound() is true.
								if(Sound.isSound())	Sound.stopLoopedSound(0);
								getBloodySniperActivity().setNewGame(true);
								getBloodySniperActivity().getSaveGame().putBombView(false);
								game.onAddedToActivity();
								ManagerScene.setScene(getBloodySniperActivity(), game);
							}
							
							// The rate popup is requested on every accepted release, whichever
							// branch ran above. Its callbacks connect to the Game and to
							// bShowingRate.
							getBloodySniperActivity().runOnUiThread(new Runnable() { public void run() {
								new RateModule(getBloodySniperActivity(), true, 100, null, "com.torroro.bloodysniper_free", "google", new IRateModuleListener() {
									@Override
									public void onSkipClick() {
		
									}
		
									@Override
									public void onRateItClick() {
		
									}
		
									@Override
									public void onNeverShowAgainClick() {
		
									}
		
									// Pauses the Game that was just created and blocks further
									// Play releases until the popup is dismissed.
									@Override
									public void onRateShow() {
										game.setStopedGame(true);
										bShowingRate = false;
									}
		
									// Resumes that Game and allows Play again.
									@Override
									public void onRateDismiss() {
										game.setStopedGame(false);
										bShowingRate = true;
									}
								});						
							}});
						}				
				}
				// The event is consumed on every action, so it does not also reach the touch areas
				// below.
				return true;
			}
		};
		this.addEntity(playMenu);
		this.registerTouchArea(playMenu);
		
		Sprite highScoreMenu = new Sprite(620,250,
				getBloodySniperActivity().getCreateResources().menuHighOffScoreTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{	
					if(Sound.isSound())	Sound.playSound(6);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuHighOnScoreTextureRegion,2);	
				}	else	if(pSceneTouchEvent.isActionUp())
						{
							
							clickedSprite(getBloodySniperActivity().getCreateResources().menuHighOffScoreTextureRegion,2);	
							
							// The leaderboard EntryScreenActivity is started on the UI thread,
							// because an activity is being launched from the engine's touch
							// handler.
							getBloodySniperActivity().runOnUiThread(new Runnable(){
					            public void run() {
					            	getBloodySniperActivity().startActivity(new Intent(getBloodySniperActivity(), EntryScreenActivity.class));
					            }
					        });
						}
				return true;
			}
		};
		this.addEntity(highScoreMenu);
		this.registerTouchArea(highScoreMenu);
		
		Sprite helpMenu = new Sprite(620,350,
				getBloodySniperActivity().getCreateResources().menuHelpOffTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{	
					if(Sound.isSound())	Sound.playSound(6);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuHelpOnTextureRegion,3);
				}	else	if(pSceneTouchEvent.isActionUp())
						{	
							clickedSprite(getBloodySniperActivity().getCreateResources().menuHelpOffTextureRegion,3);
							// StatusLast is set to the menu before the Help scene is built, which
							// records where Help was opened from.
							ManagerScene.StatusLast = ManagerScene.SCENE_MENU;
							Help help = new Help(getBloodySniperActivity());
							help.onAddedToActivity();
							// The menu's children are detached before the switch. The Free Coins
							// and Info handlers switch without doing this.
							detachChildren();
							ManagerScene.setScene(getBloodySniperActivity(), help);
						}
				return true;
			}
		};
		this.addEntity(helpMenu);
		this.registerTouchArea(helpMenu);
		
		Sprite exitMenu  = new Sprite(610,460,
				getBloodySniperActivity().getCreateResources().menuExitTextureRegion.getTextureRegion(0),
				getBloodySniperActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {	
					if(Sound.isSound())	Sound.playSound(6);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuExitTextureRegion.getTextureRegion(1),4);
				}	else	if(pSceneTouchEvent.isActionUp())
						{
							// bShowingExit is true only when no exit dialog is currently open, so
							// repeated releases cannot stack dialogs.
							if(bShowingExit) {
									getBloodySniperActivity().runOnUiThread(new Runnable(){ public void run(){	
										getBloodySniperActivity().runOnUiThread(new Runnable(){ public void run(){		
											AdvtDialog dialog = new AdvtDialog(getBloodySniperActivity(), "Are you sure do you want to exit?", new String[] {  "Yes", "No"}, new AdvtButtonType[] { AdvtButtonType.YES, AdvtButtonType.NO }, new IAdvtButtonClickListener() {
												@Override
												public void onButtonClick(AdvtButtonType type){
													AdvtButton.getInstance().changeLayout(getBloodySniperActivity().mLayout, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 4 );
														// Yes saves coins, score and three per-weapon
														// arrays, then ends the process. All saves happen
														// before killProcess because nothing runs after it.
														if(type == AdvtButtonType.YES)	{
															getBloodySniperActivity().getSaveGame().save().putCoins(getBloodySniperActivity().getAcheivements().getCoins());
															getBloodySniperActivity().getSaveGame().save().putScore(getBloodySniperActivity().getAcheivements().getScore());
															
															// Each of the three arrays has seven entries in one
															// fixed order: COLT, RIFLE, MINIGUN, PEEGUN,
															// FIREGUN, BOMB, FENCE. Index i means the same
															// weapon in all three arrays.
															getBloodySniperActivity().getSaveGame().save().putVisibleWeapon(new boolean[] 
														 		{	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_COLT).getVisibleWeapon(), 
														 			getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_RIFLE).getVisibleWeapon(),
														 			getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_MINIGUN).getVisibleWeapon(), 
														 			getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_PEEGUN).getVisibleWeapon(),
														 			getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_FIREGUN).getVisibleWeapon(),
														 			getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_BOMB).getVisibleWeapon(),
														 			getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_FENCE).getVisibleWeapon()
														 		});
															
															getBloodySniperActivity().getSaveGame().save().putLevelWeapon(new ParametrUpgrade.Level[] 
															 	{	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_COLT).getLevel(), 
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_RIFLE).getLevel(),
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_MINIGUN).getLevel(), 
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_PEEGUN).getLevel(),
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_FIREGUN).getLevel(),
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_BOMB).getLevel(),
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_FENCE).getLevel()
																});
															
															getBloodySniperActivity().getSaveGame().save().putAmmunition(new int[] 
															 	{	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_COLT).getAmmunition(), 
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_RIFLE).getAmmunition(),
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_MINIGUN).getAmmunition(), 
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_PEEGUN).getAmmunition(),
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_FIREGUN).getAmmunition(),
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_BOMB).getAmmunition(),
																	getBloodySniperActivity().getParametrUpgrade().getParametr(ParametrUpgrade.PARAMETR_FENCE).getAmmunition()
																});
															
															android.os.Process.killProcess(android.os.Process.myPid());
														}	else {
															// No re-enables the Exit button for the next
															// release.
															bShowingExit = true;
														}
												}	
											});
											dialog.show();
											// The flag is cleared right after show, inside the
											// UI-thread runnable, not at the moment the touch is
											// released.
											bShowingExit = false;
											}});
													
										}});
							
							}
						}
				return true;
			}
		};
		this.addEntity(exitMenu);
		this.registerTouchArea(exitMenu);
		
		Sprite freeCoinsMenu = new Sprite(160,290,
				getBloodySniperActivity().getCreateResources().menuFreeCoinsOffTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{	
					if(Sound.isSound())	Sound.playSound(6);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuFreeCoinsOnTextureRegion,5);	
				}	else	if(pSceneTouchEvent.isActionUp())
				{
					clickedSprite(getBloodySniperActivity().getCreateResources().menuFreeCoinsOffTextureRegion,5);	
					
					// Free Coins builds its scene and switches to it directly, without a dialog or
					// a guard.
					FreeCoins freeCoins = new FreeCoins(getBloodySniperActivity());
					freeCoins.onAddedToActivity();
					ManagerScene.setScene(getBloodySniperActivity(), freeCoins);
				}
				return true;
			}
		};
		this.addEntity(freeCoinsMenu);
		this.registerTouchArea(freeCoinsMenu);
		
		Sprite infoMenu = new Sprite(200,410,
				getBloodySniperActivity().getCreateResources().menuInfoOffTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{	
					if(Sound.isSound())	Sound.playSound(6);
					clickedSprite(getBloodySniperActivity().getCreateResources().menuInfoOnTextureRegion,6);
				}	else	if(pSceneTouchEvent.isActionUp())
								{	
									clickedSprite(getBloodySniperActivity().getCreateResources().menuInfoOffTextureRegion,6);
									// Info builds its scene and switches the same way as Free
									// Coins.
									Info info = new Info(getBloodySniperActivity());
									info.onAddedToActivity();
									ManagerScene.setScene(getBloodySniperActivity(), info);
								}
				return true;
			}
		};
		this.addEntity(infoMenu);
		this.registerTouchArea(infoMenu);
		
		soundMenu = new TiledSprite(650, 35,
				getBloodySniperActivity().getCreateResources().gameSoundTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// The pressed tile follows the current state. For example, when sound is on, down
				// shows tile 3 and plays effect 6; when it is off, down shows tile 1 silently.
				if(pSceneTouchEvent.isActionDown())		{
					if(soundOnOff)	{
						Sound.playSound(6);
						soundMenu.setCurrentTileIndex(3);
					}	else	{
						soundMenu.setCurrentTileIndex(1);
					}
					
				}	else	if(pSceneTouchEvent.isActionUp()) {
							
							// Release applies the opposite state. If sound was on, it shows tile
							// 0, stops the looped music and disables sounds; otherwise it shows
							// tile 2, enables sounds and starts music 0.
							if(soundOnOff) {
								soundMenu.setCurrentTileIndex(0);
								Sound.stopLoopedSound(0);
								Sound.disableSounds();
							} else {
								soundMenu.setCurrentTileIndex(2);
								Sound.enableSounds();
								Sound.playLoopedSound(0);
							}
							// The flag flips only after the audio change, and the new value is
							// then persisted. A toggle from on therefore stores false.
							soundOnOff = soundOnOff ? false : true;
							getBloodySniperActivity().getSaveGame().save().putSound(soundOnOff);
						}
				
				return true;
			}
		};
		// The initial tile is set from the state loaded above, so a stored setting of off shows
		// tile 0 from the start.
		if(soundOnOff) soundMenu.setCurrentTileIndex(2);	else	soundMenu.setCurrentTileIndex(0);
		this.addEntity(soundMenu);
		this.registerTouchArea(soundMenu);
		
		// The remove-ads button is created and registered only while Dynamics.isAdversting is true
		// at setup. Otherwise the field stays null.
		if(Dynamics.isAdversting) {
			removeADS = new TiledSprite(20, 430, 
					getBloodySniperActivity().getCreateResources().menuRemoveADS, 
					getBloodySniperActivity().getVertexBufferObjectManager()){
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
							if(pSceneTouchEvent.isActionDown()) {
								if(Sound.isSound())	Sound.playSound(6);		
								removeADS.setCurrentTileIndex(1);
							} else {
								// Any event that is not a down reaches this branch, but only a
								// release resets the tile and starts the purchase.
								if(pSceneTouchEvent.isActionUp()) {
									removeADS.setCurrentTileIndex(0);
									// setCloseADVTModule(true) is called before requestPurchase,
									// which asks BillingController to purchase the listed SKU for
									// this activity.
									getBloodySniperActivity().setCloseADVTModule(true);
									BillingController.requestPurchase(getBloodySniperActivity(), "sku_bloodysniper_free_removeads_1", true);
								}
							}
							return true;
						}
			};
			removeADS.setCurrentTileIndex(0);
			this.addEntity(removeADS);
			this.registerTouchArea(removeADS);
		}
		
	}

}
