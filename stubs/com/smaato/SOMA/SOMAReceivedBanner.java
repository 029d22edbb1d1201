// Stand-in for the Smaato SDK's com.smaato.SOMA.SOMAReceivedBanner, written from the ad module's
// calls: the banner onReceiveAd is given, here its media type.
package com.smaato.SOMA;

public final class SOMAReceivedBanner {
	final AdDownloader.MediaType mMediaType;

	SOMAReceivedBanner(AdDownloader.MediaType mediaType) {
		mMediaType = mediaType;
	}
}
