// Stand-in for the leaderboard SDK's manager (com.scoreloop.client.android.ui), written from its
// callers (BloodySniperActivity, Died). There is no server here: scores are kept on the device in
// SharedPreferences, best first, and EntryScreenActivity / ShowResultOverlayActivity show them.
package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ScoreloopManager {

	private static final String PREFS = "leaderboard_scores";
	private static final String KEY_SCORES = "scores";
	private static final String KEY_LAST = "last";
	private static final String SEPARATOR = "\n";
	private static final int STATUS_SUCCESS = 1;

	private final Context mContext;
	/** Kept as given: no server is asked, so nothing checks it. */
	private final String mGameSecret;
	private OnScoreSubmitObserver mObserver;

	ScoreloopManager(Context context, String gameSecret) {
		mContext = context.getApplicationContext();
		mGameSecret = gameSecret;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		mObserver = observer;
	}

	/** A toast greeting the player, with the best kept score once there is one. */
	public void showWelcomeBackToast(long duration) {
		List<Double> scores = loadScores(mContext);
		String text = scores.isEmpty() ? "Welcome back!"
				: "Welcome back! Your best score: " + format(scores.get(0).doubleValue());
		Toast.makeText(mContext, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * Keeps the score in the local list (best first) and as the last submitted score, then tells
	 * the registered observer on the main thread. The game has a single mode; the caller passes null.
	 */
	public void onGamePlayEnded(Double score, Integer mode) {
		List<Double> scores = loadScores(mContext);
		scores.add(score);
		Collections.sort(scores, Collections.reverseOrder());
		StringBuilder kept = new StringBuilder();
		for (Double s : scores) {
			if (kept.length() > 0) kept.append(SEPARATOR);
			kept.append(s.doubleValue());
		}
		prefs(mContext).edit().putString(KEY_SCORES, kept.toString())
				.putString(KEY_LAST, String.valueOf(score.doubleValue())).apply();

		final OnScoreSubmitObserver observer = mObserver;
		if (observer != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					observer.onScoreSubmit(STATUS_SUCCESS, null);
				}
			});
		}
	}

	static List<Double> loadScores(Context context) {
		List<Double> scores = new ArrayList<Double>();
		String kept = prefs(context).getString(KEY_SCORES, "");
		if (kept.length() > 0) {
			for (String s : kept.split(SEPARATOR)) {
				scores.add(Double.valueOf(s));
			}
		}
		return scores;
	}

	/** The last submitted score, or null when none was submitted. */
	static Double loadLastScore(Context context) {
		String last = prefs(context).getString(KEY_LAST, null);
		return last == null ? null : Double.valueOf(last);
	}

	static String format(double score) {
		return score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
