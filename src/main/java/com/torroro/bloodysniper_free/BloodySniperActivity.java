/*
 * Runs the game as an AndEngine BaseGameActivity. It fits the 1024x600 camera to the screen,
 * builds the resources, and shows a Preloader scene that hands over to the Menu. It also sets up
 * ScoreLoop, in-app billing, an advertising button and Facebook login. Other classes reach it
 * through the static getBloodySniperActivity() and read shared state from it: the Acheivements and
 * ParametrUpgrade objects built on SaveGame, the newGame flag, the touch scale factors dx and dy,
 * and the layout the ad button lives in. A completed purchase either credits buyCoins to the
 * GetCoins scene or turns ads off, depending on closeADVTModule.
 */
package com.torroro.bloodysniper_free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torroro.advtmodule.AdvtButton;
import com.torroro.advtmodule.AdvtClose;
import com.torroro.advtmodule.AdvtSize;
import com.torroro.advtmodule.IAdvtButtonAdState;
import com.torroro.advtmodule.IButtonClickListener;
import com.torroro.bloodysniper_free.classes.Acheivements;
import com.torroro.bloodysniper_free.classes.CreateResources;
import com.torroro.bloodysniper_free.classes.Dynamics;
import com.torroro.bloodysniper_free.classes.ParametrUpgrade;
import com.torroro.bloodysniper_free.classes.SaveGame;
import com.torroro.bloodysniper_free.classes.Sound;
import com.torroro.bloodysniper_free.scene.FreeCoins;
import com.torroro.bloodysniper_free.scene.Game;
import com.torroro.bloodysniper_free.scene.GetCoins;
import com.torroro.bloodysniper_free.scene.Info;
import com.torroro.bloodysniper_free.scene.ManagerScene;
import com.torroro.bloodysniper_free.scene.Menu;
import com.torroro.bloodysniper_free.scene.Pause;
import com.torroro.bloodysniper_free.scene.Preloader;
import com.facebook.android.Facebook;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.BaseResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class BloodySniperActivity extends BaseGameActivity implements
		OnScoreSubmitObserver {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int CAMERA_WIDTH = 1024;
	/**
	 * Virtual resolution every scene draws in. The screen-ratio and scale calculations below all
	 * compare against 1024/600, about 1.707.
	 */
	public static final int CAMERA_HEIGHT = 600;

	/**
	 * Dialog id for the exit confirmation, matched in onCreateDialog; the reset and continue
	 * dialogs use the literal ids 2 and 3.
	 */
	public final int DIALOG_EXIT = 1;

	/**
	 * Set in onCreateEngineOptions, so getBloodySniperActivity returns null before that call.
	 */
	private static BloodySniperActivity activity;

	private CreateResources createResources;
	private Camera mCamera;

	/**
	 * Passed to ScoreloopManagerSingleton.init in onCreate before super.onCreate runs.
	 */
	public static final String SCORE_LOOP_GAME_SECRET = "YOUR_SCORELOOP_GAME_SECRET";

	private Acheivements acheivements;
	private ParametrUpgrade parametrUpgrade;

	/**
	 * Set by the reset and continue dialogs just before a new Game scene is built, and exposed
	 * through isNewGame.
	 */
	private boolean newGame;

	/**
	 * Coin amount credited when a purchase reaches PURCHASED while closeADVTModule is false, so it
	 * has to be set through setBuyCoins before that purchase completes.
	 */
	private int buyCoins;

	/**
	 * Assigned when the Preloader finishes. The ad-removal purchase path detaches its removeADS
	 * entity, so that path needs the menu to exist.
	 */
	private Menu mMenu;
	/**
	 * GetCoins scene whose coin display is rebuilt after a coin purchase; it has to be set through
	 * setCoins before such a purchase completes, because the handler uses it directly.
	 */
	private GetCoins mCoins;

	public DisplayMetrics getMetrics() {
		return metrics;
	}

	public void setMetrics(DisplayMetrics metrics) {
		this.metrics = metrics;
	}

	/**
	 * Refilled in onSetContentView from the default display; its densityDpi picks the banner size
	 * there.
	 */
	private DisplayMetrics metrics;

	private SaveGame saveGame;

	public static BloodySniperActivity getBloodySniperActivity() {
		return activity;
	}

	/**
	 * Records that ads were removed by storing false under closingAdvt in the Adventing
	 * preferences. commit writes synchronously, so the value is stored before the handler disables
	 * the ad module.
	 */
	public void saveCloseAdveting() {
		SharedPreferences setting = getSharedPreferences(SAVE_CLOSE_ADVT, 0);
		SharedPreferences.Editor edit = setting.edit();
		edit.putBoolean(PARAMETR_CLOSE_ADVT, false);
		edit.commit();
	}

	/**
	 * Returns whether ads should show. It is true when nothing was stored yet, otherwise the
	 * stored value, which saveCloseAdveting only ever sets to false.
	 */
	public boolean getSaveCloseAdveting() {
		SharedPreferences setting = getSharedPreferences(SAVE_CLOSE_ADVT, 0);
		if (setting.contains(PARAMETR_CLOSE_ADVT)) {
			return setting.getBoolean(PARAMETR_CLOSE_ADVT, true);
		}
		return true;

	}

	/**
	 * Counts a completed coin purchase and stores a record for it in the InapBuy preferences.
	 * countSave is pre-incremented, written under countInap and read back. PARAMETR_FOR_SAVE_INAP
	 * then gets the new count prepended and is stored under countInap plus the count. Example, in
	 * one run starting at 0: the first call writes count 1 and countInap1 = "1"; the second writes
	 * count 2 and countInap2 = "21".
	 */
	public void saveInappBuy() {

		SharedPreferences settingPrfC = getSharedPreferences(SAVE_INAPP_GAME,
				0);
		SharedPreferences.Editor edit = settingPrfC.edit();
		edit.putInt(VALUE_INAPP_SAVE, ++countSave);
		edit.commit();

		SharedPreferences setting = getSharedPreferences(SAVE_INAPP_GAME, 0);
		if (setting.contains(VALUE_INAPP_SAVE))
			countSave = setting.getInt(VALUE_INAPP_SAVE, 0);
		PARAMETR_FOR_SAVE_INAP = String.valueOf(countSave)
				+ PARAMETR_FOR_SAVE_INAP;
		SharedPreferences settingPrf = getSharedPreferences(SAVE_INAPP_GAME, 0);
		SharedPreferences.Editor editPrf = settingPrf.edit();
		editPrf.putString(VALUE_INAPP_SAVE + String.valueOf(countSave),
				PARAMETR_FOR_SAVE_INAP);
		editPrf.commit();

	}

	// ===========================================================
	// Fields
	// ===========================================================

	private int svW;

	/**
	 * Height of the camera-shaped area that fits in the window, computed with svW in onCreate. It
	 * is static, so all instances of the activity share it.
	 */
	private static int svH;
	/**
	 * Raw window size in pixels from the display metrics, set in onCreate.
	 */
	private int WinW;
	private int WinH;
	private float xdpi;
	private float ydpi;

	/**
	 * Scale factors set in onCreate that express a tenth of an inch of screen in camera units,
	 * horizontally and vertically; exposed through getDx and getDy.
	 */
	private float dx;
	private float dy;
	/**
	 * Decides what a PURCHASED billing event means: false credits coins, true removes ads.
	 */
	private boolean closeADVTModule;

	@Override
	public EngineOptions onCreateEngineOptions() {

		// SaveGame is created first because Acheivements and ParametrUpgrade are built from it
		// just below.
		saveGame = new SaveGame(this);
		saveGame.isStatusSave();

		// Publishes this instance through the static accessor before resources or scenes are
		// created.
		activity = this;

		acheivements = new Acheivements(saveGame);

		parametrUpgrade = new ParametrUpgrade(saveGame);

		final DisplayMetrics metrics = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		BaseResolutionPolicy resolutionPolicy;
		// The policy is chosen by comparing width/height ratios of the camera and the physical
		// display.
		float cameraRatio = (float) CAMERA_WIDTH / CAMERA_HEIGHT;
		float screenRatio = (float) metrics.widthPixels / metrics.heightPixels;
		// A ratio within 0.1 of the camera's is stretched to fill the screen. Example: 1280x720
		// gives 1.778, a difference of 0.071, so FillResolutionPolicy is used.
		if (Math.abs(cameraRatio - screenRatio) < 0.1f) {
			resolutionPolicy = new FillResolutionPolicy();
		} else {
			float policyRatio;
			// Otherwise the ratio moves only 0.1 from the camera's toward the screen's, and the
			// rest of the screen stays unused. Example: 1280x800 gives 1.6, which is 0.107 below
			// 1.707, so policyRatio = 1.607.
			if ((screenRatio - cameraRatio) > 0.f) {
				policyRatio = cameraRatio + 0.1f;
			} else {
				policyRatio = cameraRatio - 0.1f;
			}

			resolutionPolicy = new RatioResolutionPolicy(policyRatio);
		}

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Full screen, landscape fixed, with the policy chosen above; multitouch is enabled on the
		// next line.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE_FIXED, resolutionPolicy, mCamera);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// Builds the shared textures and buffers that scenes later fetch through
		// getCreateResources, and only then tells the engine that resource loading is done.
		createResources = new CreateResources(this.getTextureManager(), this,
				this.getVertexBufferObjectManager());

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		// The Preloader is the first scene shown; the Menu is built only once the Preloader
		// reports that its resources have loaded.
		Preloader scene = new Preloader(this);
		scene.onAddedToActivity();

		scene.registerLoadingResourcesFinishedHandler(new Preloader.ILoadingResourcesFinishedHandler() {

			@Override
			public void loadingResourcesFinished() {

				// Runs when the Preloader finishes. The menu becomes the current scene and is kept
				// in mMenu for the ad-removal purchase path.
				Menu menuScene = new Menu(activity);

				menuScene.onAddedToActivity();
				mMenu = menuScene;
				ManagerScene.setScene(activity, menuScene);

				// The welcome-back toast is an Android UI call, so it is posted to the UI thread.
				BloodySniperActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						long duration = 1000;
						ScoreloopManagerSingleton.get().showWelcomeBackToast(
								duration);

					}
				});
			}
		});

		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Receives billing callbacks; created and registered in onCreateEngine.
	 */
	private AbstractBillingObserver mBillingObserver;

	private final String SAVE_INAPP_GAME = "InapBuy";
	private final String COUNT_INAPP_SAVE = "countInap";
	private final String VALUE_INAPP_SAVE = "countInap";
	private final String SAVE_CLOSE_ADVT = "Adventing";
	private final String PARAMETR_CLOSE_ADVT = "closingAdvt";
	/**
	 * Purchase record text. saveInappBuy prepends the current count to it on every call, so it
	 * grows over calls within one process.
	 */
	public String PARAMETR_FOR_SAVE_INAP = "";

	/**
	 * In-memory purchase counter, starting at 0 each time the activity is created.
	 */
	private int countSave = 0;

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {

		mBillingObserver = new AbstractBillingObserver(this) {

			@Override
			public void onRequestPurchaseResponse(String itemId,
					BillingRequest.ResponseCode status) {
			}

			@Override
			public void onPurchaseStateChanged(String itemId,
					Transaction.PurchaseState state) {
				// Only completed purchases trigger any action; other states, request responses and
				// the support check are ignored.
				if (state == Transaction.PurchaseState.PURCHASED) {
					// Coin purchase: records it, adds buyCoins to the coin total, then swaps the
					// GetCoins display entity for a new one at (390, 450) and draws the new total
					// into it with convertToSprite.
					if (!closeADVTModule) {
						saveInappBuy();
						getAcheivements().setCoins(
								getAcheivements().getCoins() + buyCoins);
						// The old entity is detached before the new one is added, so the previous
						// number is not left on screen under the new one.
						mCoins.getmHaveYou().detachSelf();
						mCoins.setmHaveYou(new Entity(390, 450));
						mCoins.addEntity(mCoins.getmHaveYou());

						mCoins.convertToSprite(
								0,
								0,
								mCoins.getmHaveYou(),
								BloodySniperActivity
										.getBloodySniperActivity()
										.getCreateResources().freeCoinsHaveYouTextureRegion,
								BloodySniperActivity
										.getBloodySniperActivity()
										.getAcheivements().getCoins(), 5, false);
					} else {
						// Ad removal: detaches the menu's remove-ads entity and stores the choice,
						// so getSaveCloseAdveting returns false on later launches. It also
						// switches ads off for the current run.
						mMenu.removeADS.detachSelf();
						saveCloseAdveting();
						Dynamics.isAdversting = false;
						AdvtClose.disableAdvt();

					}

				}
			}

			@Override
			public void onBillingChecked(boolean supported) {
			}
		};
		// The observer is registered before the support check, so the check's callback reaches it.
		BillingController.registerObserver(mBillingObserver);
		BillingController.checkBillingSupported(this);

		BillingController.setDebug(true);
		// The billing library reads its salt and public key through this interface.
		BillingController.setConfiguration(new BillingController.IConfiguration() {

			@Override
			public byte[] getObfuscationSalt() {
				return new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 0 };
			}

			@Override
			public String getPublicKey() {
				return "YOUR_BILLING_PUBLIC_KEY";
			}
		});

		// Ad visibility for this run comes from the stored flag, so a past ad-removal purchase
		// keeps ads off from startup.
		Dynamics.isAdversting = getSaveCloseAdveting();
		// The engine caps updates at 200 per second.
		return new LimitedFPSEngine(pEngineOptions, 200);
	}

	public CreateResources getCreateResources() {
		return createResources;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Acheivements getAcheivements() {
		return acheivements;
	}

	public void setAcheivements(Acheivements acheivements) {
		this.acheivements = acheivements;
	}

	public ParametrUpgrade getParametrUpgrade() {
		return parametrUpgrade;
	}

	public void setParametrUpgrade(ParametrUpgrade parametrUpgrade) {
		this.parametrUpgrade = parametrUpgrade;
	}

	/**
	 * Empty, so a Back press that reaches this method does not finish the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		switch (id) {
		case DIALOG_EXIT:
			builder.setTitle("Exit Game");
			builder.setMessage("Are you sure you want to quit?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// Saves coins and score, then each weapon's visibility, level
									// and ammunition. The three arrays share one order (COLT,
									// RIFLE, MINIGUN, PEEGUN, FIREGUN, BOMB, FENCE), so index i
									// means the same weapon in all of them.
									saveGame.save().putCoins(
											acheivements.getCoins());
									saveGame.save().putScore(
											acheivements.getScore());

									saveGame.save().putVisibleWeapon(
											new boolean[] {
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_COLT)
															.getVisibleWeapon(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_RIFLE)
															.getVisibleWeapon(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_MINIGUN)
															.getVisibleWeapon(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_PEEGUN)
															.getVisibleWeapon(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_FIREGUN)
															.getVisibleWeapon(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_BOMB)
															.getVisibleWeapon(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_FENCE)
															.getVisibleWeapon() });

									saveGame.save().putLevelWeapon(
											new ParametrUpgrade.Level[] {
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_COLT)
															.getLevel(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_RIFLE)
															.getLevel(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_MINIGUN)
															.getLevel(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_PEEGUN)
															.getLevel(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_FIREGUN)
															.getLevel(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_BOMB)
															.getLevel(),
													parametrUpgrade
															.getParametr(
																	ParametrUpgrade.PARAMETR_FENCE)
															.getLevel() });

									saveGame.save()
											.putAmmunition(
													new int[] {
															parametrUpgrade
																	.getParametr(
																			ParametrUpgrade.PARAMETR_COLT)
																	.getAmmunition(),
															parametrUpgrade
																	.getParametr(
																			ParametrUpgrade.PARAMETR_RIFLE)
																	.getAmmunition(),
															parametrUpgrade
																	.getParametr(
																			ParametrUpgrade.PARAMETR_MINIGUN)
																	.getAmmunition(),
															parametrUpgrade
																	.getParametr(
																			ParametrUpgrade.PARAMETR_PEEGUN)
																	.getAmmunition(),
															parametrUpgrade
																	.getParametr(
																			ParametrUpgrade.PARAMETR_FIREGUN)
																	.getAmmunition(),
															parametrUpgrade
																	.getParametr(
																			ParametrUpgrade.PARAMETR_BOMB)
																	.getAmmunition(),
															parametrUpgrade
																	.getParametr(
																			ParametrUpgrade.PARAMETR_FENCE)
																	.getAmmunition() });

									// Kills the process instead of finishing the activity, so
									// anything that must persist has to be saved above first.
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNeutralButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			dialog = builder.create();

			break;
		case 2:
			builder.setTitle("Reset Game");
			builder.setMessage(
					"Game progress and coins will be lost. Are you sure you want to reset game?")
					.setCancelable(false)
					.setNeutralButton("Yes/Reset",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									// Stops the looping sound with index 0 before the scene is
									// replaced.
									Sound.stopLoopedSound(0);

									// Reset order: upgrades and achievements go back to defaults
									// and coins to 0. The save status is then cleared and written
									// through statusSave.
									parametrUpgrade.setDefaulParametrUpgrade();
									acheivements.setDefaultAchivments();
									acheivements.setCoins(0);
									SaveGame.STATUS_SAVE = false;
									saveGame.statusSave();

									// newGame is set before Game is constructed, so the flag is
									// already in place while the scene builds.
									newGame = true;
									Game game = new Game(getBloodySniperActivity());
									game.onAddedToActivity();
									ManagerScene.setScene(
											getBloodySniperActivity(), game);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			dialog = builder.create();
			break;
		case 3:
			builder.setTitle("Continue Game");
			builder.setMessage(
					"You have unfinished game. Would you like to continue?")
					.setCancelable(false)
					.setPositiveButton("Continue",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									Sound.stopLoopedSound(0);

									// Continue keeps the stored progress and marks the game as not
									// new before building the Game scene.
									newGame = false;
									Game game = new Game(getBloodySniperActivity());
									game.onAddedToActivity();
									ManagerScene.setScene(
											getBloodySniperActivity(), game);
								}
							})
					.setNeutralButton("Start New",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// Start New does not reset directly; it opens dialog 2 so the
									// loss of progress is confirmed first.
									showDialog(2);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
								}
							});
			dialog = builder.create();
			break;

		default:
			dialog = null;
		}

		return dialog;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The search key is consumed and does nothing; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}

		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public SaveGame getSaveGame() {
		return saveGame;
	}

	public void setSaveGame(SaveGame saveGame) {
		this.saveGame = saveGame;
	}

	public boolean isNewGame() {
		return newGame;
	}

	public void setNewGame(boolean newGame) {
		this.newGame = newGame;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// init a singleton ScoreloopManager instance
		ScoreloopManagerSingleton.init(this, SCORE_LOOP_GAME_SECRET);
		// Score-submit results come back to onScoreSubmit in this activity.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		if (metrics.widthPixels > metrics.heightPixels) {
			WinW = metrics.widthPixels;
			WinH = metrics.heightPixels;
		} else {
			WinW = metrics.heightPixels;
			WinH = metrics.widthPixels;
		}

		// The fitting below uses the display's raw width and height.
		WinW = metrics.widthPixels;
		WinH = metrics.heightPixels;

		int startX;
		int startY;
		// Fits the 1024x600 camera into the window. When the window is relatively wider, the area
		// is full height with svW = WinH*1024/600; otherwise it is full width with svH =
		// WinW*600/1024. The integer math multiplies before dividing. Example at 800x480:
		// 480*1024/600 = 819, which exceeds 800, so svW = 800 and svH = 800*600/1024 = 468.
		if ((WinW - WinH * CAMERA_WIDTH / CAMERA_HEIGHT) >= 0) {
			startX = (WinW - WinH * CAMERA_WIDTH / CAMERA_HEIGHT) / 2;

			svW = WinH * CAMERA_WIDTH / CAMERA_HEIGHT;
			svH = WinH;
		}

		if ((WinW - WinH * CAMERA_WIDTH / CAMERA_HEIGHT) < 0) {
			startY = (WinH - WinW * CAMERA_HEIGHT / CAMERA_WIDTH) / 2;

			svW = WinW;
			svH = WinW * CAMERA_HEIGHT / CAMERA_WIDTH;
		}

		this.xdpi = metrics.xdpi;
		this.ydpi = metrics.ydpi;
		// dx is a tenth of an inch in pixels times camera units per pixel. Example with xdpi 240
		// and svW 800: 240*0.1*1024/800 = 30.72 camera units.
		setDx(xdpi * 0.1f * (CAMERA_WIDTH / (float) svW));
		setDy(ydpi * 0.1f * (CAMERA_HEIGHT / (float) svH));

		// Called last, so ScoreLoop and the screen values are already set when BaseGameActivity
		// starts engine and view setup.
		super.onCreate(pSavedInstanceState);
	}

	@Override
	protected void onSetContentView() {
		// Replaces the default content view with a FrameLayout holding the centered render
		// surface. The layout is kept in mLayout so the ad button can be placed in it later.
		this.mLayout = new FrameLayout(this);

		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				BaseGameActivity.createSurfaceViewLayoutParams());

		surfaceViewLayoutParams.gravity = Gravity.CENTER;
		this.mLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(this.mLayout, frameLayoutLayoutParams);

		// Metrics are refreshed here; densityDpi selects the banner size below.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int[] APP_ID = { 1, 13, 2, 8, 11, 12, 69, 66, 98, 67, 65 };
		AdvtButton.putExtraData(APP_ID[0], APP_ID[1], APP_ID[2], APP_ID[3], APP_ID[4], APP_ID[5], APP_ID[6], APP_ID[7], APP_ID[8], APP_ID[9], APP_ID[10]);

		int BannerId = 1;

		// pick the banner size from the screen size class and density
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			// Small screens: low and medium density get Micro; high and any other density get
			// Small.
			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				AdvtButton.initialize(this, AdvtSize.Micro,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);

				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				AdvtButton.initialize(this, AdvtSize.Micro,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				AdvtButton.initialize(this, AdvtSize.Small,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);
				break;
			default:
				AdvtButton.initialize(this, AdvtSize.Small,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);
				break;
			}

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			// Normal screens: low density gets Micro, medium gets Small, and high or any other
			// density gets Medium.
			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				AdvtButton.initialize(this, AdvtSize.Micro,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);

				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				AdvtButton.initialize(this, AdvtSize.Small,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				AdvtButton.initialize(this, AdvtSize.Medium,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);
				break;
			default:
				AdvtButton.initialize(this, AdvtSize.Medium,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);

			}

		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// Large screens: low and medium density get Medium; high and any other density get
			// Big.
			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				AdvtButton.initialize(this, AdvtSize.Medium,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);

				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				AdvtButton.initialize(this, AdvtSize.Medium,
						31, BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1,
						null);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				AdvtButton.initialize(this, AdvtSize.Big, 31,
						BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1, null);
				break;
			default:
				AdvtButton.initialize(this, AdvtSize.Big, 31,
						BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1, null);
			}

		} else {
			// Any other size class gets Big for every density.
			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				AdvtButton.initialize(this, AdvtSize.Big, 31,
						BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1, null);

				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				AdvtButton.initialize(this, AdvtSize.Big, 31,
						BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1, null);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				AdvtButton.initialize(this, AdvtSize.Big, 31,
						BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1, null);
				break;
			default:
				AdvtButton.initialize(this, AdvtSize.Big, 31,
						BannerId, Dynamics.VERSION_NUMBER, Dynamics.VERSION_ADVT, -1, null);
			}

		}
		AdvtButton.DEBUG = false;
		// Instance kept for repositionAdView.
		advtButton = AdvtButton.getInstance();

		// Both listeners are empty, so clicks and ad-state changes are not acted on here.
		AdvtButton.setOnClickListener(new IButtonClickListener() {

			@Override
			public void onWebViewDismissed() {
			}

			@Override
			public void onButtonClicked() {
			}

		});

		AdvtButton.setAdListener(new IAdvtButtonAdState() {

			@Override
			public void onAdReceived(int error) {

			}

			@Override
			public void onAdReloading() {

			}

		});

	}

	/**
	 * Moves the ad button to suit the scene being shown, and does nothing while ads are off. Menu,
	 * Game, Pause and FreeCoins place it bottom-centred and Info top-centred, each with its own
	 * last argument (5, 23, 26, 23, 29). Any other scene type pauses the ad button instead.
	 */
	public void repositionAdView(final Scene pScene) {
		if (Dynamics.isAdversting) {

			// changeLayout moves Android views, so the work runs on the UI thread; there the inner
			// runOnUiThread calls run at once.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (pScene instanceof Menu) {

						BloodySniperActivity.activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								advtButton.changeLayout(mLayout,
										Gravity.CENTER_HORIZONTAL
												| Gravity.BOTTOM,
										5);
							}
						});

					} else if (pScene instanceof Game) {
						BloodySniperActivity.activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								advtButton
										.changeLayout(
												mLayout,
												Gravity.CENTER_HORIZONTAL
														| Gravity.BOTTOM,
												23);
							}
						});

					} else if (pScene instanceof Info) {

						BloodySniperActivity.activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								advtButton.changeLayout(mLayout,
										Gravity.CENTER_HORIZONTAL
												| Gravity.TOP,
										26);

							}
						});
					} else if (pScene instanceof Pause) {

						BloodySniperActivity.activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								advtButton
										.changeLayout(
												mLayout,
												Gravity.CENTER_HORIZONTAL
														| Gravity.BOTTOM,
												23);

							}
						});
					} else if (pScene instanceof FreeCoins) {

						BloodySniperActivity.activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								advtButton
										.changeLayout(
												mLayout,
												Gravity.CENTER_HORIZONTAL
														| Gravity.BOTTOM,
												29);

							}
						});
					} else {
						// A scene without a listed placement pauses the ad button.
						AdvtButton.pause();
					}
				}
			});
		}
	}

	/**
	 * Opens ScoreLoop's result overlay after every submission, whatever status or error is
	 * reported.
	 */
	@Override
	public void onScoreSubmit(int status, Exception error) {

		final Intent intent = new Intent(this, ShowResultOverlayActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// de-init the ScoreloopManagerSingleton to release all allocated
		// resources
		ScoreloopManagerSingleton.destroy();

		// The ad module is released before super.onDestroy. The process is then killed, so static
		// state such as the activity reference and svH does not carry into the next launch.
		AdvtButton.dispose();
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// ------------------------------------------------------------
	// Lifecycle
	// ------------------------------------------------------------

	@Override
	protected void onPause() {

		// Ads are paused before super.onPause pauses the engine.
		AdvtButton.pause();
		super.onPause();
	}

	@Override
	protected synchronized void onResume() {
		// Ads resume before super.onResume.
		AdvtButton.resume();
		super.onResume();
	}

	public final String API_KEY = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Facebook session object created together with the activity.
	 */
	public Facebook facebook = new Facebook(API_KEY);
	public final String[] permissions = { "publish_stream" };

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to the Facebook SDK, so an authorization started from
		// this activity can complete.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	public int getBuyCoins() {
		return buyCoins;
	}

	public void setBuyCoins(int buyCoins) {
		this.buyCoins = buyCoins;
	}

	public float getDx() {
		return dx;
	}

	public void setDx(float dx) {
		this.dx = dx;
	}

	public float getDy() {
		return dy;
	}

	public void setDy(float dy) {
		this.dy = dy;
	}

	public boolean isCloseADVTModule() {
		return closeADVTModule;
	}

	/**
	 * Read by the billing observer when a purchase completes, so it has to be set before the
	 * purchase starts.
	 */
	public void setCloseADVTModule(boolean closeADVTModule) {
		this.closeADVTModule = closeADVTModule;
	}

	public GetCoins getCoins() {
		return mCoins;
	}

	public void setCoins(GetCoins mCoins) {
		this.mCoins = mCoins;
	}

	/**
	 * Root view built in onSetContentView; repositionAdView passes it to the ad button.
	 */
	public FrameLayout mLayout;
	/**
	 * Assigned in onSetContentView from AdvtButton.getInstance().
	 */
	private AdvtButton advtButton;
}
