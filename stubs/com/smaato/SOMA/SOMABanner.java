// Stand-in for the Smaato SDK's com.smaato.SOMA.SOMABanner, written from the ad module's calls. No
// ad network can be reached here: the banner is a plain View which, when asked to load, answers its
// listeners on the main thread: onReceiveAd with a banner of the asked media type, or
// onFailedToReceiveAd with UNKNOWN_PUBLISHER_OR_ADSPACE_ID when either id is not positive.
package com.smaato.SOMA;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class SOMABanner extends View implements AdDownloader {

	public enum AnimationType {
		NO_ANIMATION, RANDOM_ANIMATION
	}

	private final List<AdListener> mListeners = new ArrayList<AdListener>();
	private int mPublisherId;
	private int mAdSpaceId;
	private AdDownloader.MediaType mMediaType = AdDownloader.MediaType.ALL;
	private AnimationType mAnimationType = AnimationType.RANDOM_ANIMATION;

	public SOMABanner(Context context) {
		super(context);
	}

	public void setPublisherId(int publisherId) {
		mPublisherId = publisherId;
	}

	public void setAdSpaceId(int adSpaceId) {
		mAdSpaceId = adSpaceId;
	}

	public void setMediaType(AdDownloader.MediaType mediaType) {
		mMediaType = mediaType;
	}

	public void setAnimationType(AnimationType animationType) {
		mAnimationType = animationType;
	}

	public void addAdListener(AdListener listener) {
		mListeners.add(listener);
	}

	public void asyncLoadNewBanner() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AdListener listener : new ArrayList<AdListener>(mListeners)) {
					if (mPublisherId <= 0 || mAdSpaceId <= 0) {
						listener.onFailedToReceiveAd(SOMABanner.this, ErrorCode.UNKNOWN_PUBLISHER_OR_ADSPACE_ID);
					} else {
						listener.onReceiveAd(SOMABanner.this, new SOMAReceivedBanner(mMediaType));
					}
				}
			}
		});
	}
}
