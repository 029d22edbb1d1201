/*
 * Gives each game screen an integer id and switches the engine's active scene on request.
 */
package com.torroro.bloodysniper_free.scene;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class ManagerScene {

	/**
	 * Shared mutable status that starts at -1, the same value as SCENE_NONE; nothing here writes
	 * it.
	 */
	public static int StatusLast = -1;
	
	public static final int SCENE_NONE = -1;
	public static final int SCENE_MENU = 0;
	public static final int SCENE_GAME = 1;
	public static final int SCENE_PAUSE = 2;
	public static final int SCENE_DIED = 3;
	public static final int SCENE_FREE_COINS = 4;
	public static final int SCENE_GET_COINS = 5;
	public static final int SCENE_HELP = 6;
	public static final int SCENE_INFO = 7;
	public static final int SCENE_PRELOADER = 8;
	public static final int SCENE_UPGRADE = 9;
	
	/**
	 * Only forwards to the engine, so the caller must build the scene fully first.
	 */
	public static void setScene(BaseGameActivity pActivity, Scene pScene){
		pActivity.getEngine().setScene(pScene);
	}
	
}
