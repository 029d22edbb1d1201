package com.torroro.bloodysniper_free.scene;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.Sound;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * Help picture with a back button. Back goes where ManagerScene.StatusLast says help was opened
 * from: a new Menu, or the same Pause (the engine's scene when this Help was built).
 */
public class Help extends BaseScene {

	private Scene mFrom;

	public Help(BloodySniperActivity pActivity) {
		setBloodySniperActivity(pActivity);
		this.mFrom = pActivity.getEngine().getScene();
	}

	@Override
	public void onAddedToActivity() {
		Sprite background = new Sprite(0, 0,
				getBloodySniperActivity().getCreateResources().helpBackGroundTextureRegion,
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// An up anywhere on the picture resets the back button (index 1).
				if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().generalBackTextureRegion.getTextureRegion(0), 1);
				}
				return false;
			}
		};
		addEntity(background);
		registerTouchArea(background);

		Sprite back = new Sprite(20, 20,
				getBloodySniperActivity().getCreateResources().generalBackTextureRegion.getTextureRegion(0),
				getBloodySniperActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) {
						Sound.playSound(6);
					}
					clickedSprite(getBloodySniperActivity().getCreateResources().generalBackTextureRegion.getTextureRegion(1), 1);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(getBloodySniperActivity().getCreateResources().generalBackTextureRegion.getTextureRegion(0), 1);
					if (ManagerScene.StatusLast == ManagerScene.SCENE_PAUSE) {
						// The pause and its game are kept as they were.
						ManagerScene.setScene(getBloodySniperActivity(), mFrom);
					} else {
						Menu m = new Menu(getBloodySniperActivity());
						m.onAddedToActivity();
						detachChildren();
						ManagerScene.setScene(getBloodySniperActivity(), m);
					}
				}
				return true;
			}
		};
		addEntity(back);
		registerTouchArea(back);
	}
}
