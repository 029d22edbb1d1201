// Stand-in for the Smaato SDK's com.smaato.SOMA.AdListener, written from the ad module's calls.
// SOMABanner answers onReceiveAd or onFailedToReceiveAd.
package com.smaato.SOMA;

public interface AdListener {
	void onReceiveAd(AdDownloader downloader, SOMAReceivedBanner banner);

	void onFailedToReceiveAd(AdDownloader downloader, ErrorCode error);
}
