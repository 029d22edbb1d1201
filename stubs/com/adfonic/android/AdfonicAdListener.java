// Stand-in for the Adfonic SDK's com.adfonic.android.AdfonicAdListener, written from the ad
// module's calls. AdfonicAdView answers AdfonicAdReturned or AdfonicAdFailed.
package com.adfonic.android;

public interface AdfonicAdListener {
	void AdfonicAdReturned();

	void AdfonicAdFailed();
}
