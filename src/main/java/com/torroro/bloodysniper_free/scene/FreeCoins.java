/*
 * Builds the free-coins screen, where each of three share buttons grants a fixed coin bonus once,
 * and persists which bonuses were claimed. The constructor reads the three claimed flags from the
 * save game, and onAddedToActivity creates the sprites and touch handlers that read and update
 * those flags. On release, a button handler adds coins, redraws the balance in mHaveYou, saves its
 * flag and opens a share page. The cancel button returns to Menu. The Facebook methods at the end
 * send a feed post through the Facebook SDK and add the same Facebook bonus when the post
 * completes.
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

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class FreeCoins extends BaseScene{

	private URL url;
	
	private TiledSprite btnFaceBook;
	private TiledSprite btnTwitter;
	private TiledSprite btnMail;
	
	private TiledSprite iconFaceBook;
	private TiledSprite iconTwitter;
	private TiledSprite iconMail;
	
	private TiledSprite cancelSprite;
	
	/**
	 * In-memory copies of the saved claimed flags; once one is true its button ignores touches, so
	 * a bonus can be granted only once per saved state.
	 */
	private boolean mGetCoinsFacebook;
	private boolean mGetCoinsTwitter;
	private boolean mGetCoinsMail;
	
	/**
	 * Container for the balance digits; it is rebuilt by detaching its children and calling
	 * convertToSprite again whenever the coin count changes.
	 */
	private Entity mHaveYou;
	
	/**
	 * Bonus amounts added to the achievements coin total, also drawn under each button as the
	 * reward label.
	 */
	private final int COINS_FACEBOOK = 62;
	private final int COINS_TWITTER = 54;
	private final int COINS_MAIL = 41;
	
	public FreeCoins(BloodySniperActivity pActivity) {
		setBloodySniperActivity(pActivity);
		getBloodySniperActivity().repositionAdView(this);

		// Each flag is read through its own load() call; the values set which buttons still
		// respond and which icons show as claimed.
		mGetCoinsFacebook = getBloodySniperActivity().getSaveGame().load().getFreeCoinsFacebook();
		mGetCoinsMail = getBloodySniperActivity().getSaveGame().load().getFreeCoinsMail();
		mGetCoinsTwitter = getBloodySniperActivity().getSaveGame().load().getFreeCoinsTwitter();
		
		url = new URL(getBloodySniperActivity(), "");
		
	} 
	
	@Override
	public void onAddedToActivity() {

		// On release anywhere on the background, the cancel button goes back to its normal tile,
		// so a press that slides off cancel does not leave it looking pressed. Returning false
		// leaves the event unconsumed.
		Sprite background = new Sprite(0, 0, getBloodySniperActivity().getCreateResources().generalBackgroundRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					cancelSprite.setCurrentTileIndex(0);
				}
				return false;
			}
		};
		
		addEntity(background);
		registerTouchArea(background);
		
		
		//////////////// FACEBOOK ////////////////////
		btnFaceBook = new TiledSprite(220, 210, getBloodySniperActivity().getCreateResources().freeCoinsButtonTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Once claimed, the handler does nothing, but it still returns true, so touches on
				// a claimed button are consumed.
				if(!mGetCoinsFacebook){
					// The press plays sound 6 and shows tile 1 as pressed feedback; all granting
					// happens on release.
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())Sound.playSound(6);
						btnFaceBook.setCurrentTileIndex(1);
					}if(pSceneTouchEvent.isActionUp()){
						btnFaceBook.setCurrentTileIndex(0);
						// Icon tiles come in pairs per service, with the even index unclaimed and
						// the odd index claimed: 0/1 here, 2/3 and 4/5 for the other buttons.
						iconFaceBook.setCurrentTileIndex(1);
						
						mHaveYou.detachChildren();
						// The balance is drawn with the total it is about to hold before the coins
						// are stored. For example, 100 coins display as 162 and are then set to
						// 162.
						convertToSprite(0, 0, mHaveYou, getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, 
								getBloodySniperActivity().getAcheivements().getCoins() + COINS_FACEBOOK, 5, false);
						
						getBloodySniperActivity().getAcheivements().setCoins(getBloodySniperActivity().getAcheivements().getCoins()+COINS_FACEBOOK);
						
						// The claimed flag is saved before the in-memory flag is set, so the bonus
						// stays claimed after the scene or app is restarted.
						getBloodySniperActivity().getSaveGame().save().putFreeCoinsFacebook(true);
						mGetCoinsFacebook = true;
						// The dialog is posted to the Android UI thread, where Android dialogs
						// must be created, instead of being built inside the engine's touch
						// callback.
						getBloodySniperActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								WebViewDialog webViewDialog = new WebViewDialog(getBloodySniperActivity(), "http://www.developer.example/r.php?s=fbapps&n=1&p=31");
								webViewDialog.show();
							}
						});
					}
				}
				
		    	return true;
			}
		};
		addEntity(btnFaceBook);
		registerTouchArea(btnFaceBook);
		
		//////////////// TWITTER ////////////////////
		btnTwitter = new TiledSprite(410, 210, getBloodySniperActivity().getCreateResources().freeCoinsButtonTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!mGetCoinsTwitter){
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())Sound.playSound(6);
						btnTwitter.setCurrentTileIndex(1);
					}if(pSceneTouchEvent.isActionUp()){
						btnTwitter.setCurrentTileIndex(0);
						// Tile 3 is the claimed look for this button, matching the restore check
						// in onAddedToActivity.
						iconTwitter.setCurrentTileIndex(3);
						
						mHaveYou.detachChildren();
						convertToSprite(0, 0, mHaveYou, getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, 
								getBloodySniperActivity().getAcheivements().getCoins() + COINS_TWITTER, 5, false);
						
						getBloodySniperActivity().getAcheivements().setCoins(getBloodySniperActivity().getAcheivements().getCoins()+COINS_TWITTER);
						
						getBloodySniperActivity().getSaveGame().save().putFreeCoinsTwitter(true);
						mGetCoinsTwitter = true;
						
						getBloodySniperActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								WebViewDialog webViewDialog = new WebViewDialog(getBloodySniperActivity(), "http://www.developer.example/r.php?s=tw&n=1&p=31");
								webViewDialog.show();
							}
						});


					}
				}
				
		    	return true;
			}
		};
		addEntity(btnTwitter);
		registerTouchArea(btnTwitter);
		
		//////////////// MAIL ///////////////////////
		btnMail = new TiledSprite(600, 210, getBloodySniperActivity().getCreateResources().freeCoinsButtonTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Same grant sequence as the other buttons, except that sharing goes through
				// url.open with MailShare instead of a web dialog.
				if(!mGetCoinsMail){
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())Sound.playSound(6);
						btnMail.setCurrentTileIndex(1);
					}if(pSceneTouchEvent.isActionUp()){
						btnMail.setCurrentTileIndex(0);
						iconMail.setCurrentTileIndex(5);
						
						mHaveYou.detachChildren();
						convertToSprite(0, 0, mHaveYou, getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, 
								getBloodySniperActivity().getAcheivements().getCoins() + COINS_MAIL, 5, false);
						
						getBloodySniperActivity().getAcheivements().setCoins(getBloodySniperActivity().getAcheivements().getCoins()+COINS_MAIL);
						
						getBloodySniperActivity().getSaveGame().save().putFreeCoinsMail(true);
						mGetCoinsMail = true;
						// This call runs directly in the touch callback, not through runOnUiThread
						// like the dialogs above.
						url.open(URL.ActionOpen.MailShare);
						
						
					}
				}
				
		    	return true;
			}
		};
		addEntity(btnMail);
		registerTouchArea(btnMail);
		
		
		// Each width*45/width term reduces to 45 and each height*10/height term to 10 for a
		// non-zero size, so the icon sits at a fixed offset of (45, 10) inside its parent button.
		iconFaceBook = new TiledSprite(btnFaceBook.getWidth()*45/btnFaceBook.getWidth(), btnFaceBook.getHeight()*10/btnFaceBook.getHeight(), getBloodySniperActivity().getCreateResources().freeCoinsIconTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		iconFaceBook.setCurrentTileIndex(0);
		btnFaceBook.attachChild(iconFaceBook);
		// Restores the claimed look for bonuses already taken in earlier sessions; the handlers
		// then ignore touches because the flag is true.
		if(mGetCoinsFacebook){
			btnFaceBook.setCurrentTileIndex(0);
			iconFaceBook.setCurrentTileIndex(1);
		}
		
		iconTwitter = new TiledSprite(btnTwitter.getWidth()*45/btnTwitter.getWidth(), btnTwitter.getHeight()*10/btnTwitter.getHeight(), getBloodySniperActivity().getCreateResources().freeCoinsIconTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		iconTwitter.setCurrentTileIndex(2);
		btnTwitter.attachChild(iconTwitter);
		if(mGetCoinsTwitter){
			btnTwitter.setCurrentTileIndex(0);
			iconTwitter.setCurrentTileIndex(3);
		}
		
		iconMail = new TiledSprite(btnMail.getWidth()*45/btnMail.getWidth(), btnMail.getHeight()*10/btnMail.getHeight(), getBloodySniperActivity().getCreateResources().freeCoinsIconTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		iconMail.setCurrentTileIndex(4);
		btnMail.attachChild(iconMail);
		if(mGetCoinsMail){
			btnMail.setCurrentTileIndex(0);
			iconMail.setCurrentTileIndex(5);
		}
		
		Sprite tableSprite = new Sprite(220, 50, getBloodySniperActivity().getCreateResources().freeCoinsTableTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		addEntity(tableSprite);

		
		// Draws each button's bonus amount as a child of that button at offset (35, 110), so the
		// label moves with the button.
		convertToSprite(btnFaceBook.getWidth()*35/btnFaceBook.getWidth(), btnFaceBook.getHeight()*110/btnFaceBook.getHeight(), 
				btnFaceBook, getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, COINS_FACEBOOK, 0, false);

		convertToSprite(btnTwitter.getWidth()*35/btnTwitter.getWidth(), btnTwitter.getHeight()*110/btnTwitter.getHeight(), 
				btnTwitter, getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, COINS_TWITTER, 0, false);
		
		convertToSprite(btnMail.getWidth()*35/btnMail.getWidth(), btnMail.getHeight()*110/btnMail.getHeight(), 
				btnMail, getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, COINS_MAIL, 0, false);
		
	
		// Coin label placed under the amount at offset (43, 150) within each button.
		Sprite cointFaceBook = new Sprite(btnFaceBook.getWidth()*43/btnFaceBook.getWidth(), btnFaceBook.getHeight()*150/btnFaceBook.getHeight(), getBloodySniperActivity().getCreateResources().freeCoinsTextRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		btnFaceBook.attachChild(cointFaceBook);
		
		Sprite cointTwitter = new Sprite(btnTwitter.getWidth()*43/btnTwitter.getWidth(), btnTwitter.getHeight()*150/btnTwitter.getHeight(), getBloodySniperActivity().getCreateResources().freeCoinsTextRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		btnTwitter.attachChild(cointTwitter);
		
		Sprite cointMail = new Sprite(btnMail.getWidth()*43/btnMail.getWidth(), btnMail.getHeight()*150/btnMail.getHeight(), getBloodySniperActivity().getCreateResources().freeCoinsTextRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		btnMail.attachChild(cointMail);
		
		cancelSprite = new TiledSprite(180, 440, getBloodySniperActivity().getCreateResources().freeCoinsCancelTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())Sound.playSound(6);
						cancelSprite.setCurrentTileIndex(1);
					}if(pSceneTouchEvent.isActionUp()){
						cancelSprite.setCurrentTileIndex(0);
						// On release, the menu's entities are built with onAddedToActivity before
						// ManagerScene switches to it, so the scene is complete when shown.
						Menu scene = new Menu(getBloodySniperActivity());
						scene.onAddedToActivity();
						
						ManagerScene.setScene(getBloodySniperActivity(), scene);	
					}
				
		    	return true;
			}
		};
		// Starts on the normal tile; the background handler relies on tile 0 being the unpressed
		// state.
		cancelSprite.setCurrentTileIndex(0);
		addEntity(cancelSprite);
		registerTouchArea(cancelSprite);
		
		Sprite youHaveSprite = new Sprite(450, 470, getBloodySniperActivity().getCreateResources().freeCoinsYouHaveTextureRegion, getBloodySniperActivity().getVertexBufferObjectManager());
		addEntity(youHaveSprite);
		
		
		// Created last, after the handlers that use it are defined. This works because those
		// handlers only run on a touch, after this method has returned.
		mHaveYou = new Entity(580, 465);
		convertToSprite(0, 0, mHaveYou, getBloodySniperActivity().getCreateResources().freeCoinsHaveYouTextureRegion, 
						getBloodySniperActivity().getAcheivements().getCoins(), 5, false);
		addEntity(mHaveYou);
		
	}
	

	/**
	 * Requests Facebook authorization with the activity's permissions. On success it shows a toast
	 * and chains into postMessage, and each failure path only shows a toast.
	 */
	private void authorizeAndPostMessage(){
        getBloodySniperActivity().facebook.authorize(getBloodySniperActivity(), getBloodySniperActivity().permissions, new Facebook.DialogListener() {
        	@Override
        	public void onComplete(Bundle values) {
        		Toast.makeText(getBloodySniperActivity(), "Authorization successful", Toast.LENGTH_SHORT).show();
        		postMessage();
        	}
        	@Override
        	public void onFacebookError(FacebookError e) {
        		Toast.makeText(getBloodySniperActivity(), "Facebook error, try again later", Toast.LENGTH_SHORT).show();
        	}
			@Override
			public void onError(DialogError e) {
				Toast.makeText(getBloodySniperActivity(), "Error, try again later", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onCancel() {
				Toast.makeText(getBloodySniperActivity(), "Authorization canceled", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Opens the Facebook "feed" dialog with the bundle from prepareBundle. When the dialog
	 * completes, COINS_FACEBOOK is added to the coin total, but the saved claimed flag and the
	 * mHaveYou display are left unchanged.
	 */
	private void postMessage(){
        
		Bundle messageBunlde = prepareBundle();
		getBloodySniperActivity().facebook.dialog(getBloodySniperActivity(), "feed", messageBunlde, new Facebook.DialogListener() {
            @Override
            public void onComplete(Bundle values) {
            	getBloodySniperActivity().getAcheivements().setCoins(getBloodySniperActivity().getAcheivements().getCoins()+COINS_FACEBOOK);
            }
            @Override
            public void onFacebookError(FacebookError e) {
                Toast.makeText(getBloodySniperActivity(), "Facebook error, try again later", Toast.LENGTH_SHORT).show();
            }
			@Override
			public void onError(DialogError e) {
				Toast.makeText(getBloodySniperActivity(), "Error, try again later", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onCancel() {
				Toast.makeText(getBloodySniperActivity(), "Authorization canceled", Toast.LENGTH_SHORT).show();
			}
        });
        
	}
	/**
	 * Builds the feed post fields: name, a description that includes the current achievement score
	 * at call time, a link and a picture address.
	 */
	private Bundle prepareBundle(){
		Bundle postBundle = new Bundle();
        postBundle.putString("name","Bloody Sniper");
        postBundle.putString("description","I\u2019m a cool Bloody Sniper. My score is "+getBloodySniperActivity().getAcheivements().getScore()); 
        postBundle.putString("link","https://play.google.com/store/apps/developer?id=Example+Studio"); 
        postBundle.putString("picture","http://developer.example/image/fbicons/bloodysniper.png");
        
        return postBundle;
	}
}
