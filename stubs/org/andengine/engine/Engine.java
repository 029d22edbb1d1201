// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game: while started, a frame is posted on the main thread's Looper every
 * {@link #getFrameLengthMillis()} ms (so a test's clock drives it), updating the current scene
 * with the seconds since the previous frame. Touches on the render view, while running, are mapped
 * through the camera to scene coordinates and handed to the current scene at once.
 */
public class Engine {

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};

	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	/** Milliseconds between two frames (60 a second here). */
	protected long getFrameLengthMillis() {
		return 16;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, getFrameLengthMillis());
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public void onDestroy() {
		stop();
	}

	private void onTick() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastTickMillis) / 1000f;
		mLastTickMillis = now;
		mHandler.postDelayed(mFrame, getFrameLengthMillis());
		if (mScene != null) {
			mScene.onUpdate(secondsElapsed);
		}
	}

	/**
	 * A touch on the render view; ignored while stopped. Without multi-touch only the first
	 * pointer counts; with it, each pointer's down, move and up is a touch of its own.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (!mRunning) {
			return true;
		}
		final boolean multiTouch = mEngineOptions.getTouchOptions().needsMultiTouch();
		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dispatch(pView, pMotionEvent, 0, TouchEvent.ACTION_DOWN);
			break;
		case MotionEvent.ACTION_UP:
			dispatch(pView, pMotionEvent, 0, TouchEvent.ACTION_UP);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (multiTouch) {
				dispatch(pView, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (multiTouch) {
				dispatch(pView, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
			}
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			final int action = pMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE ? TouchEvent.ACTION_MOVE
					: TouchEvent.ACTION_CANCEL;
			final int count = multiTouch ? pMotionEvent.getPointerCount() : 1;
			for (int i = 0; i < count; i++) {
				dispatch(pView, pMotionEvent, i, action);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void dispatch(final View pView, final MotionEvent pMotionEvent, final int pPointerIndex,
			final int pAction) {
		if (mScene == null) {
			return;
		}
		final int surfaceWidth = pView.getWidth() > 0 ? pView.getWidth() : Math.round(mCamera.getWidth());
		final int surfaceHeight = pView.getHeight() > 0 ? pView.getHeight() : Math.round(mCamera.getHeight());
		mScene.onSceneTouchEvent(TouchEvent.obtain(mCamera.surfaceToSceneX(pMotionEvent.getX(pPointerIndex), surfaceWidth),
				mCamera.surfaceToSceneY(pMotionEvent.getY(pPointerIndex), surfaceHeight), pAction));
	}
}
