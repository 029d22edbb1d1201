/*
 * Shows the pause screen for a stopped Game and routes its four buttons. Resume hands the engine
 * back to that game and clears its stopped flag; Upgrade opens a shop that returns to this pause;
 * Help opens help that also returns here; Main menu saves the game and builds a new Menu.
 * onAddedToActivity must run before the scene is shown, and its addEntity order sets the child
 * indices that every clickedSprite call names, so reordering the sprites would swap the wrong
 * images on press and release.
 */
package com.torroro.bloodysniper_free.scene;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.Sound;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Pause screen over a stopped game: title, zombie picture and the Resume, Upgrade, Help and Main
 * menu buttons (children 3 to 6). The game is not updated while this scene is the engine's.
 */
public class Pause extends BaseScene {

	/**
	 * The game being paused, kept so Resume can set the same object back and Main menu can save
	 * it.
	 */
	private Game mGame;

	public Pause(BloodySniperActivity pActivity, Game pGame) {
		setBloodySniperActivity(pActivity);
		this.mGame = pGame;
		// The ad view is placed on this scene as soon as it is built, before its sprites exist.
		getBloodySniperActivity().repositionAdView(this);
	}

	@Override
	public void onAddedToActivity() {
		// The background is child 0, the title 1 and the monster 2, which is why the buttons start
		// at index 3.
		Sprite background = new Sprite(0, 0,
				getBloodySniperActivity().getCreateResources().generalBackgroundRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// An up anywhere resets the four buttons to their normal image.
				if (pSceneTouchEvent.isActionUp()) {
					// pauseResumeUpgradeTextureRegion holds both buttons: tiles 0 and 1 are Resume
					// normal and pressed, and tiles 2 and 3 are Upgrade normal and pressed.
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseResumeUpgradeTextureRegion.getTextureRegion(0), 3);
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseResumeUpgradeTextureRegion.getTextureRegion(2), 4);
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseHelpTextureRegion.getTextureRegion(0), 5);
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseMainMenuOffTextureRegion, 6);
				}
				// The background does not claim the touch.
				return false;
			}
		};
		addEntity(background);
		registerTouchArea(background);

		Sprite title = new Sprite(384, 25,
				getBloodySniperActivity().getCreateResources().pauseTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager());
		addEntity(title);

		Sprite monster = new Sprite(90, 150,
				getBloodySniperActivity().getCreateResources().pauseMonsterTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager());
		addEntity(monster);

		Sprite resume = new Sprite(440, 190,
				getBloodySniperActivity().getCreateResources().pauseResumeUpgradeTextureRegion.getTextureRegion(0),
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseResumeUpgradeTextureRegion.getTextureRegion(1), 3);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseResumeUpgradeTextureRegion.getTextureRegion(0), 3);
					// The same Game object is set back, so it is in the state it was in when
					// paused.
					ManagerScene.setScene(getBloodySniperActivity(), mGame);
					mGame.setStopedGame(false);
				}
				return true;
			}
		};
		addEntity(resume);
		registerTouchArea(resume);

		// Inside the anonymous Sprite, this refers to the sprite, so the pause is captured here
		// for the Upgrade constructor.
		final Pause pause = this;
		Sprite upgrade = new Sprite(440, 340,
				getBloodySniperActivity().getCreateResources().pauseResumeUpgradeTextureRegion.getTextureRegion(2),
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseResumeUpgradeTextureRegion.getTextureRegion(3), 4);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseResumeUpgradeTextureRegion.getTextureRegion(2), 4);
					// The shop's back returns to this pause.
					Upgrade u = new Upgrade(getBloodySniperActivity(), pause);
					// The shop is filled before it becomes the engine's scene.
					u.onAddedToActivity();
					ManagerScene.setScene(getBloodySniperActivity(), u);
				}
				return true;
			}
		};
		addEntity(upgrade);
		registerTouchArea(upgrade);

		Sprite help = new Sprite(700, 190,
				getBloodySniperActivity().getCreateResources().pauseHelpTextureRegion.getTextureRegion(0),
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseHelpTextureRegion.getTextureRegion(1), 5);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseHelpTextureRegion.getTextureRegion(0), 5);
					// Help is built while this pause is the engine's scene, and goes back to it.
					ManagerScene.StatusLast = ManagerScene.SCENE_PAUSE;
					Help h = new Help(getBloodySniperActivity());
					h.onAddedToActivity();
					ManagerScene.setScene(getBloodySniperActivity(), h);
				}
				return true;
			}
		};
		addEntity(help);
		registerTouchArea(help);

		Sprite mainMenu = new Sprite(700, 335,
				getBloodySniperActivity().getCreateResources().pauseMainMenuOffTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					// Main menu uses two separate regions, On for pressed and Off for normal,
					// rather than tiles of one region.
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseMainMenuOnTextureRegion, 6);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().pauseMainMenuOffTextureRegion, 6);
					// Kept for Continue. The menu restarts its own music when sound is on.
					mGame.saveGame();
					Menu m = new Menu(getBloodySniperActivity());
					m.onAddedToActivity();
					// Once the menu is built, this pause's sprites are detached, so the pause is
					// not returned to.
					detachChildren();
					ManagerScene.setScene(getBloodySniperActivity(), m);
				}
				return true;
			}
		};
		addEntity(mainMenu);
		registerTouchArea(mainMenu);
	}
}
