// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite showing one tile of a tiled region at a time; its size is the current tile's. */
public class TiledSprite extends Sprite {

	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public TiledTextureRegion getTiledTextureRegion() {
		return (TiledTextureRegion) getTextureRegion();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	/** Shows tile pCurrentTileIndex (0 to getTileCount() - 1) and takes its size. */
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		final TiledTextureRegion region = getTiledTextureRegion();
		if (pCurrentTileIndex < 0 || pCurrentTileIndex >= region.getTileCount()) {
			throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + region.getTileCount());
		}
		mCurrentTileIndex = pCurrentTileIndex;
		mWidth = region.getTextureRegion(pCurrentTileIndex).getWidth();
		mHeight = region.getTextureRegion(pCurrentTileIndex).getHeight();
	}

	public int getTileCount() {
		return getTiledTextureRegion().getTileCount();
	}
}
