// Stand-in for the AdMob SDK's com.google.ads.AdListener, written from the ad module's calls (the
// listener AdvtButton gives AdView). AdView answers onReceiveAd or onFailedToReceiveAd.
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
