// Stands in for AndEngine (GLES2 API), which no registry serves: written from the game's calls; renders nothing.
package org.andengine.opengl.vbo;

/** Holds no buffers here, since nothing is drawn; shapes take it as AndEngine's do. */
public class VertexBufferObjectManager {
}
