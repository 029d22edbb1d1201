// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Makes regions from images in the assets: the region's size is the image's own (read from its
 * PNG or JPEG header), placed at the given spot of the atlas, which must hold it.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	/** pAssetBasePath must end with '/', or be empty. */
	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be length zero.");
		}
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		final int[] size = readImageSize(pContext, path);
		checkBounds(pBitmapTextureAtlas, path, pTextureX, pTextureY, size);
		return new TextureRegion(pBitmapTextureAtlas, size[0], size[1], path);
	}

	private static void checkBounds(final BitmapTextureAtlas pAtlas, final String pPath, final int pX,
			final int pY, final int[] pSize) {
		if (pX < 0 || pY < 0 || pX + pSize[0] > pAtlas.getWidth() || pY + pSize[1] > pAtlas.getHeight()) {
			throw new IllegalArgumentException("Supplied texture source '" + pPath + "' (" + pSize[0] + "x"
					+ pSize[1] + " at " + pX + "," + pY + ") must not exceed bounds of Texture ("
					+ pAtlas.getWidth() + "x" + pAtlas.getHeight() + ").");
		}
	}

	/** Width and height of an image asset; a missing or unreadable asset throws, naming the path. */
	private static int[] readImageSize(final Context pContext, final String pPath) {
		InputStream in;
		try {
			in = pContext.getAssets().open(pPath);
		} catch (IOException e) {
			throw new IllegalArgumentException("Asset not found: " + pPath, e);
		}
		try {
			final DataInputStream data = new DataInputStream(new java.io.BufferedInputStream(in));
			data.mark(64);
			final int b0 = data.readUnsignedByte();
			final int b1 = data.readUnsignedByte();
			int[] size = null;
			if (b0 == 0x89 && b1 == 'P') {
				size = readPngSize(data);
			} else if (b0 == 0xFF && b1 == 0xD8) {
				size = readJpegSize(data);
			} else {
				data.reset();
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(data, null, options);
				size = new int[] { options.outWidth, options.outHeight };
			}
			if (size == null || size[0] <= 0 || size[1] <= 0) {
				throw new IllegalArgumentException("Not a readable image: " + pPath);
			}
			return size;
		} catch (IOException e) {
			throw new IllegalArgumentException("Not a readable image: " + pPath, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// closing a read asset
			}
		}
	}

	/** After the signature's first two bytes: the rest of it, then IHDR's width and height. */
	private static int[] readPngSize(final DataInputStream pData) throws IOException {
		pData.skipBytes(6);
		pData.readInt(); // chunk length
		final byte[] type = new byte[4];
		pData.readFully(type);
		if (type[0] != 'I' || type[1] != 'H' || type[2] != 'D' || type[3] != 'R') {
			return null;
		}
		return new int[] { pData.readInt(), pData.readInt() };
	}

	/** Walks the segments to the first start-of-frame marker, which holds height then width. */
	private static int[] readJpegSize(final DataInputStream pData) throws IOException {
		try {
			while (true) {
				int marker = pData.readUnsignedByte();
				if (marker != 0xFF) {
					return null;
				}
				do {
					marker = pData.readUnsignedByte();
				} while (marker == 0xFF);
				if (marker == 0xD8 || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
					continue;
				}
				final int length = pData.readUnsignedShort();
				final boolean startOfFrame = marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8
						&& marker != 0xCC;
				if (startOfFrame) {
					pData.readUnsignedByte(); // precision
					final int height = pData.readUnsignedShort();
					final int width = pData.readUnsignedShort();
					return new int[] { width, height };
				}
				int toSkip = length - 2;
				while (toSkip > 0) {
					final int skipped = pData.skipBytes(toSkip);
					if (skipped <= 0) {
						throw new EOFException();
					}
					toSkip -= skipped;
				}
			}
		} catch (EOFException e) {
			return null;
		}
	}
}
