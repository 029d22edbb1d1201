// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Moves the alpha from one value to another, linearly, over the duration (seconds). Its time is
 * its own: one modifier registered on several entities advances with each of their updates.
 */
public class AlphaModifier implements IEntityModifier {

	private final float mDuration;
	private final float mFromAlpha;
	private final float mToAlpha;
	private float mSecondsElapsed;
	private boolean mFinished;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		mDuration = pDuration;
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	/** A new modifier with the same fade and a time of its own, for another entity. */
	public AlphaModifier deepCopy() {
		return new AlphaModifier(mDuration, mFromAlpha, mToAlpha);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return;
		}
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		final float progress = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
		pItem.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * progress);
		mFinished = mSecondsElapsed >= mDuration;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}
}
