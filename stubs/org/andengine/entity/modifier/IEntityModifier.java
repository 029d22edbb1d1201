// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Changes an entity over time; registered on an entity, it runs with the entity's frames until finished. */
public interface IEntityModifier {

	public void onUpdate(float pSecondsElapsed, IEntity pItem);

	public boolean isFinished();
}
