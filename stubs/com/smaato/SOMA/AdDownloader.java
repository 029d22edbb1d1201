// Stand-in for the Smaato SDK's com.smaato.SOMA.AdDownloader, written from the ad module's calls:
// what downloads a banner (SOMABanner is one) and the media types it may ask for.
package com.smaato.SOMA;

public interface AdDownloader {

	enum MediaType {
		IMG, ALL
	}
}
