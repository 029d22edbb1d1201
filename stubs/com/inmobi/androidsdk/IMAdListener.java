// Stand-in for the InMobi SDK's com.inmobi.androidsdk.IMAdListener, written from the ad module's
// calls. IMAdView answers onAdRequestCompleted or onAdRequestFailed.
package com.inmobi.androidsdk;

public interface IMAdListener {
	void onAdRequestCompleted(IMAdView view);

	void onAdRequestFailed(IMAdView view, IMAdRequest.ErrorCode errorCode);

	void onShowAdScreen(IMAdView view);

	void onDismissAdScreen(IMAdView view);
}
