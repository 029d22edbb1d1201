// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.engine.handler;

/** Called once a frame with the seconds since the previous frame. */
public interface IUpdateHandler {

	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
