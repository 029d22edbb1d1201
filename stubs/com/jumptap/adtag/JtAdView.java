// Stand-in for the Jumptap SDK's com.jumptap.adtag.JtAdView, written from the ad module's calls. No
// ad network can be reached here: the banner is a plain 320x50 View which, when asked to refresh,
// answers its listener on the main thread with onNewAd and a new ad number. Building it without
// settings throws JtException.
package com.jumptap.adtag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jumptap.adtag.utils.JtException;

public class JtAdView extends View {

	private JtAdViewListener mListener;
	private int mAdCount;

	public JtAdView(Context context, JtAdWidgetSettings settings) throws JtException {
		super(context);
		if (settings == null) {
			throw new JtException("no widget settings");
		}
		float density = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * density + 0.5f));
		setMinimumHeight((int) (50 * density + 0.5f));
	}

	public void setAdViewListener(JtAdViewListener listener) {
		mListener = listener;
	}

	public void refreshAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mAdCount++;
					mListener.onNewAd(JtAdView.this, getId(), String.valueOf(mAdCount));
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
