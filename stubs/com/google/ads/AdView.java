// Stand-in for the AdMob SDK's com.google.ads.AdView, written from the ad module's calls. No ad
// network can be reached here: the banner is a plain View of the asked size which, when asked to
// load, answers its listener on the main thread: onReceiveAd, or onFailedToReceiveAd with
// INVALID_REQUEST when no ad unit id was given.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

	private final String mAdUnitId;
	private AdListener mListener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		mAdUnitId = adUnitId;
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.mWidth * density + 0.5f));
		setMinimumHeight((int) (size.mHeight * density + 0.5f));
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (mAdUnitId == null || mAdUnitId.length() == 0) {
					mListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.INVALID_REQUEST);
				} else {
					mListener.onReceiveAd(AdView.this);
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
