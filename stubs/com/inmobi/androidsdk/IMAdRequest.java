// Stand-in for the InMobi SDK's com.inmobi.androidsdk.IMAdRequest, written from the ad module's
// calls: a request that may be marked as a test request.
package com.inmobi.androidsdk;

public class IMAdRequest {

	public enum ErrorCode {
		INVALID_APP_ID, INVALID_REQUEST
	}

	boolean mTestMode;

	public void setTestMode(boolean testMode) {
		mTestMode = testMode;
	}
}
