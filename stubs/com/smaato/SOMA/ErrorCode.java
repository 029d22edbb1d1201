// Stand-in for the Smaato SDK's com.smaato.SOMA.ErrorCode, written from the ad module's calls: why
// a banner was not received.
package com.smaato.SOMA;

public enum ErrorCode {
	UNKNOWN_PUBLISHER_OR_ADSPACE_ID
}
