// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.engine.camera;

/** The part of the scene shown on the surface; maps surface pixels to scene units. */
public class Camera {

	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/** Scene x for a surface x, on a surface pSurfaceWidth pixels wide. */
	public float surfaceToSceneX(final float pSurfaceX, final int pSurfaceWidth) {
		return mX + pSurfaceX * mWidth / pSurfaceWidth;
	}

	/** Scene y for a surface y, on a surface pSurfaceHeight pixels high. */
	public float surfaceToSceneY(final float pSurfaceY, final int pSurfaceHeight) {
		return mY + pSurfaceY * mHeight / pSurfaceHeight;
	}
}
