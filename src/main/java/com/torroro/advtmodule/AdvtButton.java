/*
 * Shows one rotating ad banner inside a FrameLayout that the caller supplies, filling it from
 * several ad SDKs in turn. initialize stores the settings and starts an AdvtThread. On each pass
 * the thread loads a parameter set and walks sizes from the configured one down to Small. For each
 * network that is not banned or skipped, it asks updateBaner to build that network's view on the
 * UI thread, then polls an AtomicInteger for the outcome. A delivered view goes through
 * setViewBanner, which shrinks the old view out with removeView and grows the new one in with
 * addView, wrapped in a fresh adsLayout inside mLayout. Most state is static and shared between
 * the UI thread and the worker under mSync; dispose clears needWork and waits on monitor until the
 * worker's finally block resets everything so initialize can run again.
 */
package com.torroro.advtmodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.adfonic.android.AdfonicAdListener;
import com.adfonic.android.AdfonicAdView;
import com.adserver.adview.MASTAdServerView;
import com.adserver.adview.MASTAdServerViewCore.MASTOnAdDownload;
import com.torroro.advtmodule.MCParameters.MCParametersResult;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.jumptap.adtag.JtAdView;
import com.jumptap.adtag.JtAdViewListener;
import com.jumptap.adtag.JtAdWidgetSettings;
import com.jumptap.adtag.JtAdWidgetSettingsFactory;
import com.jumptap.adtag.utils.JtException;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMAdView.MMAdListener;
import com.smaato.SOMA.AdDownloader;
import com.smaato.SOMA.AdDownloader.MediaType;
import com.smaato.SOMA.ErrorCode;
import com.smaato.SOMA.SOMABanner;
import com.smaato.SOMA.SOMABanner.AnimationType;
import com.smaato.SOMA.SOMAReceivedBanner;

import java.security.AccessControlException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the single banner instance and its containers. Most fields are static so the worker
 * thread, its UI-thread callbacks and the host activity all reach the same state without passing
 * references.
 */
public class AdvtButton {

	// my vars

	public static boolean isAdsVisible = false;
	/**
	 * Size given to initialize. addView takes fixed container sizes for some SDK views from it,
	 * while the per-instance mSize follows the banner that was last swapped in.
	 */
	static AdvtSize advtSize;
	/**
	 * mLayout is the host layout set by changeLayout. adsLayout is a new FrameLayout made on every
	 * addView; it wraps the banner and is itself added to mLayout, so removing it from mLayout
	 * takes the banner's frame away.
	 */
	FrameLayout mLayout, adsLayout;
	/**
	 * Gravity flags from changeLayout. They place adsLayout in mLayout and also pick the pivot of
	 * the shrink and grow animations.
	 */
	private int mGravity;
	public static final int N_TABLET_DEFAULT = 32;
	public static final int N_SMARTPHONE_DEFAULT = 31;
	public static int cnt = 0;
	/**
	 * Counts worker passes on the current instance. The sixth pass sees 6 > 5, sleeps 20 s and
	 * resets it to 0, so at most five parameter loads run back to back before a pause. A new
	 * instance from getInstance starts again at 0.
	 */
	public int mcCount = 0; // counts parameter requests
	/**
	 * Copy of the initialize size. For Micro the worker serves only Avko entries, and requests
	 * them at Small.
	 */
	static AdvtSize currSize;
	public static IButtonClickListener buttonClickListener;
	/**
	 * Last AvkoBaner built by updateBaner's Avko branch.
	 */
	static AvkoBaner ITbaner;
	/**
	 * Milliseconds the worker sleeps after a successful pass. It is overwritten by each network's
	 * refreshTime as the loop walks, replaced by currRefreshTimeAvko for Avko entries, and reset
	 * to 0 after the sleep.
	 */
	public static int currRefreshTime = 0;
	/**
	 * refreshTime from the latest AdvtParameters response read in adRequest.
	 */
	public static int currRefreshTimeAvko = 0;
	/**
	 * Turns on debug logging and the test settings in several SDK requests in updateBaner.
	 */
	public static boolean DEBUG = false;
	public static void log(final String txt) {
	}
	/**
	 * The listener is static, so it outlives instances. It is called last in the banner's click
	 * handler.
	 */
	public static void setOnClickListener(
			final IButtonClickListener buttonClickListener) {
		AdvtButton.buttonClickListener = buttonClickListener;

	}
	/**
	 * Application code from initialize's appName; it is sent with every click statistic.
	 */
	static int n = 50;
	/**
	 * Request count from initialize's pReqCount; it is sent with click statistics.
	 */
	static int p = 1;
	static String version = "1.0.0";
	static String advtVersion = "1.0.0";
	/**
	 * Sent with click statistics as the pin argument.
	 */
	static String pin = "0123456789";
	/**
	 * Position from changeLayout, sent with click statistics.
	 */
	static int position = 0;
	/**
	 * Last parameter set loaded by the worker; it may be null when loading failed.
	 */
	static MCParameters.MCParametersResult mcParametersResult = null;
	/**
	 * Set when adRequest accepts a response that has text but no bitmap.
	 */
	private static boolean ittadTextBanner = false;
	private static int line = 0;
	
	/**
	 * These index and begin values are written only by putExtraData.
	 */
	static int DEF_PL_index;
	static int DEF_CL_index;
	static int DEF_BL_index;
	static int DEF_TL_index;
	static int DEF_WA_index;
	
	static int DEF_PL_a_begin;
	static int DEF_CL_a_begin;
	static int DEF_BL_a_begin;
	static int DEF_TL_a_begin;
	static int DEF_WA_a_begin;
	
	

	static IAdvtButtonAdState adState;
	private static AdView adView;
	private static String message;

	/**
	 * Stores the app code and the five index and begin pairs as given, with no checks.
	 */
	public static void putExtraData(int app, int DEF_PL, int DEF_CL, int DEF_BL,
			int DEF_TL, int DEF_WA, int DEF_PL_a_, int DEF_CL_a_,
			int DEF_BL_a_, int DEF_TL_a_, int DEF_WA_a_) {
		ADVT_APP_NAME = app;
		DEF_PL_index = DEF_PL;
		DEF_CL_index = DEF_CL;
		DEF_BL_index = DEF_BL;
		DEF_TL_index = DEF_TL;
		DEF_WA_index = DEF_WA;
		DEF_PL_a_begin = DEF_PL_a_;
		DEF_CL_a_begin = DEF_CL_a_;
		DEF_BL_a_begin = DEF_BL_a_;
		DEF_TL_a_begin = DEF_TL_a_;
		DEF_WA_a_begin = DEF_WA_a_;
	}
	

	// end my vars

	static Object mSync = new Object();
	/**
	 * The single instance. The worker's stop listener sets it back to null.
	 */
	private static AdvtButton mButton = null;
	/**
	 * Activity set by InnerBackgroundWorker.initialize. It is used for runOnUiThread and as the
	 * Context of new views, so it must be set before the constructor builds its placeholder.
	 */
	static Activity mContext = null;
	static int mAvkoColor = Color.BLACK;
	/**
	 * Ad id of the current Avko response, or the name of AdvtSdkType.Avko when the response has
	 * none; it is sent with click statistics.
	 */
	static String ad_id = "";
	/**
	 * SDK types the worker skips; null means none are skipped.
	 */
	static AdvtSdkType[] mBanned = null;
	static int ADVT_APP_NAME;

	/**
	 * Stores all settings under mSync, then starts the worker. When the worker is already
	 * initialized it returns false and no new thread starts, but the fields above are still
	 * overwritten.
	 */
	public static boolean initialize(Activity pContext, AdvtSize pSize,
			int pReqCount, int appName, String appVersion, String advVersion,
			int ittadColor, AdvtSdkType[] pBanned){
		synchronized (mSync) {

			p = pReqCount;
			n = appName;
			version = appVersion;
			advtVersion = advVersion;
			advtSize = pSize;
			currSize = advtSize;
			mAvkoColor = ittadColor;
			mBanned = pBanned;
			return InnerBackgroundWorker.initialize(pContext, pSize);
		}
	}

	static void debug(String pMessage) {
		if (DEBUG) {
			Log.i("AdvtBackgroundWorker", pMessage);
		}
	}

	/**
	 * View id given to banners, taken from the first placeholder's hashCode.
	 */
	private int mId = 0;
	/**
	 * Size of the banner that was last swapped in through setViewBanner.
	 */
	AdvtSize mSize = AdvtSize.Small;
	private IAdvtButtonClickListener mButtonClickListener = null;
	/**
	 * The view shown or about to be shown. It starts as an invisible 1×1 placeholder.
	 */
	View mViewBanner = null;

	/**
	 * Hides the banner and its container, then detaches the banner from its parent and from
	 * mLayout. If mButton or a field is still null, the first exception returns early and the
	 * detach is skipped.
	 */
	public static void pause() {
		synchronized (mSync) {
			
			try {
				mButton.mViewBanner.setVisibility(View.INVISIBLE);
				mButton.adsLayout.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				return;
			}try {
				((ViewGroup) mButton.mViewBanner
						.getParent()).removeView(mButton.mViewBanner);
				mButton.mLayout.removeView(mButton.mViewBanner);
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	/**
	 * Only restores visibility. A banner that pause detached stays detached until the next
	 * addView.
	 */
	public static void resume() {
		synchronized (mSync) {
			try {
				mButton.mViewBanner.setVisibility(View.VISIBLE);
				mButton.adsLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	static Activity getContext() {
		synchronized (mSync) {
			return mContext;
		}
	}

	/**
	 * Holds mSync for the up-to-3-second wait in the worker's dispose. Code that needs mSync, such
	 * as the animation-end swaps, blocks until that wait ends.
	 */
	public static void dispose() {
		synchronized (mSync) {
			InnerBackgroundWorker.dispose();
		}
	}

	/**
	 * Creates the single instance on first use. After the worker stops, mButton is null again, and
	 * the next call builds a fresh placeholder. Synchronized: the worker's first pass and the
	 * activity both ask right after initialize, and two instances would split the layout from
	 * the banner.
	 */
	@SuppressWarnings("static-access")
	public static synchronized AdvtButton getInstance() {
	
	if(mButton == null){
		mButton = new AdvtButton();}
	return mButton;
		
	}


	/**
	 * Per-instance listener, called first in the banner's click handler.
	 */
	public void setAdvtButtonClickListener(
			final IAdvtButtonClickListener pAdvtButtonClickListener) {
		mButtonClickListener = pAdvtButtonClickListener;
	}

	/**
	 * Swaps the shown banner for pBanner, but only when pBannerType equals the type the worker is
	 * requesting. A late callback from a network the worker has moved past is dropped. On the UI
	 * thread, removeView shrinks the old view; when the animation ends, the old view and adsLayout
	 * are removed, pBanner is installed and addView(false) grows it in.
	 */
	final void setViewBanner(final View pBanner, final AdvtSdkType pBannerType,
			final AdvtSize pSize) {
		synchronized (mSync) {

			if (pBannerType == InnerBackgroundWorker.mAdvtSdkType) {
			// The old view is captured before the swap, so the animation-end code removes what was
			// on screen and not pBanner.
			final View view = mViewBanner;
			mSize = pSize;
			if (!(pBanner instanceof com.millennialmedia.android.MMAdView)) {
				view.setId(mId);
			}
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					removeView(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
						}
						@Override
						public void onAnimationEnd(Animation arg0) {
							synchronized (mSync) {
								debug("onAnimationEnd setViewBanner...");
								try {
									if (view.getParent() != null) {
										((ViewGroup) view.getParent()).removeView(view);
									}
									mLayout.removeView(adsLayout);
									// Runs only if both removals succeeded. If mLayout is null,
									// for example, the old view stays current and addView re-adds
									// it.
									mViewBanner = pBanner;
								} catch (Exception e) {
									debug("mViewBanner remove error");
									// do nothing
								}
								addView(false);
							}
						}

						
					});
						 
					
		
				}
			});
		}}
	}

	/**
	 * Builds the invisible placeholder from mContext. It then throws AccessControlException if the
	 * worker is not initialized, so getInstance fails before initialize.
	 */
	private AdvtButton() {
		isAdsVisible = false;
		mLayout = null;
		mGravity = 0;
		mViewBanner = new DefaultView(mContext);
		mViewBanner.setVisibility(View.INVISIBLE);
		mId = mViewBanner.hashCode();
		mViewBanner.setId(mId);
		if (!InnerBackgroundWorker.mIsInitialized) {
			throw new AccessControlException("AdvtBackgroundWorker not initialized.");
		}
	}
	
	
	/**
	 * Moves the banner to a new host layout. It hides and detaches the current view and removes
	 * adsLayout from pLayout, stores the layout, gravity and position, then calls addView(true) to
	 * attach without animation. Exceptions in the detach step are swallowed, so a view with no
	 * parent yet still gets added. Returns the view that was placed.
	 */
	@SuppressLint("NewApi")
	public View changeLayout(FrameLayout pLayout, int pGravity, int pPosition) {
		synchronized (mSync) {
			debug("changeLayout...");
			View view = mViewBanner;
			try {
				view.setVisibility(View.INVISIBLE);
				((ViewGroup) view.getParent()).removeView(view);
				pLayout.removeView(adsLayout);
			
				 
			} catch (Exception e) {
			}
			try {
				mLayout = pLayout;
				mGravity = pGravity;
				position = pPosition;
			} catch (Exception e) {
			}
			addView(true);
			return mViewBanner;
		}
	}

	/**
	 * Shrinks the current view out and starts a delayed cleanup. It returns false only if
	 * something throws on the calling thread; listener and cleanup run later.
	 */
	@SuppressLint("NewApi")
	final boolean removeView(final AnimationListener pListener) {
		try {
			// Both are captured now, so the cleanup below acts on this view and container even if
			// the fields change in the meantime.
			final View view = mViewBanner;
			// The container the view is in now. After 2 s, on the UI thread, the view and this
			// container are taken away only if the view is still in it.
			final View ads = adsLayout;

			// The cleanup sleeps 2000 ms, longer than the 1200 ms shrink. On the UI thread it then
			// removes the view and its container only if the view is still inside that container.
			// If setViewBanner's swap or addView has already rehomed the view, nothing happens.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						// do nothing
					}
					mContext.runOnUiThread(new Runnable() { public void run() {
					synchronized (mSync) {
						if (view != null && mLayout != null && view.getParent() == ads) {
							view.setVisibility(View.INVISIBLE);
							try {
								((ViewGroup) view.getParent()).removeView(view);
								mLayout.removeView(ads);
								
									
							} catch (Exception e) {
								// do nothing
							}
						}
					}}});} catch (Exception e) {
					}
				}
			});
			t.start();

			if (view != null && pListener != null) {
				synchronized (mSync) { 
					float y;
					// (g | TOP) == g holds only when all TOP bits are set in g. TOP is 0x30 and
					// BOTTOM is 0x50, so for BOTTOM|CENTER_HORIZONTAL (0x51) the first test gives
					// 0x71 ≠ 0x51 and the second gives 0x51, so the pivot is y = 2, below the
					// view. CENTER_VERTICAL (0x10) passes neither test and pivots at the middle.
					if ((mGravity | Gravity.TOP) == mGravity) {
						y = -1f;
					} else if ((mGravity | Gravity.BOTTOM) == mGravity) {
						y = 2f;
					} else {
						y = 0.5f;
					}
					// X scale stays 1 and Y scale goes from 1 to 0 toward the pivot. fillAfter
					// keeps the view collapsed until the listener swaps it.
					ScaleAnimation scale = new ScaleAnimation(1f, 1f, 1f, 0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, y);
					scale.setFillAfter(true);
					scale.setDuration(1200);
					scale.setAnimationListener(pListener);

					view.startAnimation(scale);
				}
				
			} else {
				// With no view, the listener runs at once with a null animation, so the swap still
				// happens.
				if (pListener != null) {
					
					pListener.onAnimationEnd(null);
				}
			}
		} catch (Exception error) {
			return false;
		}

		return true;
	}

	/**
	 * Wraps mViewBanner in a new adsLayout and adds that to mLayout, optionally growing it in. It
	 * returns false if anything throws, for example when mLayout is still null before
	 * changeLayout.
	 */
	@SuppressLint("NewApi")
	final boolean addView(boolean pFast) {
		try {
			synchronized (mSync) {
				final View view = mViewBanner;
				if (view != null) {
					debug("addView...");
					DisplayMetrics metrics = new DisplayMetrics();
					mContext.getWindowManager().getDefaultDisplay()
							.getMetrics(metrics);
					int width, height;
					float scale = metrics.density;
					width = (int) (mSize.getRecommendedWidth() * scale + 0.5f);
					if (view instanceof AdfonicAdView) {
						if (mSize == AdvtSize.Small) {
							int adfonicWidth = (int) (300 * scale + 0.5f);
						}

					}
					height = (int) (mSize.getRecommendedHeight() * scale + 0.5f);

					synchronized (mSync) {
						view.setVisibility(View.VISIBLE);

						adsLayout = new FrameLayout(mContext);
						LayoutParams lp = null;
						int gravity = 0;
						// This is a numeric comparison with BOTTOM (80), not a bit test.
						// BOTTOM|CENTER_HORIZONTAL (81) places the banner at the bottom centre of
						// adsLayout; TOP|CENTER_HORIZONTAL (49) and CENTER (17) place it at the
						// top centre.
						if (mGravity >= Gravity.BOTTOM) {
							gravity = Gravity.BOTTOM
									| Gravity.CENTER_HORIZONTAL;
						} else {
							gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						}
						lp = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, gravity);
						// Wrap-content placement in mLayout with the caller's gravity, used for
						// view types that the branches below do not size.
						android.widget.FrameLayout.LayoutParams params = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, mGravity);
						adsLayout.addView(view, lp);
						log(view.getMeasuredWidth()+ " "
									+ view.getMeasuredHeight()
									+ " lllllll");
						
						// These views get a container of the advtSize recommended size, used as
						// raw values with no density scaling. A height of 50 becomes 53, the same
						// value updateBaner sends in its height meta value.
						if(view instanceof com.millennialmedia.android.MMAdView ){
							int w = advtSize.getRecommendedWidth();
							int h = advtSize.getRecommendedHeight();
							if(h == 50){
								h = 53;
							}
							
							mLayout.addView(adsLayout, new LayoutParams(w, h,
									mGravity));
						}else
						
						if(view instanceof com.inmobi.androidsdk.IMAdView ){
							int w = advtSize.getRecommendedWidth();
							int h = advtSize.getRecommendedHeight();
							
							
							mLayout.addView(adsLayout, new LayoutParams(w, h,
									mGravity));
						}else
						if (view instanceof com.adfonic.android.AdfonicAdView) {
							int w = advtSize.getRecommendedWidth();
							int h = advtSize.getRecommendedHeight();

							mLayout.addView(adsLayout, new LayoutParams(w, h,
									mGravity));
							// setAlpha needs API 11, which is why the method carries SuppressLint
							// NewApi.
							adsLayout.setAlpha(0);
							view.setAlpha(1);
						}
						else
							if (view instanceof com.smaato.SOMA.SOMABanner) {
								int w = advtSize.getRecommendedWidth();
								int h = advtSize.getRecommendedHeight();

								mLayout.addView(adsLayout, new LayoutParams(w, h,
										mGravity));				}
						
						else {
							mLayout.addView(adsLayout, params);
						}
						// Grows the view from Y scale 0 to 1 over 1200 ms, with the same pivot
						// rule as removeView. changeLayout passes true, so moving to a new host is
						// instant.
						if (!pFast) {
							{
								float y;
								if ((mGravity | Gravity.TOP) == mGravity) {
									y = -1f;
								} else if ((mGravity | Gravity.BOTTOM) == mGravity) {
									y = 2f;
								} else {
									y = 0.5f;
								}
								ScaleAnimation scaleAnim = new ScaleAnimation(1f,
										1f, 0f, 1f,
										Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, y);
								scaleAnim.setFillAfter(true);
								scaleAnim.setDuration(1200);
								view.startAnimation(scaleAnim);}
						}
						// Order on click: the instance listener, then a click statistic unless the
						// current type is Empty, then the static listener.
						view.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								if (mButtonClickListener != null) {
									mButtonClickListener.onButtonClick(AdvtButtonType.BANER);
								}
								if(InnerBackgroundWorker.mAdvtSdkType != AdvtSdkType.Empty){
									AvkoClickStatictic.sendStatictic(n,
										p, version, position,
										ad_id, pin);}
								if (buttonClickListener != null) {
									
										buttonClickListener.onButtonClicked();
									
									
								}
								
								
							}
						});

						

					}
				
				}
			}
		} catch (Exception error) {
			return false;
		}
		return true;
	}

	/**
	 * Always measures 1×1, whatever the specs are, so the placeholder takes almost no space.
	 */
	static class DefaultView extends View {
		public DefaultView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(1, 1);
		}
	}

	/**
	 * Worker callbacks call adState without a null check, so it must be set before the worker
	 * delivers its first ad.
	 */
	public static void setAdListener(IAdvtButtonAdState listener) {
	
		AdvtButton.adState = listener;
	}

	/**
	 * 
	 * Inner background worker
	 * 
	 */

	static class InnerBackgroundWorker {
		/**
		 * Set while a worker thread runs. A new thread spins in waitForResourcesUnlock until the
		 * previous one clears it in its finally block.
		 */
		private static volatile boolean mResourcesLocked = false;
		/**
		 * Guards initialize against a second start, and the AdvtButton constructor checks it. The
		 * stop listener clears it.
		 */
		static volatile boolean mIsInitialized = false;
		static AdvtSize mAdvtSize = AdvtSize.Small;
		
		/**
		 * Type the worker is currently requesting. setViewBanner accepts only banners of this
		 * type, and the closed path sets it to Empty.
		 */
		static AdvtSdkType mAdvtSdkType = AdvtSdkType.Empty;
		/**
		 * dispose waits on this and the worker's finally block notifies it.
		 */
		static Object monitor = new Object();
		/**
		 * Written only by updateBaner from its pGravity argument. The worker loop passes this same
		 * field back, and the closed path passes Gravity.BOTTOM. The MMedia branch reads it.
		 */
		static int mGravity = 0;

		/**
		 * Runs its body only on the first call after a stop. It sets the shared activity, creates
		 * the MCParameters loader, installs the stop listener, initializes AdvtClose and starts
		 * the thread.
		 */
		public static boolean initialize(Activity pContext, AdvtSize pSize) {
			if (!mIsInitialized) {
				mIsInitialized = true;
				mResourcesLocked = false;
				mThread = null;
				mAdvtSize = pSize;
				mContext = pContext;
				mParameters = new MCParameters(mContext, true);
				debug("AdvtBackgroundWorker initialize done");
				// Resets every static that blocks a restart, and clears mButton so the next
				// getInstance builds a fresh placeholder. The cached AvkoBaner data is cleared
				// too.
				IAdvtThreadStopListener threadStopListener = new IAdvtThreadStopListener() {

					@Override
					public void threadStopped() {
						InnerBackgroundWorker.mIsInitialized = false;
						InnerBackgroundWorker.mResourcesLocked = false;
						InnerBackgroundWorker.mThread = null;
						InnerBackgroundWorker.mParameters = null;
						AdvtButton.mButton = null;
						AvkoBaner.mBitmap = null;
						AvkoBaner.mLink = null;
						AvkoBaner.mText = null;
						debug("AdvtBackgroundWorker disposed");
					}
				};
				AdvtClose.initialize();
				mThread = new AdvtThread(threadStopListener);
				mThread.start();
				debug("AdvtThread started");
				return true;
			}
			return false;
		}

		/**
		 * Clears needWork and waits up to 3 s for the worker's notifyAll. If needWork is already
		 * false it returns without waiting; an interrupt just ends the wait.
		 */
		public static void dispose() {
			if (mThread != null) {
				synchronized (monitor) {
					if (mThread.needWork) {
						try {
							mThread.needWork = false;
							monitor.wait(3000);
						} catch (InterruptedException e) {
							// do nothing
						}
					}
				}
			}
		}

		/**
		 * Builds one request for the given SDK type on the UI thread and reports through pAtomInt:
		 * 1 when the view was passed to setViewBanner, 0 on failure. The value stays -1 until a
		 * callback arrives, and the worker polls it. A type that none of the branches match leaves
		 * it at -1.
		 */
		private static void updateBaner(final AdvtSdkType pSdkType,
				final AdvtSize pSize, final AtomicInteger pAtomInt,
				final String[] pParameters, int pGravity) {
			mGravity = pGravity;
			// Puts an invisible placeholder in place of the banner; the worker's closed path uses
			// this.
			if (pSdkType == AdvtSdkType.Empty) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							View view = new DefaultView(mContext);
							view.setVisibility(View.INVISIBLE);
							AdvtButton.getInstance().setViewBanner(view,
									pSdkType, pSize);
							pAtomInt.set(1);
						} catch (Exception e) {
							pAtomInt.set(0);
						}
					}
				});
			} else if (pSdkType == AdvtSdkType.Avko) {
				log("Requesting ITTAD");
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							ITbaner = new AvkoBaner(mContext, pSize);

							AdvtButton.getInstance().setViewBanner(
									ITbaner, pSdkType, pSize);
							getContext().runOnUiThread(new Runnable() {

								@Override
								public void run() {

									if (AvkoBaner.tempBitmap != null) {
										adState.onAdReceived(AvkoBaner.tempBitmap
														.getHeight());
									} else {
										adState.onAdReceived(0);
									}
								}
							});

							log("ITTAD founded waiting for "
									+ String.valueOf(currRefreshTime / 1000)
									+ " sec");
							pAtomInt.set(1);
						} catch (Exception e) {
							pAtomInt.set(0);
							log("Request failed");
						}
					}
				});
			} else if (pSdkType == AdvtSdkType.AdMob) {
				log("Requesting ADMOB");
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// Small maps to BANNER, Medium to IAB_BANNER and any other size to
							// IAB_LEADERBOARD. pParameters[0] is passed as the ad unit id.
							AdSize adSize = AdSize.IAB_LEADERBOARD;
							if (pSize == AdvtSize.Small) {
								adSize = AdSize.BANNER;
							} else if (pSize == AdvtSize.Medium) {
								adSize = AdSize.IAB_BANNER;
							}
							final AdView adView = new AdView(mContext, adSize,
									pParameters[0]);
							AdRequest request = new AdRequest();
							if (DEBUG) {
								request.setTesting(true);
								request.addTestDevice("TEST_DEVICE_ID");
							}
							// Only onReceiveAd reports success. Every other callback except
							// onPresentScreen reports 0.
							adView.setAdListener(new AdListener() {

								@Override
								public void onReceiveAd(Ad arg0) {
									AdvtButton.getInstance().setViewBanner(
											adView, pSdkType, pSize);
									pAtomInt.set(1);
									log("ADMOB founded waiting for "
											+ String.valueOf(currRefreshTime
													/ 1000) + " sec");
								}

								@Override
								public void onPresentScreen(Ad arg0) {

								}

								@Override
								public void onLeaveApplication(Ad arg0) {
									pAtomInt.set(0);
									log("Request failed");
								}

								@Override
								public void onFailedToReceiveAd(Ad arg0,
										AdRequest.ErrorCode arg1) {
									pAtomInt.set(0);
									log("Request failed");
								}

								@Override
								public void onDismissScreen(Ad arg0) {
									pAtomInt.set(0);
									log("Request failed");
								}
							});
							adView.loadAd(request);
						} catch (Exception e) {
							pAtomInt.set(0);
						}
					}
				});
			} else if (pSdkType == AdvtSdkType.MMedia) {
				log("Requesting MMEDIA");
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							String ADBuildString = "MMBannerAdTop";
							// The bottom variant is used only when the worker's gravity has all
							// the BOTTOM bits set.
							if ((mGravity | Gravity.BOTTOM) == mGravity) {
								ADBuildString = "MMBannerAdBottom";
							}

							// Create an instance of MMAdView
							final MMAdView adView = new MMAdView(mContext,
									pParameters[0], ADBuildString,
									-1);
							adView.setId(1897808289);
							adView.setIgnoresDensityScaling(true);

							// Define meta-values
							Hashtable<String, String> local_metas = new Hashtable<String, String>();
							int h = mAdvtSize.getRecommendedHeight();
							// Same 50 to 53 height change as in addView, so the requested height
							// matches the container.
							if (h == 50) {
								h = 53;
							}
							local_metas.put("height", h + "");
							local_metas.put("width",
									mAdvtSize.getRecommendedWidth() + "");
							local_metas.put("age", "40");
							local_metas.put("gender", "male");
							local_metas.put("zip", "94101");
							local_metas.put("marital", "married");
							local_metas.put("orientation", "straight");
							local_metas.put("ethnicity", "hispanic");
							local_metas.put("income", "75000");
							local_metas.put("accelerate", "true");
							local_metas.put("politics", "libertarian");
							local_metas.put("education", "college");
							local_metas.put("children", "2");
							adView.setMetaValues(local_metas);

							adView.setListener(new MMAdListener() {
								@Override
								public void MMAdClickedToNewBrowser(
										MMAdView arg0) {
								}

								@Override
								public void MMAdClickedToOverlay(MMAdView arg0) {
								}

								@Override
								public void MMAdFailed(MMAdView arg0) {
									pAtomInt.set(0);
									log("Request failed");
								}

								@Override
								public void MMAdOverlayLaunched(MMAdView arg0) {
								}

								@Override
								public void MMAdReturned(MMAdView arg0) {
									mContext.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											AdvtButton.getInstance().setViewBanner(
													adView, pSdkType, pSize);
											pAtomInt.set(1);
											log("MMEDIA founded waiting for "
													+ String.valueOf(currRefreshTime
															/ 1000) + " sec");
										}
									});
								}

								@Override
								public void MMAdRequestIsCaching(MMAdView arg0) {
								}

								@Override
								public void MMAdCachingCompleted(MMAdView arg0,
										boolean arg1) {
								}
							}); // end setListener

							adView.callForAd();
						} catch (Exception e) {
							pAtomInt.set(0);
						}
					}
				});

			} else if (pSdkType == AdvtSdkType.Mojiva) {
				log("Requesting MOJIVA");
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							final MASTAdServerView adserverView = new MASTAdServerView(
									mContext, Integer.valueOf(Integer
											.parseInt(pParameters[0])),
									Integer.valueOf(Integer
											.parseInt(pParameters[1])));
							// Min and max are both set to the recommended size, which pins the ad
							// to it. A non-numeric parameter throws inside parseInt and reports 0.
							adserverView.setMinSizeX(pSize
									.getRecommendedWidth());
							adserverView.setMinSizeY(pSize
									.getRecommendedHeight());
							adserverView.setMaxSizeX(pSize
									.getRecommendedWidth());
							adserverView.setMaxSizeY(pSize
									.getRecommendedHeight());
							adserverView.setId(1);
							adserverView
									.setOnAdDownload(new MASTOnAdDownload() {
										// Both begin and end hand the view over and report 1.
										@Override
										public void begin(MASTAdServerView arg0) {
											AdvtButton.getInstance().setViewBanner(
													adserverView, pSdkType,
													pSize);
											pAtomInt.set(1);
											log("MOJIVA founded waiting for "
													+ String.valueOf(currRefreshTime
															/ 1000) + " sec");
										}

										@Override
										public void end(MASTAdServerView arg0) {
											AdvtButton.getInstance().setViewBanner(
													adserverView, pSdkType,
													pSize);
											pAtomInt.set(1);
											log("MOJIVA founded waiting for "
													+ String.valueOf(currRefreshTime
															/ 1000) + " sec");
										}

										@Override
										public void error(
												MASTAdServerView arg0,
												String arg1) {
											pAtomInt.set(0);
											log("Request failed");
										}
									});
							adserverView.setContentAlignment(true);
							adserverView.update();
						} catch (Exception e) {
							pAtomInt.set(0);
						}
					}
				});
			} else if (pSdkType == AdvtSdkType.Smaato) {
				log("Requesting SMAATO");
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {

							final SOMABanner baner = new SOMABanner(mContext);
							AdvtButton.debug("p=" + pParameters[0] + ";"
									+ pParameters[1]);
							// Both ids must be numeric, or the catch reports 0.
							int pubId = Integer.parseInt(pParameters[0]);
							int adSpId = Integer.parseInt(pParameters[1]);
							AdvtButton.debug("p=" + pubId + "; " + adSpId);
							baner.setPublisherId(pubId);
							baner.setAdSpaceId(adSpId);

							baner.setMediaType(MediaType.IMG);
							baner.setAnimationType(AnimationType.NO_ANIMATION);

							baner.addAdListener(new com.smaato.SOMA.AdListener() {

								@Override
								public void onFailedToReceiveAd(
										AdDownloader arg0, ErrorCode arg1) {
									pAtomInt.set(0);
									log("Request failed");
								}

								@Override
								public void onReceiveAd(AdDownloader arg0,
										SOMAReceivedBanner arg1) {
									AdvtButton.getInstance().setViewBanner(baner,
											pSdkType, pSize);
									pAtomInt.set(1);
									log("SMAATO founded waiting for "
											+ String.valueOf(currRefreshTime
													/ 1000) + " sec");
								}
							});
							baner.asyncLoadNewBanner();
						} catch (Exception e) {
							pAtomInt.set(0);
						}
					}
				});
			} else if (pSdkType == AdvtSdkType.AdFonic) {
				log("Requesting ADFONIC");
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							HashMap<String, String> mapAdfonicValues = new HashMap<String, String>();
							if (DEBUG == true) {
								mapAdfonicValues.put("adfonic_adslot_id",
										"22222222-2222-2222-2222-222222222222");
							} else {
								mapAdfonicValues.put("adfonic_adslot_id",
										pParameters[0]);
							}
							mapAdfonicValues.put("show_progress_dialog",
									"false");
							mapAdfonicValues.put("progress_title",
									"Please wait");
							mapAdfonicValues.put("progress_text", "Loading...");
							mapAdfonicValues.put("loading_text", "Loading...");
							mapAdfonicValues.put("background_colour",
									"#000000");
							mapAdfonicValues.put("text_colour", "#FFFFFF");
							mapAdfonicValues.put("test_mode", "true");
							mapAdfonicValues.put("allow_location", "true");
							mapAdfonicValues.put("refresh_ad", "false");
							mapAdfonicValues.put("refresh_time", "40000");

							// A recommended width of 320 is sent as 300; other widths pass through
							// unchanged.
							mapAdfonicValues
									.put("ad_width",
											String.valueOf(pSize
													.getRecommendedWidth() == 320 ? 300
													: pSize.getRecommendedWidth()));
							mapAdfonicValues.put("ad_height",
									String.valueOf(pSize.getRecommendedHeight()));
							mapAdfonicValues.put("language", "en");

							final AdfonicAdView adview = new AdfonicAdView(
									mContext, mapAdfonicValues);
							adview.setAdfonicAdListener(new AdfonicAdListener() {
								@Override
								public void AdfonicAdFailed() {
									pAtomInt.set(0);
									log("Request failed");
								}

								@Override
								public void AdfonicAdReturned() {
									AdvtButton.getInstance().setViewBanner(adview,
											pSdkType, pSize);

									pAtomInt.set(1);
									log("ADFONIC founded waiting for "
											+ String.valueOf(currRefreshTime
													/ 1000) + " sec");

								}
							});
						} catch (Exception e) {
							pAtomInt.set(0);
							log("Request failed");
						}
					}
				});
			} else if (pSdkType == AdvtSdkType.InMobi) {
				log("Requesting INMOBI");
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							// Create an ad instance.
							int mSlot = 11;
							// Small maps to slot 15, Medium to 12 and anything else to 11.
							if (pSize == AdvtSize.Small) {
								mSlot = 15;
							} else if (pSize == AdvtSize.Medium) {
								mSlot = 12;
							} else {
								mSlot = 11;
							}
							final IMAdView adView = new IMAdView(mContext,
									mSlot, pParameters[0]);
							IMAdRequest request = new IMAdRequest();
							if (DEBUG) {
								request.setTestMode(true);
							}

							// Set the ad request to AdView
							adView.setIMAdRequest(request);

							// change the refresh interval
							adView.setRefreshInterval(-1);

							adView.setIMAdListener(new IMAdListener() {

								@Override
								public void onShowAdScreen(IMAdView arg0) {
								}

								@Override
								public void onDismissAdScreen(IMAdView arg0) {
								}

								@Override
								public void onAdRequestFailed(IMAdView arg0,
										IMAdRequest.ErrorCode errorCode) {
									pAtomInt.set(0);
									log("Request failed");
								}

								@Override
								public void onAdRequestCompleted(IMAdView arg0) {
									AdvtButton.getInstance().setViewBanner(adView,
											pSdkType, pSize);
									pAtomInt.set(1);
									log("INMOBI founded waiting for "
											+ String.valueOf(currRefreshTime
													/ 1000) + " sec");
								}
							});
							adView.loadNewAd();
						} catch (Exception e) {
							pAtomInt.set(0);
						}
					}
				});
			} else if (pSdkType == AdvtSdkType.JumpTap) {
				log("Requesting JUMPTAP");
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							String adSpaceId = pParameters[0];
							// Ad Space Id Format here will be publisherId1|siteId2|spotId3
							String adSpace = "123|456|789";
							int firstSeperatorIndex = adSpace.indexOf("|");
	                        int secondSeperatorIndex = adSpace.indexOf("|", firstSeperatorIndex + 1);
	       
	                        // publisher id is before first separator
	                        String pubId = adSpace.substring(0, firstSeperatorIndex);
	                        String adSpaceIdSubString ;
	                       
	                        // site id is between first and second seperator
	                        adSpaceIdSubString = pubId + adSpace.substring(firstSeperatorIndex + 1, secondSeperatorIndex);
	                        String siteId = adSpaceIdSubString;
	                       
	                        // spot id is after second separator
	                        adSpaceIdSubString = adSpaceIdSubString +  adSpace.subSequence(secondSeperatorIndex + 1, adSpace.length());
							adSpaceId = adSpaceIdSubString;
							
							log(pubId + " " + siteId + " " + adSpaceId);
							
							final JtAdWidgetSettings settings = JtAdWidgetSettingsFactory.createWidgetSettings();
							
							JtAdView adView = null;
							
							// A JtException leaves adView null, which reports 0 and ends this run.
							try {
								adView = new JtAdView(mContext, settings);
							} catch (JtException e) {
							}
							if(adView == null){
								pAtomInt.set(0);
								return;
								
							}
							final JtAdView fAdView = adView;
							adView.setAdViewListener(new JtAdViewListener() {
								@Override
								public void onNewAd(JtAdView arg0, int arg1,
										String arg2) {
									AdvtButton.getInstance().setViewBanner(fAdView,
											pSdkType, pSize);
									pAtomInt.set(1);
									log("JUMPTAP founded waiting for "
											+ String.valueOf(currRefreshTime
													/ 1000) + " sec");

								}

								@Override
								public void onNoAdFound(JtAdView arg0, int arg1) {
									pAtomInt.set(0);
									log("Request failed");
								}

								@Override
								public void onAdError(JtAdView arg0, int arg1,
										int arg2) {
									pAtomInt.set(0);
									log("Request failed");
								}

								@Override
								public void onBeginAdInteraction(JtAdView arg0,
										int arg1) {

								}

								@Override
								public void onEndAdInteraction(JtAdView arg0,
										int arg1) {

								}

								@Override
								public void onHide(JtAdView arg0, int arg1) {

								}

								@Override
								public void onInterstitialDismissed(
										JtAdView arg0, int arg1) {

								}

								@Override
								public void onFocusChange(JtAdView arg0,
										int arg1, boolean arg2) {

								}
							});
							// Starts the request; its outcome arrives through onNewAd, onNoAdFound
							// or onAdError.
							fAdView.refreshAd();
						} catch (Exception e) {
							pAtomInt.set(0);
							log("Request failed");
						}
					}
				});
			}
		}
		/**
		 * The worker loop. Each pass loads parameters, tries networks until one delivers, then
		 * holds the ad for its refresh time.
		 */
		static class AdvtThread extends Thread {
			/**
			 * Cleared by dispose. The loop checks it between passes and after each one-second
			 * poll.
			 */
			public volatile boolean needWork = true;
			private IAdvtThreadStopListener mListener = null;

			public AdvtThread(IAdvtThreadStopListener pListener) {
				mListener = pListener;
			}

			/**
			 * Clears the stored Avko data first, so a failed pass never reuses a stale ad. It then
			 * fetches one response for each entry of sl. A response value under 30 characters
			 * counts as an error. A bitmap stores the data and returns true at once; a text-only
			 * response stores it and keeps looping, so a later bitmap can replace it. Returns
			 * whether anything was stored.
			 */
			public boolean adRequest(MCParametersResult pMCResult,
					AdvtSize pSize) {
				
				AvkoBaner.clearAdvtParameters();
				boolean founded = false;
				for (int i = 0; i < pMCResult.sl.length; i++) {
					boolean needLat;
					// Example: with lat == 1, p = 6 and lat_p = 3 this is true, and with p = 7 it
					// is false. lat_p is divided by only when lat is 1, so a zero lat_p throws
					// only then.
					if (pMCResult.lat == 1 && pMCResult.p % pMCResult.lat_p == 0) {
						needLat = true;
					} else {
						needLat = false;
					}
					debug("need lat = " + needLat);

					AdvtParameters advtPars = new AdvtParameters(mContext,
							pMCResult.sl[i].s,
							needLat, pSize);
					AdvtParameters.AdvtParametersResult advtResult = advtPars
							.requestForResponse();
					
					AdvtButton.currRefreshTimeAvko = advtResult.refreshTime;
					if (advtResult.value.length() < 30) {
						debug("advt error request =" + advtResult.value);
					} else {
						ad_id = advtResult.Ad_id == null ? AdvtSdkType.Avko + "" : advtResult.Ad_id;
						if (DEBUG) {
							debug("...advt loaded good");

							debug("advtResult.href = " + advtResult.href);
							debug("advtResult.text = " + advtResult.text);
							for (int i1 = 0; i1 < advtResult.bitmapsLinks.length; i1++) {
								debug("advtResult.bitmapsLinks["+i1+"] = " + advtResult.bitmapsLinks[i1]);
							}
							debug("advtResult.ad_bl = " + advtResult.ad_bl);
							debug("advtResult.ad_cl = " + advtResult.ad_cl);
							debug("advtResult.ad_pl = " + advtResult.ad_pl);
							debug("advtResult.ad_tl = " + advtResult.ad_tl);
							debug("advtResult.ad_wa = " + advtResult.ad_wa);
							debug("advtResult.Ad_id = " + advtResult.Ad_id);

							if (advtResult.bitmapsLinks.length == 0) {
								debug("advtResult.bitmapsLinks size = 0");
							}
						}

						if (advtResult.advtBitmap != null) {
							debug("advtBitmap != 0");
							AvkoBaner.setAdvtParameters(advtResult.advtBitmap, advtResult.text, advtResult.href);
							return true;
						} else if (advtResult.text != null
								&& !advtResult.text.equals("")) {
							ittadTextBanner = true;
							AvkoBaner.setAdvtParameters(advtResult.advtBitmap, advtResult.text, advtResult.href);
							founded = true;
						}
					}
				}
				return founded;
			}

			/**
			 * Resets needWork before starting, so a thread built after a dispose runs.
			 */
			@Override
			public synchronized void start() {
				needWork = true;
				super.start();
			}

			@Override
			public void run() {
				// The previous thread must finish its cleanup before this one claims the shared
				// statics.
				waitForResourcesUnlock();
				mResourcesLocked = true;
				debug("AdvtThread working... ");
				MCParametersResult mcResult = null;
				boolean advtClosed = false;
				try {
					while (needWork) {
						try {
							// When ads are closed, the worker sleeps 2 s on each pass and installs
							// the placeholder on the first such pass only.
							if (AdvtClose.mEnabled) {
								try {
									AdvtButton.getInstance().mcCount++;
									if(AdvtButton.getInstance().mcCount>5){
										sleep(20000);
										AdvtButton.getInstance().mcCount = 0;
									}
									boolean founded = false;
									mcResult = mParameters.loadParametersResult();
									mcParametersResult = mcResult;
									if (mcResult != null) {
										debug("have:" + mcResult.json.toString());
										// Tries the configured size first, then each smaller size
										// value down to Small, and stops at the first size where a
										// network delivers.
										for (int j = mAdvtSize.getValue(); j >= AdvtSize.Small
												.getValue(); j--) {
											AdvtSize size = AdvtSize.parse(j);
											for (int i = 0; i < mcResult.sdk_networks.length; i++) {
												MCParametersResult.SdkNetwork network = mcResult.sdk_networks[i];
												// Set before each try, so after a success it holds
												// the refresh time of the network that won.
												AdvtButton.currRefreshTime = network.refreshTime;
												AdvtSdkType advtSdkType = null;
												try {
													advtSdkType = AdvtSdkType
															.parseByCode(Integer
																	.parseInt(network.sdk_id));
												} catch (Exception e) {
													advtSdkType = AdvtSdkType.Empty;
												}
												mAdvtSdkType = advtSdkType;
												boolean inList = false;
												// Entries of type Mojiva are always passed over.
												if(mAdvtSdkType == AdvtSdkType.Mojiva){
													continue;
												}
												if (mBanned != null) {
													for (AdvtSdkType currElement : mBanned) {
														if (currElement == mAdvtSdkType) {
															inList = true;
															break;
														}
													}
													if (inList) {
														continue;
													}
												}

												// Avko entries are fetched here on the worker thread
												// instead of being polled. Micro is requested as
												// Small. On success the banner is built with a
												// counter already at 1 and the network loop ends.
												if(mAdvtSdkType == AdvtSdkType.Avko ){
													boolean founded_ittad = false;
													if(currSize == AdvtSize.Micro)
													{
														founded_ittad = adRequest(mcResult, AdvtSize.Small);
													}else 
													{
														founded_ittad = adRequest(mcResult, size);
													}
													AdvtButton.currRefreshTime = currRefreshTimeAvko;
													if (founded_ittad) {
														
														founded = true;
														debug("FOUNDED");
														if(currSize == AdvtSize.Micro){
															  
															updateBaner(mAdvtSdkType, AdvtSize.Small, new AtomicInteger(1), null, mGravity);
														}else
														{updateBaner(mAdvtSdkType, size, new AtomicInteger(1), null, mGravity);
															
														}
														break;
													
													} else {
														
														debug("NOT FOUNDED");
														founded = false;
														// On a miss, the UI thread signals reloading,
														// empties adsLayout and replaces mViewBanner with a
														// new placeholder, and the loop moves to the next
														// network. The inner runOnUiThread runs at once
														// because it is already on the UI thread.
														getContext().runOnUiThread(new Runnable() {
															
															@Override
															public void run() {
																getContext().runOnUiThread(new Runnable() {
																	
																	@Override
																	public void run() {
																		adState.onAdReloading();
																		try {
																			AdvtButton.getInstance().adsLayout.removeAllViews();
																			AdvtButton.getInstance().mViewBanner = null;
																			AdvtButton.getInstance().mViewBanner = new DefaultView(AdvtButton.getContext());
																			
																		} catch (Exception e) {
																			// do nothing;
																		}
																		
																		
																	}
																});
															}
														});
														
														continue;
													}

												}else
												if(currSize == AdvtSize.Micro)
												{
													continue;
												}
												AtomicInteger banerUpdateState = new AtomicInteger(
														-1);
												// A network without a p1 value cannot be requested
												// and is skipped.
												if (network.p1 != null
														&& !network.p1
																.equalsIgnoreCase("")) {
													updateBaner(mAdvtSdkType, size,
															banerUpdateState,
															new String[] { network.p1,
																	network.p2 }, mGravity);
												} else {
													debug("sdk.p1 is null or empty");
													continue;
												}
												// Polls up to 25 times, once a second. A value of 1
												// counts as found and signals onAdReceived(0). A
												// value of 0 posts an Empty-typed placeholder to
												// setViewBanner and stops polling. If the value is
												// still -1 after 25 s, the network counts as failed.
												// A cleared needWork returns at once, and the
												// finally block still runs.
												for (int k = 0; k < 25; k++) {
													if (banerUpdateState.get() == -1) {
														try {
															sleep(1000);
														} catch (Exception e) {}
														if(!needWork)
															return ;
													} else {
														if (banerUpdateState.get() == 1) {
															founded = true;
															getContext().runOnUiThread(new Runnable() {
																
																@Override
																public void run() {
																	adState.onAdReceived(0);
																}
															});
															
															break;
														} else if (banerUpdateState
																.get() == 0) {
															getContext().runOnUiThread(new Runnable() {
																
																@Override
																public void run() {
																	try {
																		AdvtButton.getInstance().
																		setViewBanner(
																				new DefaultView(
																						mContext),
																				AdvtSdkType.Empty,
																				currSize);
																	} catch (Exception e) {
																		// do nothing
																	}
																}
															});
															
															break;
														} else {
															if(!needWork)
																return ;
														}

													}
												}

												if (founded) {
													break;
												} else {
													continue;
												}
											}
											if (founded) {
												break;
											} else {
												continue;
											}
										}
									}
									// Holds the ad for currRefreshTime ms, then on the UI thread
									// signals reloading, shrinks the banner out, swaps in a
									// placeholder and grows it in.
									if (founded) {
										try {
											Thread.sleep(currRefreshTime);
											currRefreshTime = 0;
											mContext.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													adState.onAdReloading();
													AdvtButton.getInstance().removeView(new AnimationListener() {
														@Override
														public void onAnimationStart(Animation arg0) {
														}
														@Override
														public void onAnimationRepeat(Animation arg0) {
														}
														@Override
														public void onAnimationEnd(Animation arg0) {
															synchronized (mSync) {
																debug("onAnimationEnd setViewBanner...");
																try {
																	if (AdvtButton.getInstance().mViewBanner.getParent() != null) {
																	((ViewGroup) AdvtButton.getInstance().mViewBanner.getParent()).
													 								removeView(AdvtButton.getInstance().mViewBanner); }
																	AdvtButton.getInstance().
																			mLayout.removeView(AdvtButton.getInstance().adsLayout);
																	AdvtButton.getInstance().mViewBanner = new DefaultView(AdvtButton.getContext());
																} catch (Exception e) {
																	debug("mViewBanner remove error");
																	// do nothing
																}
																AdvtButton.getInstance().addView(false);
															}
														}

														
													});
													
												}
											});
											
											// 500 * 2 + 200 = 1200 ms, the length of the shrink
											// animation, so the next pass starts after the view
											// has collapsed.
											sleep(500 * 2 + 200);
										} catch (Exception e) {
											// do nothing
										}
									} else {
										// With nothing found the next pass starts with no sleep of
										// its own; only the mcCount pause slows it.
										if(!needWork)
											return ;
									}
								} catch (Exception e) {
									// a failed pass is skipped and the loop goes on
								}
							} else {
								// Sleeps first, so a closed state is checked only every 2 s.
								try {
									Thread.sleep(2000);
									if (!advtClosed) {
										advtClosed = true;
										mAdvtSdkType = AdvtSdkType.Empty;
										updateBaner(AdvtSdkType.Empty,
												AdvtSize.Small, new AtomicInteger(
														-1), new String[] { "", "" }, Gravity.BOTTOM);
										debug("advt disabled + " + AdvtClose.mEnabled);
									}
								} catch (Exception e) {
									// do nothing
								}
							}
						} catch (Exception error) {
							// stop on error
							debug("ERROR AdvtThread working..." + error.getMessage());
							// An exception reaching this catch ends the loop, and the finally
							// block cleans up.
							break;
						}
					}
				} finally {
					debug("AdvtThread working done or stopped");
				// The order matters. The lock is cleared, the stop listener resets the static
				// state so initialize can run again, and only then is dispose woken up. This runs
				// in the finally so the loop's early returns on !needWork do it too.
				mResourcesLocked = false;
				mListener.threadStopped();
				synchronized (monitor) {
					try {
						monitor.notifyAll();
					} catch (IllegalMonitorStateException error) {
						// do nothing
					}
				}
				}
			}

			/**
			 * Polls every 100 ms until the previous thread clears the lock.
			 */
			private void waitForResourcesUnlock() {
				while (mResourcesLocked) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException error) {
						// do nothing
					}
					debug("AdvtThread waiting for unlock resources...");
				}
			}
		}

		/**
		 * The running worker, or null before initialize and after it stops.
		 */
		private static AdvtThread mThread = null;
		/**
		 * Parameter loader created by initialize and cleared by the stop listener.
		 */
		private static MCParameters mParameters = null;

		private interface IAdvtThreadStopListener {
			void threadStopped();
		}
	}


}
