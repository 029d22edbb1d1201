// Stand-in for the leaderboard SDK's OnScoreSubmitObserver (com.scoreloop.client.android.ui),
// written from its one caller: BloodySniperActivity implements it to open the result screen.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {

	/** Called on the main thread once a score passed to onGamePlayEnded has been kept. */
	void onScoreSubmit(int status, Exception error);
}
