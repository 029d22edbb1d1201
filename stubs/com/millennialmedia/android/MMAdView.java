// Stand-in for the Millennial Media SDK's com.millennialmedia.android.MMAdView, written from the ad
// module's calls. No ad network can be reached here: the banner is a plain View, sized by the
// "width" and "height" meta values when given, which, when asked for an ad, answers its listener
// on the main thread: MMAdReturned, or MMAdFailed when no app id (apid) was given.
package com.millennialmedia.android;

import java.util.Hashtable;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MMAdView extends View {

	public interface MMAdListener {
		void MMAdReturned(MMAdView adView);

		void MMAdFailed(MMAdView adView);

		void MMAdClickedToNewBrowser(MMAdView adView);

		void MMAdClickedToOverlay(MMAdView adView);

		void MMAdOverlayLaunched(MMAdView adView);

		void MMAdRequestIsCaching(MMAdView adView);

		void MMAdCachingCompleted(MMAdView adView, boolean success);
	}

	private final String mApid;
	private final String mAdType;
	private boolean mIgnoresDensityScaling;
	private MMAdListener mListener;

	public MMAdView(Activity activity, String apid, String adType, int refreshInterval) {
		super(activity);
		mApid = apid;
		mAdType = adType;
	}

	public void setIgnoresDensityScaling(boolean ignores) {
		mIgnoresDensityScaling = ignores;
	}

	public void setMetaValues(Hashtable<String, String> metaValues) {
		float scale = mIgnoresDensityScaling ? 1f : getResources().getDisplayMetrics().density;
		try {
			setMinimumWidth((int) (Integer.parseInt(metaValues.get("width")) * scale + 0.5f));
			setMinimumHeight((int) (Integer.parseInt(metaValues.get("height")) * scale + 0.5f));
		} catch (NumberFormatException e) {
			// no usable size: the view keeps wrapping its content
		}
	}

	public void setListener(MMAdListener listener) {
		mListener = listener;
	}

	public void callForAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (mApid == null || mApid.length() == 0 || mAdType == null) {
					mListener.MMAdFailed(MMAdView.this);
				} else {
					mListener.MMAdReturned(MMAdView.this);
				}
			}
		});
	}

	/** Measures to the banner's size (at most what the parent allows), as a loaded banner does. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}
}
