/*
 * Scene base shared by the game's screens: it holds the owning activity, whose vertex buffer
 * object manager every sprite it creates needs, so setBloodySniperActivity must be called before
 * clickedSprite or either convertToSprite. It offers helpers to reparent entities, swap a sprite's
 * texture in place, and draw an integer as a row of sprites from a tiled region, where tiles 0 to
 * 9 are digits and tiles 10 and 11 are used for negative and positive signs. Subclasses build
 * their content in onAddedToActivity.
 */
package com.torroro.bloodysniper_free.scene;

import com.torroro.bloodysniper_free.BloodySniperActivity;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BaseScene extends Scene {

	private BloodySniperActivity mActivity;

	public void setBloodySniperActivity(BloodySniperActivity mBloodySniper) {
		this.mActivity = mBloodySniper;
	}

	public BloodySniperActivity getBloodySniperActivity() {
		return mActivity;
	}

	/**
	 * Each entity is detached from any current parent first, so one already attached elsewhere,
	 * even to this scene, is moved here rather than attached twice; entities are appended in
	 * argument order, so later ones are drawn on top.
	 */
	public void addEntity(IEntity... pEntity) {
		for (int i = 0; i < pEntity.length; i++) {
			pEntity[i].detachSelf();
			attachChild(pEntity[i]);
		}
	}

	public void removeEntity(IEntity pEntity) {
		detachChild(pEntity);
	}

	/**
	 * Empty hook that subclasses override to build their content; callers construct the scene,
	 * call this, then hand it to ManagerScene, as Died does for Game and Menu.
	 */
	public void onAddedToActivity() {
	}

	/**
	 * Replaces the child at pIndex with a new sprite at the same position showing pTextureRegion,
	 * and the child there must be a Sprite or the cast fails. The new sprite is inserted at pIndex
	 * first, which pushes the old one to pIndex + 1, and only then is the old one detached, so the
	 * new sprite keeps the old draw-order slot.
	 */
	public void clickedSprite(ITextureRegion pTextureRegion, int pIndex) {
		Sprite mSprite;
		mSprite = (Sprite) this.getChild(pIndex);
		Sprite s = new Sprite(mSprite.getX(), mSprite.getY(), pTextureRegion,
				this.getBloodySniperActivity().getVertexBufferObjectManager());
		attachChild(s, pIndex);
		detachChild(mSprite);
	}

	public Scene getScene() {
		return this;
	}

	/**
	 * Draws the absolute value of pArgument as sprites attached to pEntity, padded with leading
	 * zero tiles to at least pMinimumSymbol symbols, with a sign tile on the left when showSign is
	 * set and the value is nonzero. For pArgument 0 the digit loop adds nothing, so the output is
	 * pMinimumSymbol zeros, or nothing if that is 0 or less. Example: 42 with minimum 5 fills the
	 * list with tiles 2, 4, 0, 0, 0, which read 00042 after the right-to-left layout.
	 */
	public void convertToSprite(float pX, float pY, Entity pEntity,
			TiledTextureRegion pRegion, int pArgument, int pMinimumSymbol,
			boolean showSign) {

		float startX = pX;
		float startY = pY;

		int digit = 0;
		ArrayList<Sprite> sprites = new ArrayList<Sprite>();

		int arg = Math.abs(pArgument);
		int count = 0;
		int width = 0;
		// digits are collected starting from the least significant one
		while (arg != 0) {
			digit = arg % 10;
			sprites.add(new Sprite(startX, startY, pRegion
					.getTextureRegion(digit), getBloodySniperActivity()
					.getVertexBufferObjectManager()));
			width += pRegion.getTextureRegion(digit).getWidth();
			arg = arg / 10;
			++count;
		}

		// Padding counts only real digits, so a value with pMinimumSymbol or more digits gets no
		// zeros and is never truncated.
		for (int i = count; i < pMinimumSymbol; ++i) {
			sprites.add(new Sprite(startX, startY, pRegion
					.getTextureRegion(0), getBloodySniperActivity()
					.getVertexBufferObjectManager()));
			width += pRegion.getTextureRegion(digit).getWidth();
		}

		if (showSign && pArgument != 0) {
			if (pArgument < 0) { // minus sign
				sprites.add(new Sprite(startX, startY, pRegion
						.getTextureRegion(10), getBloodySniperActivity()
						.getVertexBufferObjectManager()));
				width += pRegion.getTextureRegion(10).getWidth();
			} else {
				sprites.add(new Sprite(startX, startY, pRegion
						.getTextureRegion(11), getBloodySniperActivity()
						.getVertexBufferObjectManager()));
				width += pRegion.getTextureRegion(11).getWidth();
			}
		}

		// sprites are laid out from right to left
		for (Sprite s : sprites) {
			// The list holds the least significant symbol first, so it is placed furthest right at
			// startX plus the accumulated width, and each following symbol steps left.
			s.setPosition(width + startX, startY);
			width -= pRegion.getTextureRegion(digit).getWidth();
			pEntity.attachChild(s);
		}

	}

	/**
	 * Same layout as the overload above, but every digit and padding sprite gets its own deepCopy
	 * of pModif, because one modifier instance keeps its own elapsed state and could not drive
	 * several sprites independently. The sign sprites receive no modifier here; the minus sign
	 * also overrides registerEntityModifier to drop any modifier registered later, while the plus
	 * sign's override just passes it to the superclass.
	 */
	public void convertToSprite(float pX, float pY, Entity pEntity,
			TiledTextureRegion pRegion, int pArgument, int pMinimumSymbol,
			boolean showSign, final AlphaModifier pModif) {

		float startX = pX;
		float startY = pY;

		int digit = 0;
		ArrayList<Sprite> sprites = new ArrayList<Sprite>();

		int arg = Math.abs(pArgument);
		int count = 0;
		int width = 0;

		// digits are collected starting from the least significant one
		while (arg != 0) {
			digit = arg % 10;
			Sprite s = new Sprite(startX, startY, pRegion
					.getTextureRegion(digit), getBloodySniperActivity()
					.getVertexBufferObjectManager());
			s.registerEntityModifier(pModif.deepCopy());
			sprites.add(s);
			width += pRegion.getTextureRegion(digit).getWidth();
			arg = arg / 10;
			++count;
		}

		for (int i = count; i < pMinimumSymbol; ++i) {
			Sprite s = new Sprite(startX, startY, pRegion
					.getTextureRegion(0), getBloodySniperActivity()
					.getVertexBufferObjectManager());
			s.registerEntityModifier(pModif.deepCopy());
			sprites.add(s);
			width += pRegion.getTextureRegion(digit).getWidth();
		}

		if (showSign && pArgument != 0) {
			if (pArgument < 0) { // minus sign
				sprites.add(new Sprite(startX, startY, pRegion
						.getTextureRegion(10), getBloodySniperActivity()
						.getVertexBufferObjectManager()) {
					@Override
					public void registerEntityModifier(
							IEntityModifier pEntityModifier) {
						// modifiers are ignored for the minus sign
					}
				});
				width += pRegion.getTextureRegion(10).getWidth();
			} else {
				sprites.add(new Sprite(startX, startY, pRegion
						.getTextureRegion(11), getBloodySniperActivity()
						.getVertexBufferObjectManager()) {
					@Override
					public void registerEntityModifier(
							IEntityModifier pEntityModifier) {
						super.registerEntityModifier(pEntityModifier);
					}
				});
				width += pRegion.getTextureRegion(11).getWidth();
			}
		}

		// sprites are laid out from right to left
		for (Sprite mSprite : sprites) {
			mSprite.setPosition(width + startX, startY);
			width -= pRegion.getTextureRegion(digit).getWidth();
			pEntity.attachChild(mSprite);
		}

	}
}
