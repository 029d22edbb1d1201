// Stand-in for the Jumptap SDK's com.jumptap.adtag.utils.JtException, written from the ad module's
// calls: what JtAdView's constructor throws when it cannot be built.
package com.jumptap.adtag.utils;

public class JtException extends Exception {
	public JtException(String message) {
		super(message);
	}
}
