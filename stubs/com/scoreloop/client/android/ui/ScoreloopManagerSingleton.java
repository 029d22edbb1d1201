// Stand-in for the leaderboard SDK's ScoreloopManagerSingleton (com.scoreloop.client.android.ui),
// written from its callers (BloodySniperActivity, Died): init, get and destroy of the one manager.
package com.scoreloop.client.android.ui;

import android.content.Context;

public final class ScoreloopManagerSingleton {

	private static ScoreloopManager sManager;

	private ScoreloopManagerSingleton() {
	}

	/** Makes the manager for this game; a later init (a new activity) replaces it. */
	public static void init(Context context, String gameSecret) {
		sManager = new ScoreloopManager(context, gameSecret);
	}

	public static ScoreloopManager get() {
		if (sManager == null) {
			throw new IllegalStateException("ScoreloopManagerSingleton.init was not called");
		}
		return sManager;
	}

	public static void destroy() {
		sManager = null;
	}
}
