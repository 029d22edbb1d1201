/*
 * Declares a class whose only member is an empty constructor.
 */
package com.torroro.bloodysniper_free.classes;

public class GraphicSniper {
	
	
	public GraphicSniper(){

		
	}

}
