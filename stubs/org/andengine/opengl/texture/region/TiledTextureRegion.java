// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Tiles given as regions, in order. As a plain region it answers for its first tile. */
public class TiledTextureRegion implements ITextureRegion {

	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this(pTexture, true, pTextureRegions);
	}

	/** With pPerformSameTextureSanityCheck, every tile must lie on pTexture. */
	public TiledTextureRegion(final ITexture pTexture, final boolean pPerformSameTextureSanityCheck,
			final ITextureRegion... pTextureRegions) {
		if (pTextureRegions.length == 0) {
			throw new IllegalArgumentException("A tiled region needs at least one tile!");
		}
		for (int i = 0; pPerformSameTextureSanityCheck && i < pTextureRegions.length; i++) {
			if (pTextureRegions[i].getTexture() != pTexture) {
				throw new IllegalArgumentException("Tile " + i + " (" + pTextureRegions[i].getAssetPath()
						+ ") is not on the tiled region's texture!");
			}
		}
		mTexture = pTexture;
		mTextureRegions = pTextureRegions.clone();
	}

	public int getTileCount() {
		return mTextureRegions.length;
	}

	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return mTextureRegions[pTileIndex];
	}

	public float getWidth(final int pTileIndex) {
		return mTextureRegions[pTileIndex].getWidth();
	}

	public float getHeight(final int pTileIndex) {
		return mTextureRegions[pTileIndex].getHeight();
	}

	@Override
	public float getWidth() {
		return mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return mTextureRegions[0].getHeight();
	}

	@Override
	public ITexture getTexture() {
		return mTexture;
	}

	@Override
	public String getAssetPath() {
		return mTextureRegions[0].getAssetPath();
	}
}
