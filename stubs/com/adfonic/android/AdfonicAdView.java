// Stand-in for the Adfonic SDK's com.adfonic.android.AdfonicAdView, written from the ad module's
// calls. No ad network can be reached here: the banner is a plain View sized by its "ad_width" and
// "ad_height" values. The module never asks it to load, so, like the SDK, it loads once its
// listener is set, answering on the main thread: AdfonicAdReturned, or AdfonicAdFailed when no
// "adfonic_adslot_id" was given.
package com.adfonic.android;

import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdfonicAdView extends View {

	private final Map<String, String> mValues;

	public AdfonicAdView(Context context, Map<String, String> values) {
		super(context);
		mValues = values;
		try {
			setMinimumWidth(Integer.parseInt(values.get("ad_width")));
			setMinimumHeight(Integer.parseInt(values.get("ad_height")));
		} catch (NumberFormatException e) {
			// no usable size: the view keeps wrapping its content
		}
	}

	public void setAdfonicAdListener(final AdfonicAdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String slot = mValues.get("adfonic_adslot_id");
				if (slot == null || slot.length() == 0) {
					listener.AdfonicAdFailed();
				} else {
					listener.AdfonicAdReturned();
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
