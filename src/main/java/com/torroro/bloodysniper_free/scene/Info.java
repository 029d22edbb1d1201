/*
 * Builds the info screen as an AndEngine scene: onAddedToActivity places a full-screen background,
 * label sprites and touchable buttons, and each button swaps its texture on press and acts on
 * release. On release, Back builds the menu scene and switches to it, the two social buttons and
 * the store button open a web dialog on the Android UI thread, and Support hands an address to the
 * URL helper. A separate private chain authorizes through the Facebook SDK and then opens a feed
 * dialog filled in from the current score.
 */
package com.torroro.bloodysniper_free.scene;

import android.os.Bundle;
import android.widget.Toast;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.Sound;
import com.torroro.bloodysniper_free.classes.URL;
import com.torroro.webviewmodule.WebViewDialog;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Info extends BaseScene {

	/**
	 * Created in onAddedToActivity with an empty address; the Support button overwrites that
	 * address on each release before opening it.
	 */
	private URL url; 
	
	/**
	 * Only stores the activity and moves its ad view; no sprites exist until onAddedToActivity
	 * runs, so callers must call it before showing the scene, as Back does for Menu.
	 */
	public Info(BloodySniperActivity pActivity) {
		// Must come first, because the next line and every later getBloodySniperActivity() call
		// read this value.
		setBloodySniperActivity(pActivity);
		getBloodySniperActivity().repositionAdView(this);
	}
	
	@Override
	public void onAddedToActivity() {
		url = new URL(getBloodySniperActivity(), "");
		
		// Its handler sees releases that happen off the buttons, so a press that slides off a
		// button and lifts elsewhere still gets that button's resting texture back.
		Sprite Background = new Sprite(0, 0,
				getBloodySniperActivity().getCreateResources().generalBackgroundRegion, getBloodySniperActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A touch released anywhere on the background resets all buttons to their normal state
				if (pSceneTouchEvent.isActionUp()) {
					// Each call pairs a button's resting texture with the same second value that
					// button passes in its own handler: 2 for Back, 5 and 6 for the social
					// buttons, 10 for Support and 11 for the store button.
					clickedSprite(getBloodySniperActivity().getCreateResources().generalBackTextureRegion.getTextureRegion(0), 2);
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutFaceBookTwitterOnTextureRegion.getTextureRegion(0), 5);
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutFaceBookTwitterOnTextureRegion.getTextureRegion(1), 6);
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutSupportTextureRegion.getTextureRegion(0), 10);
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutGooglePlayTextureRegion.getTextureRegion(0), 11);
				}
				// Returning false leaves the event unclaimed, so the background does not consume
				// touches.
				return false;
			}
		};
		addEntity(Background);
		registerTouchArea(Background);
		
		Sprite About = new Sprite(370,70,
				getBloodySniperActivity().getCreateResources().aboutTextureRegion, getBloodySniperActivity()
						.getVertexBufferObjectManager());
		addEntity(About);
		registerTouchArea(About);
		
		// Tiled region: index 0 is shown at rest and index 1 while held, the same pattern Support
		// and the store button use.
		Sprite Back = new Sprite(180,70,
				getBloodySniperActivity().getCreateResources().generalBackTextureRegion.getTextureRegion(0), getBloodySniperActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press plays sound 6 only when sound is on and shows the pressed texture; the
				// action waits for the release.
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					clickedSprite(getBloodySniperActivity().getCreateResources().generalBackTextureRegion.getTextureRegion(1), 2);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().generalBackTextureRegion.getTextureRegion(0), 2);
					// The menu is fully built before the switch, and this scene drops its children
					// first, so no Info sprites stay attached once the engine shows the menu.
					Menu m = new Menu(getBloodySniperActivity());
					m.onAddedToActivity();
					detachChildren();
					ManagerScene.setScene(getBloodySniperActivity(), m);
				}
				// Returns true for every event, so the touch counts as handled by this button.
				return true;
			}
			
		};
		addEntity(Back);
		registerTouchArea(Back);
		
		Sprite BloodySniper = new Sprite(350,150,
				getBloodySniperActivity().getCreateResources().aboutBloodySniperTextureRegion, getBloodySniperActivity()
						.getVertexBufferObjectManager());
		addEntity(BloodySniper);
		registerTouchArea(BloodySniper);
		
		// This sprite, FollowAs, ContactUs and FindAll are added but never registered as touch
		// areas, so they only display.
		Sprite VisitOn = new Sprite(290,360,
				getBloodySniperActivity().getCreateResources().aboutVisitOnTextureRegion, getBloodySniperActivity()
						.getVertexBufferObjectManager());
		addEntity(VisitOn);
		
		// Uses the On/Off pair of tiled regions: index 0 of each belongs to this button and index
		// 1 to the Twitter sprite, with On at rest and Off while held.
		Sprite FaceBook = new Sprite(430,365,
				getBloodySniperActivity().getCreateResources().aboutFaceBookTwitterOnTextureRegion.getTextureRegion(0), getBloodySniperActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {					
					if (Sound.isSound()) {
						Sound.playSound(6);
					}	
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutFaceBookTwitterOffTextureRegion.getTextureRegion(0), 5);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutFaceBookTwitterOnTextureRegion.getTextureRegion(0), 5);
					// Touch callbacks run on the engine's update thread, while Android dialogs
					// must be created on the UI thread, so the dialog is posted there.
					getBloodySniperActivity().runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							WebViewDialog wcd = new WebViewDialog(getBloodySniperActivity(), "http://www.studio.example/r.php?s=fb&n=1&p=31");
							wcd.show();
						}
					});	
				}
				return true;
			}
			
		};
		addEntity(FaceBook);
		registerTouchArea(FaceBook);
	
		Sprite Twitter = new Sprite(520,365,
				getBloodySniperActivity().getCreateResources().aboutFaceBookTwitterOnTextureRegion.getTextureRegion(1), getBloodySniperActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {					
					if (Sound.isSound()) {
						Sound.playSound(6);
					}	
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutFaceBookTwitterOffTextureRegion.getTextureRegion(1), 6);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutFaceBookTwitterOnTextureRegion.getTextureRegion(1), 6);
					// Same hand-off to the UI thread as the first social button, with only the
					// query string changed.
					getBloodySniperActivity().runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							WebViewDialog wcd = new WebViewDialog(getBloodySniperActivity(), "http://www.studio.example/r.php?s=tw&n=1&p=31");
							wcd.show();
						}
					});	
				}
				return true;
			}
			
		};
		addEntity(Twitter);
		registerTouchArea(Twitter);
		
		Sprite FollowAs = new Sprite(600,360,
				getBloodySniperActivity().getCreateResources().aboutFollowAsTextureRegion, getBloodySniperActivity()
						.getVertexBufferObjectManager());
		addEntity(FollowAs);
		
		Sprite ContactUs = new Sprite(190,450,
				getBloodySniperActivity().getCreateResources().aboutContactTextureRegion, getBloodySniperActivity()
						.getVertexBufferObjectManager());
		addEntity(ContactUs);
		
		Sprite FindAll = new Sprite(190,500,
				getBloodySniperActivity().getCreateResources().aboutFindAllTextureRegion, getBloodySniperActivity()
						.getVertexBufferObjectManager());
		addEntity(FindAll);
		
		Sprite Support = new Sprite(360,448,
				getBloodySniperActivity().getCreateResources().aboutSupportTextureRegion.getTextureRegion(0), getBloodySniperActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}	
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutSupportTextureRegion.getTextureRegion(1), 10);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutSupportTextureRegion.getTextureRegion(0), 10);
					// The address is set on every release, replacing the empty one from
					// onAddedToActivity before open runs with the MailAbout action.
					url.setUrl("https://play.google.com/store/apps/developer?id=Example+Studio");
					url.open(URL.ActionOpen.MailAbout);
				}
				return true;
			}
			
		};
		addEntity(Support);
		registerTouchArea(Support);
		
		Sprite GooglePlay = new Sprite(540,500,
				getBloodySniperActivity().getCreateResources().aboutGooglePlayTextureRegion.getTextureRegion(0), getBloodySniperActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}	
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutGooglePlayTextureRegion.getTextureRegion(1), 11);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().aboutGooglePlayTextureRegion.getTextureRegion(0), 11);
					// Opens the store page in a web dialog, posted to the UI thread like the
					// social buttons.
					getBloodySniperActivity().runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							WebViewDialog wcd = new WebViewDialog(getBloodySniperActivity(), "https://play.google.com/store/apps/developer?id=Example+Studio");
							wcd.show();
						}
					});	
				}
				return true;
			}
			
		};
		addEntity(GooglePlay);
		registerTouchArea(GooglePlay);
		
	}

	/**
	 * Asks the SDK to authorize with the activity's permissions list; only onComplete goes on to
	 * postMessage, and every other outcome ends with a short toast.
	 */
	private void authorizeAndPostMessage() {
		getBloodySniperActivity().facebook.authorize(getBloodySniperActivity(), getBloodySniperActivity().permissions, new Facebook.DialogListener() {
			
			@Override
			public void onFacebookError(FacebookError e) {
				Toast.makeText(getBloodySniperActivity(), "Facebook error, try again later", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(DialogError e) {
				Toast.makeText(getBloodySniperActivity(), "Error, try again later", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onComplete(Bundle values) {
				Toast.makeText(getBloodySniperActivity(), "Authorization successful", Toast.LENGTH_SHORT).show();
				// Runs only after a successful authorization result, so the feed dialog never
				// opens from a failed or canceled attempt here.
				postMessage();
			}
			
			@Override
			public void onCancel() {
				Toast.makeText(getBloodySniperActivity(), "Authorization canceled", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Opens the SDK's feed dialog with the prepared bundle; each outcome only shows a toast, and
	 * nothing is retried.
	 */
	private void postMessage() {
		Bundle messageBunlde = prepareBundle();
		getBloodySniperActivity().facebook.dialog(getBloodySniperActivity(), "feed", messageBunlde, new Facebook.DialogListener() {
			
			@Override
			public void onFacebookError(FacebookError e) {
				Toast.makeText(getBloodySniperActivity(), "Facebook error, try again later", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(DialogError e) {
				Toast.makeText(getBloodySniperActivity(), "Error, try again later", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onComplete(Bundle values) {
				Toast.makeText(getBloodySniperActivity(), "Thanks", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancel() {
				Toast.makeText(getBloodySniperActivity(), "Authorization canceled", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Builds the feed parameters fresh on each call, so the score is read at posting time rather
	 * than when the scene was built.
	 */
	private Bundle prepareBundle() {
		Bundle postBundle = new Bundle();
		postBundle.putString("name", "Bloody Sniper");
		// With a score of 1500, the description ends in "My score is 1500".
		postBundle.putString("description", "I’m a cool Bloody Sniper. My score is " + getBloodySniperActivity().getAcheivements().getScore());
		postBundle.putString("link", "https://play.google.com/store/apps/developer?id=Example+Studio");
		postBundle.putString("picture", "http://studio.example/image/fbicons/" + "bloodysniper.png");
		return postBundle;
	}
	
}
