// Stand-in for the Mojiva (MAST) SDK's com.adserver.adview.MASTAdServerView, written from the ad
// module's calls. No ad network can be reached here: the banner is a plain View of its largest
// allowed size which, when asked to update, answers its listener on the main thread: end once the
// ad is in, or error when the site or zone id is not positive or the size bounds cross.
package com.adserver.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MASTAdServerView extends MASTAdServerViewCore {

	private final int mSite;
	private final int mZone;
	private int mMinSizeX;
	private int mMinSizeY;
	private int mMaxSizeX;
	private int mMaxSizeY;
	private boolean mContentAlignment;
	private MASTOnAdDownload mOnAdDownload;

	public MASTAdServerView(Context context, Integer site, Integer zone) {
		super(context);
		mSite = site;
		mZone = zone;
	}

	public void setMinSizeX(int x) {
		mMinSizeX = x;
	}

	public void setMinSizeY(int y) {
		mMinSizeY = y;
	}

	public void setMaxSizeX(int x) {
		mMaxSizeX = x;
		setMinimumWidth(x);
	}

	public void setMaxSizeY(int y) {
		mMaxSizeY = y;
		setMinimumHeight(y);
	}

	public void setContentAlignment(boolean centered) {
		mContentAlignment = centered;
	}

	public void setOnAdDownload(MASTOnAdDownload onAdDownload) {
		mOnAdDownload = onAdDownload;
	}

	public void update() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mOnAdDownload == null) {
					return;
				}
				if (mSite <= 0 || mZone <= 0) {
					mOnAdDownload.error(MASTAdServerView.this, "invalid site or zone");
				} else if (mMinSizeX > mMaxSizeX || mMinSizeY > mMaxSizeY) {
					mOnAdDownload.error(MASTAdServerView.this, "no ad fits the size bounds");
				} else {
					mOnAdDownload.end(MASTAdServerView.this);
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
