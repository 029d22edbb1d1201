// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle of a texture. */
public interface ITextureRegion {

	public float getWidth();

	public float getHeight();

	public ITexture getTexture();

	/** The asset the region was read from, base path included (an addition of the stand-in). */
	public String getAssetPath();
}
