// Stand-in for the InMobi SDK's com.inmobi.androidsdk.IMAdView, written from the ad module's
// calls. No ad network can be reached here: the banner is a plain View of its slot's size (15:
// 320x50, 12: 468x60, 11: 728x90) which, when asked to load, answers its listener on the main
// thread: onAdRequestCompleted, or onAdRequestFailed with INVALID_APP_ID when no app id was given
// and INVALID_REQUEST when no request was set.
package com.inmobi.androidsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class IMAdView extends View {

	private final String mAppId;
	private IMAdRequest mRequest;
	private IMAdListener mListener;
	/** Seconds between the SDK's own reloads; -1 (what the module sets) turns them off. */
	private int mRefreshInterval = 60;

	public IMAdView(Activity activity, int slot, String appId) {
		super(activity);
		mAppId = appId;
		int width = slot == 15 ? 320 : slot == 12 ? 468 : 728;
		int height = slot == 15 ? 50 : slot == 12 ? 60 : 90;
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (width * density + 0.5f));
		setMinimumHeight((int) (height * density + 0.5f));
	}

	public void setIMAdRequest(IMAdRequest request) {
		mRequest = request;
	}

	public void setRefreshInterval(int seconds) {
		mRefreshInterval = seconds;
	}

	public void setIMAdListener(IMAdListener listener) {
		mListener = listener;
	}

	public void loadNewAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (mAppId == null || mAppId.length() == 0) {
					mListener.onAdRequestFailed(IMAdView.this, IMAdRequest.ErrorCode.INVALID_APP_ID);
				} else if (mRequest == null) {
					mListener.onAdRequestFailed(IMAdView.this, IMAdRequest.ErrorCode.INVALID_REQUEST);
				} else {
					mListener.onAdRequestCompleted(IMAdView.this);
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
