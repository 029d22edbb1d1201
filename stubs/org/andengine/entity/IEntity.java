// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/** A node of the scene tree: position relative to its parent, size, colour, visibility, children. */
public interface IEntity {

	public void onUpdate(float pSecondsElapsed);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public Object getUserData();

	public void setUserData(Object pUserData);

	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public float getWidth();

	public float getHeight();

	public void setWidth(float pWidth);

	public void setColor(Color pColor);

	public void setColor(float pRed, float pGreen, float pBlue);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public boolean hasParent();

	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public int getChildCount();

	public IEntity getChild(int pIndex);

	public void attachChild(IEntity pEntity);

	public void attachChild(IEntity pEntity, int pIndex);

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public void detachChildren();

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);
}
