package com.torroro.bloodysniper_free.scene;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.CreateResources;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.color.Color;

/**
 * First scene. No texture exists before loading, so the progress bar is two plain rectangles.
 * Loading starts on the scene's first frame, which comes after the activity has registered its
 * handler, and runs beside the frames so that the bar grows; the handler runs once, on the first
 * frame after loading is over.
 */
public class Preloader extends BaseScene {

	public interface ILoadingResourcesFinishedHandler {
		public void loadingResourcesFinished();
	}

	private static final float BAR_WIDTH = 600;
	private static final float BAR_HEIGHT = 30;

	private ILoadingResourcesFinishedHandler mHandler;
	private Rectangle mBar;
	private static final long FRAME_MS = 5;

	private Thread mLoader;
	private volatile RuntimeException mFailure;
	private boolean mFinished;

	public Preloader(BloodySniperActivity pActivity) {
		setBloodySniperActivity(pActivity);
	}

	public void registerLoadingResourcesFinishedHandler(ILoadingResourcesFinishedHandler pHandler) {
		this.mHandler = pHandler;
	}

	@Override
	public void onAddedToActivity() {
		// The frame keeps its default colour; the red bar inside it starts empty.
		Rectangle frame = new Rectangle(
				(BloodySniperActivity.CAMERA_WIDTH - BAR_WIDTH) / 2 - 2,
				(BloodySniperActivity.CAMERA_HEIGHT - BAR_HEIGHT) / 2 - 2,
				BAR_WIDTH + 4, BAR_HEIGHT + 4,
				getBloodySniperActivity().getVertexBufferObjectManager());
		mBar = new Rectangle(2, 2, 0, BAR_HEIGHT,
				getBloodySniperActivity().getVertexBufferObjectManager());
		mBar.setColor(Color.RED);
		frame.attachChild(mBar);
		addEntity(frame);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mLoader == null) {
			mLoader = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						getBloodySniperActivity().getCreateResources().load(new CreateResources.ILoadResourcesCallback() {
							@Override
							public void loaded(int percent) {
								mBar.setWidth(BAR_WIDTH * percent / 100f);
							}
						});
					} catch (RuntimeException e) {
						mFailure = e;
					}
				}
			}, "Preloader");
			mLoader.start();
			return;
		}
		// A frame lasts up to FRAME_MS while the loader works, as the screen keeps being drawn.
		try {
			mLoader.join(FRAME_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (mFailure != null) {
			throw mFailure;
		}
		if (!mLoader.isAlive() && !mFinished && mHandler != null) {
			mFinished = true;
			mHandler.loadingResourcesFinished();
		}
	}
}
