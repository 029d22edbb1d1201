// Stand-in for the AdMob SDK's com.google.ads.AdRequest, written from the ad module's calls: a
// request that may be marked as a test request for given devices.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	public enum ErrorCode {
		INVALID_REQUEST
	}

	boolean mTesting;
	final Set<String> mTestDevices = new HashSet<String>();

	public void setTesting(boolean testing) {
		mTesting = testing;
	}

	public void addTestDevice(String device) {
		mTestDevices.add(device);
	}
}
