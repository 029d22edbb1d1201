// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/** Something a scene hands touches to, once registered with Scene.registerTouchArea. */
public interface ITouchArea {

	/** Whether the scene point lies inside. */
	public boolean contains(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);

	/** Returns true when it handled the touch, which then goes to no other area. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
