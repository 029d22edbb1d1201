// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

import org.andengine.opengl.view.RenderSurfaceView;

/** The largest size of the given width:height ratio that fits the space offered. */
public class RatioResolutionPolicy extends BaseResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(final float pRatio) {
		mRatio = pRatio;
	}

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec,
			final int pHeightMeasureSpec) {
		final int specWidth = MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = MeasureSpec.getSize(pHeightMeasureSpec);
		if (specHeight > 0 && (float) specWidth / specHeight > mRatio) {
			pRenderSurfaceView.setMeasuredDimensionProxy(Math.round(specHeight * mRatio), specHeight);
		} else {
			pRenderSurfaceView.setMeasuredDimensionProxy(specWidth, Math.round(specWidth / mRatio));
		}
	}
}
