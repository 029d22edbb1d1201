// Stand-in for the in-app billing library's BillingRequest (net.robotmedia.billing): only its
// ResponseCode, which BillingController hands its observers' onRequestPurchaseResponse.
package net.robotmedia.billing;

public final class BillingRequest {

	public enum ResponseCode {
		RESULT_USER_CANCELED
	}

	private BillingRequest() {
	}
}
