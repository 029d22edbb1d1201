// Stand-in for the in-app billing library's AbstractBillingObserver (net.robotmedia.billing.helper),
// which BloodySniperActivity subclasses and registers with BillingController.
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver {

	/** Kept as given: nothing here restores past transactions, the one use it would have. */
	private final Activity mActivity;

	public AbstractBillingObserver(Activity activity) {
		mActivity = activity;
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);
}
