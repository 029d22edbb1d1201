// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.opengl.view;

/** Told when the render view gets its surface (here: when it is attached to its window). */
public interface IRendererListener {

	public void onSurfaceCreated();
}
