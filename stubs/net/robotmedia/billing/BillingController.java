// Stand-in for the in-app billing library's BillingController (net.robotmedia.billing), written
// from its callers (BloodySniperActivity, Menu's remove-ads button, GetCoins' coin packs). No store
// is reachable here, so it answers unpaid: billing is reported supported, and every purchase
// request is answered to each registered observer, on the main thread, as cancelled by the user.
// It never reports a purchase as made.
package net.robotmedia.billing;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public final class BillingController {

	public interface IConfiguration {
		byte[] getObfuscationSalt();

		String getPublicKey();
	}

	private static final String TAG = "BillingController";
	private static final List<AbstractBillingObserver> sObservers = new ArrayList<AbstractBillingObserver>();
	private static boolean sDebug;
	/** Kept as given: no purchase is ever confirmed, so no signature is checked with it. */
	private static IConfiguration sConfiguration;

	private BillingController() {
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		if (!sObservers.contains(observer)) {
			sObservers.add(observer);
		}
	}

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	public static void setConfiguration(IConfiguration configuration) {
		sConfiguration = configuration;
	}

	public static void checkBillingSupported(Context context) {
		for (final AbstractBillingObserver observer : snapshot()) {
			post(new Runnable() {
				@Override
				public void run() {
					observer.onBillingChecked(true);
				}
			});
		}
	}

	/** confirm would confirm a delivered purchase; none is ever delivered here. */
	public static void requestPurchase(Context context, final String itemId, boolean confirm) {
		if (sDebug) {
			Log.d(TAG, "purchase requested: " + itemId + ", answered as cancelled by the user");
		}
		for (final AbstractBillingObserver observer : snapshot()) {
			post(new Runnable() {
				@Override
				public void run() {
					observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_USER_CANCELED);
					observer.onPurchaseStateChanged(itemId, Transaction.PurchaseState.CANCELLED);
				}
			});
		}
	}

	private static List<AbstractBillingObserver> snapshot() {
		return new ArrayList<AbstractBillingObserver>(sObservers);
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
