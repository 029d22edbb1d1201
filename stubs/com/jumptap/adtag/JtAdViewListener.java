// Stand-in for the Jumptap SDK's com.jumptap.adtag.JtAdViewListener, written from the ad module's
// calls. JtAdView answers onNewAd.
package com.jumptap.adtag;

public interface JtAdViewListener {
	void onNewAd(JtAdView view, int widgetId, String adId);

	void onNoAdFound(JtAdView view, int widgetId);

	void onAdError(JtAdView view, int widgetId, int errorCode);

	void onBeginAdInteraction(JtAdView view, int widgetId);

	void onEndAdInteraction(JtAdView view, int widgetId);

	void onHide(JtAdView view, int widgetId);

	void onInterstitialDismissed(JtAdView view, int widgetId);

	void onFocusChange(JtAdView view, int widgetId, boolean hasFocus);
}
