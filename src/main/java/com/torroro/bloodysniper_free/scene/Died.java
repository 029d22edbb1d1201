/*
 * Game-over screen shown on top of the finished Game scene. The constructor captures the current
 * score, clears SaveGame.STATUS_SAVE and the saved bomb view, repositions the ad view, gives a URL
 * object the score and reports the score to Scoreloop on the UI thread. onAddedToActivity then
 * attaches the game scene as a background child, builds a result table showing play time as
 * minutes and seconds plus the score, adds share, play-again and main-menu buttons, and only after
 * reading those values resets upgrades, achievements and saved time. The Facebook helpers
 * authorize the user, then open a feed dialog built from the captured score.
 */
package com.torroro.bloodysniper_free.scene;

import android.os.Bundle;
import android.widget.Toast;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.SaveGame;
import com.torroro.bloodysniper_free.classes.Sound;
import com.torroro.bloodysniper_free.classes.URL;
import com.torroro.webviewmodule.WebViewDialog;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class Died extends BaseScene {

	/**
	 * The scene that was running when the player died; it is attached as this scene's first child
	 * and must be a Game, since its play time is read through a cast.
	 */
	private Scene mScene;
	private TiledSprite mFacebook;
	private TiledSprite mTwitter;
	private TiledSprite mMail;
	private TiledSprite mPlayAgain;
	private TiledSprite mMainMenu;
	private URL url;
	/**
	 * Score captured once at construction, before onAddedToActivity resets achievements; it feeds
	 * the URL object, Scoreloop and the Facebook description.
	 */
	private int scoreNow = 0;

	public Died(final BloodySniperActivity pBloodySniper, Scene child) {

		setBloodySniperActivity(pBloodySniper);
		this.mScene = child;
		this.scoreNow = getBloodySniperActivity().getAcheivements().getScore();

		SaveGame.STATUS_SAVE = false;
		getBloodySniperActivity().getSaveGame().statusSave();
		getBloodySniperActivity().getSaveGame().putBombView(false);
		getBloodySniperActivity().repositionAdView(this);
		this.url = new URL(getBloodySniperActivity(), "");
		url.setValue(this.scoreNow);
		// Scoreloop is notified on Android's UI thread via runOnUiThread, with the captured score
		// boxed as a Double.
		getBloodySniperActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ScoreloopManagerSingleton
						.get()
						.onGamePlayEnded(Double.valueOf(scoreNow), null);
			}
		});

	}

	/* facebook methods begin */
	private void authorizeAndPostMessage() {
		// Asks Facebook for the activity's permissions; only a successful authorization goes on to
		// postMessage, and every other outcome just shows a toast, with no retry.
		getBloodySniperActivity().facebook.authorize(
				getBloodySniperActivity(), getBloodySniperActivity().permissions,
				new Facebook.DialogListener() {

					@Override
					public void onComplete(Bundle values) {
						Toast.makeText(getBloodySniperActivity(),
								"Authorization successful", Toast.LENGTH_SHORT)
								.show();
						postMessage();
					}

					@Override
					public void onFacebookError(FacebookError e) {
						Toast.makeText(getBloodySniperActivity(),
								"Facebook error, try again later",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(DialogError e) {
						Toast.makeText(getBloodySniperActivity(),
								"Error, try again later", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onCancel() {
						Toast.makeText(getBloodySniperActivity(),
								"Authorization canceled", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	private void postMessage() {
		Bundle messageBunlde = prepareBundle();

		// Opens the Facebook feed dialog with the bundle from prepareBundle; outcomes are reported
		// only by toasts, and cancelling here shows the same text as a cancelled authorization.
		getBloodySniperActivity().facebook.dialog(getBloodySniperActivity(), "feed",
				messageBunlde, new Facebook.DialogListener() {

					@Override
					public void onComplete(Bundle values) {
						Toast.makeText(getBloodySniperActivity(), "Thanks",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFacebookError(FacebookError e) {
						Toast.makeText(getBloodySniperActivity(),
								"Facebook error, try again later",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(DialogError e) {
						Toast.makeText(getBloodySniperActivity(),
								"Error, try again later", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onCancel() {
						Toast.makeText(getBloodySniperActivity(),
								"Authorization canceled", Toast.LENGTH_SHORT)
								.show();
					}

				});
	}

	private Bundle prepareBundle() {

		// The description embeds scoreNow, the score captured at construction, not the live
		// achievements score.
		Bundle postBundle = new Bundle();
		postBundle.putString("name", "Bloody Sniper");
		postBundle.putString("description", "I’m a cool Bloody Sniper. "
				+ "My score is " + scoreNow);
		postBundle.putString("link",
				"https://play.google.com/store/apps/developer?id=Example+Studio");
		postBundle.putString("picture",
				"http://studio.example/image/fbicons/bloodysniper.png");
		return postBundle;
	}

	/* facebook methods end */

	@Override
	public void onAddedToActivity() {
		// The finished game scene is attached first so it is drawn beneath the result table that
		// is added at the end.
		attachChild(this.mScene);
		Sprite table = new Sprite(200f, 30f, getBloodySniperActivity()
				.getCreateResources().gameOverTableTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				 // Releasing anywhere on the table restores every button to its unpressed tile, so
				 // a button pressed and then released off itself does not stay pressed; returning
				 // false leaves the event unconsumed.
				 if (pSceneTouchEvent.isActionUp()) {
						mFacebook.setCurrentTileIndex(1);
						mTwitter.setCurrentTileIndex(3);
						mMail.setCurrentTileIndex(5);
						mPlayAgain.setCurrentTileIndex(0);
						mMainMenu.setCurrentTileIndex(0);
				 }
				return false;
			}
		};

		// Table-local coordinates are written as width * 280 / width, which evaluates to 280; the
		// same pattern gives fixed positions for every element below. Minutes are padded to two
		// digits: a play time of 125500 ms gives 125 seconds, so minute 2 shows as 02, and a time
		// of 0 shows 00.
		convertToSprite(table.getWidth() * 280 / table.getWidth(), table.getHeight() * 230
				/ table.getHeight(), table, getBloodySniperActivity()
				.getCreateResources().gameOverNumsTextureRegion,
				getMinute(((Game) this.mScene).getTimeGame()), 2, false);

		table.attachChild(new Sprite(table.getWidth() * 390 / table.getWidth(), table
				.getHeight() * 230 / table.getHeight(), getBloodySniperActivity()
				.getCreateResources().gameOverDotsTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()));

		// Seconds also take two digits; for 125500 ms this gives 125 % 60 = 5, shown as 05,
		// completing 02:05 with the dots sprite between.
		convertToSprite(table.getWidth() * 380 / table.getWidth(), table.getHeight() * 230
				/ table.getHeight(), table, getBloodySniperActivity()
				.getCreateResources().gameOverNumsTextureRegion,
				getSecond(((Game) this.mScene).getTimeGame()), 2, false);

		// The score is read live here, before setDefaultAchivments runs at the end of this method;
		// moving that reset earlier would change what is shown. It is padded to five digits, so
		// 1234 shows as 01234, while longer scores show in full.
		convertToSprite(table.getWidth() * 280 / table.getWidth(), table.getHeight() * 297
				/ table.getHeight(), table, getBloodySniperActivity()
				.getCreateResources().gameOverNumsTextureRegion,
				getBloodySniperActivity().getAcheivements().getScore(), 5, false);

		// The three share buttons use one tiled region: Facebook uses tiles 0 (pressed) and 1,
		// Twitter 2 and 3, mail 4 and 5.
		mFacebook = new TiledSprite(table.getWidth() * 50 / table.getWidth(),
				table.getHeight() * 400 / table.getHeight(), getBloodySniperActivity()
						.getCreateResources().gameOverSocialTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					mFacebook.setCurrentTileIndex(0);
				} else if (pSceneTouchEvent.isActionUp()) {
					mFacebook.setCurrentTileIndex(1);
					// WebViewDialog is an Android dialog, so it is created and shown on the UI
					// thread rather than directly in this engine touch callback.
					getBloodySniperActivity().runOnUiThread(new Runnable() {

					    @Override
					    public void run() {
							WebViewDialog wv = new WebViewDialog(getBloodySniperActivity(), "http://www.studio.example/r.php?s=fbapps&n=1&p=31");
							wv.show();
					    }});

				}
				// Returning true consumes the touch so no other touch area handles it.
				return true;
			}
		};
		mFacebook.setCurrentTileIndex(1);
		registerTouchArea(mFacebook);
		table.attachChild(mFacebook);

		mTwitter = new TiledSprite(table.getWidth() * 110 / table.getWidth(),
				table.getHeight() * 401 / table.getHeight(), getBloodySniperActivity()
						.getCreateResources().gameOverSocialTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					mTwitter.setCurrentTileIndex(2);
				} else if (pSceneTouchEvent.isActionUp()) {
					mTwitter.setCurrentTileIndex(3);
					getBloodySniperActivity().runOnUiThread(new Runnable() {

					    @Override
					    public void run() {
					    	WebViewDialog wv = new WebViewDialog(getBloodySniperActivity(), "http://www.studio.example/r.php?s=tw&n=1&p=31");
							wv.show();
					    }});
				}
				return true;
			}
		};
		mTwitter.setCurrentTileIndex(3);
		registerTouchArea(mTwitter);
		table.attachChild(mTwitter);

		mMail = new TiledSprite(table.getWidth() * 170 / table.getWidth(),
				table.getHeight() * 401 / table.getHeight(), getBloodySniperActivity()
						.getCreateResources().gameOverSocialTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					mMail.setCurrentTileIndex(4);
				} else if (pSceneTouchEvent.isActionUp()) {
					mMail.setCurrentTileIndex(5);
					// Uses the URL object that received scoreNow in the constructor.
					url.open(URL.ActionOpen.MailShare);
				}
				return true;
			}
		};
		mMail.setCurrentTileIndex(5);
		registerTouchArea(mMail);
		table.attachChild(mMail);

		mPlayAgain = new TiledSprite(table.getWidth() * 260 / table.getWidth(),
				table.getHeight() * 370 / table.getHeight(), getBloodySniperActivity()
						.getCreateResources().gameOverPlayTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					mPlayAgain.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					mPlayAgain.setCurrentTileIndex(0);
					// Detaching all children drops the game scene and the table from this scene
					// before it leaves the tree; the new Game is built through onAddedToActivity
					// before ManagerScene switches to it.
					detachChildren();
					detachSelf();
					Game game = new Game(getBloodySniperActivity());
					game.onAddedToActivity();
					ManagerScene.setScene(getBloodySniperActivity(), game);
				}
				return true;
			}
		};
		mPlayAgain.setCurrentTileIndex(0);
		registerTouchArea(mPlayAgain);
		table.attachChild(mPlayAgain);

		mMainMenu = new TiledSprite(table.getWidth() * 410 / table.getWidth(),
				table.getHeight() * 370 / table.getHeight(), getBloodySniperActivity()
						.getCreateResources().gameOverMenuTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					mMainMenu.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					mMainMenu.setCurrentTileIndex(0);
					detachChildren();
					detachSelf();
					// Same teardown as play again, but the next scene is a fresh Menu.
					Menu menu = new Menu(getBloodySniperActivity());
					menu.onAddedToActivity();
					ManagerScene.setScene(getBloodySniperActivity(), menu);
				}
				return true;
			}
		};
		mMainMenu.setCurrentTileIndex(0);
		registerTouchArea(mMainMenu);
		table.attachChild(mMainMenu);

		// The table is registered as a touch area too, which its release handler needs in order to
		// run.
		registerTouchArea(table);
		addEntity(table);

		// These resets run only after every displayed value has been read above; they clear
		// upgrades, achievements and the saved time.
		getBloodySniperActivity().getParametrUpgrade().setDefaulParametrUpgrade();
		getBloodySniperActivity().getAcheivements().setDefaultAchivments();
		getBloodySniperActivity().getSaveGame().putTime(0);

	}

	/**
	 * time is in milliseconds; whole seconds are divided by 60, so 59999 ms gives 59 s and minute
	 * 0.
	 */
	private int getMinute(int time) {
		int sec = time / 1000;
		return sec / 60;
	}

	/**
	 * Remainder of whole seconds after the minutes, in 0 to 59 for non-negative time; 61000 ms
	 * gives 1.
	 */
	private int getSecond(int time) {
		int sec = time / 1000;
		return sec % 60;
	}

}
