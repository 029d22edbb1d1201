// Stand-in for the old Facebook SDK's Facebook class (com.facebook.android), written from its
// callers (BloodySniperActivity, Died, Info, FreeCoins). There is no Facebook service here, so it
// signs nobody in: authorize and dialog answer the listener's onError, on the main thread, with a
// DialogError saying the service is not available.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** Kept as given: no service is asked, so nothing reads it. */
	private final String mAppId;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		answerNotAvailable(listener, "Facebook sign-in is not available");
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		answerNotAvailable(listener, "Facebook dialog \"" + action + "\" is not available");
	}

	/** authorize starts no sign-in activity here, so no result ever belongs to it. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	private static void answerNotAvailable(final DialogListener listener, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new DialogError(message));
			}
		});
	}
}
