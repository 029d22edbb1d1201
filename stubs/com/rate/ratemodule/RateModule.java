// Stand-in for the rate prompt module (com.rate.ratemodule), written from its caller (Menu's Play
// button, which makes one on every Play). It counts its constructions in SharedPreferences; once
// the count reaches the given number it shows a dialog: "Rate it" opens the package's page on the
// named store, "Skip" starts the count again, "Never" stops the prompt for good (so does Rate it).
// onRateShow and onRateDismiss bracket the dialog.
package com.rate.ratemodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateModule {

	private static final String PREFS = "rate_module";
	private static final String KEY_COUNT = "count";
	private static final String KEY_NEVER = "never";
	private static final String STORE_GOOGLE = "google";

	private final Activity mActivity;
	private final String mPackageName;
	private final IRateModuleListener mListener;
	private final SharedPreferences mPrefs;
	// The caller passes true and null for these two; their meaning can't be told from it, so they
	// are kept as given.
	private final boolean mFlag;
	private final String mText;

	public RateModule(Activity activity, boolean flag, int showAfter, String text, String packageName,
			String store, IRateModuleListener listener) {
		if (!STORE_GOOGLE.equals(store)) {
			throw new IllegalArgumentException("unknown store: " + store);
		}
		mActivity = activity;
		mFlag = flag;
		mText = text;
		mPackageName = packageName;
		mListener = listener;
		mPrefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);

		if (mPrefs.getBoolean(KEY_NEVER, false)) return;
		int count = mPrefs.getInt(KEY_COUNT, 0) + 1;
		mPrefs.edit().putInt(KEY_COUNT, count).apply();
		if (count >= showAfter) show();
	}

	private void show() {
		AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("Rate the game")
				.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						neverAgain();
						openStorePage();
						mListener.onRateItClick();
					}
				})
				.setNeutralButton("Skip", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						mPrefs.edit().putInt(KEY_COUNT, 0).apply();
						mListener.onSkipClick();
					}
				})
				.setNegativeButton("Never", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						neverAgain();
						mListener.onNeverShowAgainClick();
					}
				})
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				mListener.onRateDismiss();
			}
		});
		dialog.show();
		mListener.onRateShow();
	}

	private void neverAgain() {
		mPrefs.edit().putBoolean(KEY_NEVER, true).apply();
	}

	/** The store app's page for the package, or its web page when no store app is installed. */
	private void openStorePage() {
		try {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + mPackageName)));
		} catch (ActivityNotFoundException e) {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + mPackageName)));
		}
	}
}
