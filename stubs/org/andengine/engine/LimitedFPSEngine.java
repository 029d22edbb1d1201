// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** An engine running pFramesPerSecond frames a second: one every 1000 / fps ms. */
public class LimitedFPSEngine extends Engine {

	private final int mFramesPerSecond;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		if (pFramesPerSecond <= 0) {
			throw new IllegalArgumentException("pFramesPerSecond must be > 0!");
		}
		mFramesPerSecond = pFramesPerSecond;
	}

	@Override
	protected long getFrameLengthMillis() {
		return Math.max(1, 1000 / mFramesPerSecond);
	}
}
