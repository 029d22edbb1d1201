// Stand-in for the in-app billing library's Transaction (net.robotmedia.billing.model): only its
// PurchaseState, which BloodySniperActivity's observer tests for PURCHASED. The billing stand-in
// itself only ever answers CANCELLED.
package net.robotmedia.billing.model;

public final class Transaction {

	public enum PurchaseState {
		PURCHASED, CANCELLED
	}

	private Transaction() {
	}
}
