/*
 * Runs the game activity under Robolectric with the JVM's HTTP proxy pointed at a local ad server,
 * which serve starts from a JSON config, and then watches the activity's layout for the banner the
 * ad module places there. Each test ends any ad worker thread before and after it runs, because a
 * worker left from one start would still be running in the next. run advances the main looper
 * while letting real time pass for the worker, and awaitBanner and runReal bound their waits by
 * wall clock. banner and gravity read what the module put into mLayout.
 */
package com.torroro.advtmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.scene.Menu;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The ad banner, fed by the ad server stand-in (adserver.AdServer) through the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class AdBannerTest {

	/**
	 * Network entries as serve puts them into the config's networks array. The first test lists
	 * MOJIVA ahead of ADMOB and expects ADMOB's banner to be the one shown.
	 */
	private static final String MOJIVA = "{\"sdk_id\":\"1006\",\"p1\":\"8061\",\"p2\":\"16112\",\"refresh_s\":5}";
	private static final String ADMOB = "{\"sdk_id\":\"1002\",\"p1\":\"unit-1\",\"p2\":\"\",\"refresh_s\":60}";
	/**
	 * AVKO has empty p1 and p2, so what its banner shows comes from the ads array that serve is
	 * given alongside it.
	 */
	private static final String AVKO = "{\"sdk_id\":\"1001\",\"p1\":\"\",\"p2\":\"\",\"refresh_s\":60}";

	@Before
	public void setUp() throws Exception {
		// Ends any worker that a previous test or start left running, so a banner found in this
		// test comes from this test's own start.
		stopWorker();
	}

	@After
	public void tearDown() throws Exception {
		stopWorker();
		// Points the proxy at a local port on which no server from these tests listens. A later
		// test that does not call serve therefore cannot reach this test's server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
	}

	@Test
	public void aMojivaEntryIsSkippedAndTheNextNetworksBannerReachesTheLayoutAndMovesPerScreen() throws Exception {
		// Joined with a comma, these form a networks array of two entries, with MOJIVA first.
		serve(MOJIVA + "," + ADMOB, "");
		BloodySniperActivity activity = startGame();
		View banner = awaitBanner(activity);
		// The class name is the failure message, so a wrong banner type shows what was placed
		// instead.
		assertTrue(banner.getClass().getName(), banner instanceof AdView);
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(banner));

		// After switching to the Info scene, the same banner view is expected to move to the top,
		// while its container is still the one that mLayout holds.
		tapScene(activity, 270, 460); // the menu's Info button
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(banner));
		assertEquals(activity.mLayout, banner.getParent().getParent());
	}

	@Test
	public void anAvkoBannerTapOpensItsMarketLinkInTheStore() throws Exception {
		// The only entry in the ads array; its href is what the tap must open.
		serve(AVKO, "{\"id\":\"7\",\"href\":\"market://details?id=com.example.towers\",\"text\":\"Defend the towers\",\"refresh_s\":60}");
		BloodySniperActivity activity = startGame();
		View banner = awaitBanner(activity);
		assertTrue(banner.getClass().getName(), banner instanceof AvkoBaner);

		long now = SystemClock.uptimeMillis();
		// A down and an up at (5, 5), 50 ms apart, fall inside the banner's top-left corner.
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.towers", store.getDataString());
	}

	@Test
	public void anAvkoBannerWithoutALinkOpensNothingOnATap() throws Exception {
		BloodySniperActivity activity = startGame();
		// Sets the ad's fields directly with a null link, so no server is needed, and builds the
		// banner by hand instead of waiting for the module.
		AvkoBaner.setAdvtParameters(null, "Defend the towers", null);
		AvkoBaner banner = new AvkoBaner(activity, AdvtSize.Big);
		long now = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// Gives the looper 100 ms in case the tap posts its work instead of starting an activity
		// at once.
		run(100);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void eachNetworkIsFoundAgainByItsOwnCode() {
		// A round trip for every enum value; two types that shared a code would make parseByCode
		// return the wrong one here.
		for (AdvtSdkType type : AdvtSdkType.values()) {
			assertEquals(type, AdvtSdkType.parseByCode(type.getCode()));
		}
	}

	@Test
	public void paidRemoveAdsTakesTheBannerAwayAndItStaysAwayOnTheNextStart() throws Exception {
		// replace turns "refresh_s":60 into "refresh_s":5; it is the only 60 in the ADMOB entry.
		serve(ADMOB.replace("60", "5"), "");
		// Built through a controller that is kept here, so the activity can be destroyed later in
		// the test.
		ActivityController<BloodySniperActivity> controller = Robolectric.buildActivity(BloodySniperActivity.class).setup();
		BloodySniperActivity activity = controller.get();
		awaitBanner(activity);

		tapScene(activity, 100, 500); // the menu's remove-ads button asks billing, which answers unpaid
		// Reads the private observer by reflection, so the test can report a purchase to it
		// directly instead of through billing.
		AbstractBillingObserver billing = ReflectionHelpers.getField(activity, "mBillingObserver");
		billing.onPurchaseStateChanged("sku_bloodysniper_free_removeads_1", Transaction.PurchaseState.PURCHASED);
		long end = System.currentTimeMillis() + 20000;
		while (banner(activity) != null && System.currentTimeMillis() < end) {
			run(100);
		}
		runReal(5000); // more than a pass needs to bring the next banner
		assertNull(banner(activity));

		// The proxy still points at this test's server, so the network is still served on the
		// second start. Only the kept paid state can keep the banner away.
		controller.pause().stop().destroy();
		stopWorker();
		activity = startGame();
		// Read right after the new start, so the paid state must have been restored from what the
		// first activity stored.
		assertFalse(AdvtClose.mEnabled);
		runReal(5000);
		assertNull(banner(activity));
		// The menu of the new start has no remove-ads button.
		assertNull(((Menu) activity.getEngine().getScene()).removeADS);
	}

	/** Points the HTTP proxy at the ad server stand-in, serving these networks and Avko ads. */
	private static void serve(String networks, String ads) throws Exception {
		// The config goes to a temporary file that is deleted when the JVM exits.
		File config = File.createTempFile("adserver", ".json");
		config.deleteOnExit();
		String json = "{\"refresh_index\":13,\"refresh_letter\":\"E\",\"rotate\":false,\"cc\":{\"d\":7,\"ugz\":\"--\","
				+ "\"cz\":\"--\",\"p\":1,\"lat\":0,\"lat_p\":10,\"stat\":0,\"stat_ph\":\"\",\"spec_d\":0,\"spec_d_ph\":\"\","
				+ "\"sl\":[{\"gz\":\"--\",\"s\":\"sl.adserver.example\",\"v\":\"1\"}],\"spar\":[]},"
				+ "\"networks\":[" + networks + "],\"ads\":[" + ads + "]}";
		Files.write(config.toPath(), json.getBytes("UTF-8"));
		// start returns the port the server listens on. That port becomes the proxy port, so the
		// app's HTTP requests reach this server.
		int port = adserver.AdServer.start(config.getPath());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static BloodySniperActivity startGame() throws Exception {
		BloodySniperActivity activity = Robolectric.buildActivity(BloodySniperActivity.class).setup().get();
		// Waits at most 100 passes of run(100), which is 10 s of looper time. It returns the
		// activity even if the Menu never came, leaving the failure to the caller's assertions.
		for (int i = 0; i < 100 && !(activity.getEngine().getScene() instanceof Menu); i++) {
			run(100);
		}
		return activity;
	}

	/** The main looper's clock and the ad worker's real time both move on. */
	private static void run(long ms) throws InterruptedException {
		// run(100) takes two steps. Each step sleeps 5 ms of real time and idles the looper 50 ms,
		// so the looper moves 100 ms while about 10 ms of real time pass.
		for (long done = 0; done < ms; done += 50) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
	}

	private static void runReal(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// Repeats run(100) until ms of wall clock have passed. The looper therefore moves up to
		// about ten times as far as the real time waited.
		while (System.currentTimeMillis() < end) {
			run(100);
		}
	}

	/** Waits up to 20 s of real time for a network's banner in the layout. */
	private static View awaitBanner(BloodySniperActivity activity) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (banner(activity) == null && System.currentTimeMillis() < end) {
			run(100);
		}
		View banner = banner(activity);
		assertTrue("no banner in the layout", banner != null);
		return banner;
	}

	/** The network's banner in the activity's layout (inside the module's container), if any. */
	private static View banner(BloodySniperActivity activity) {
		for (int i = 0; i < activity.mLayout.getChildCount(); i++) {
			View child = activity.mLayout.getChildAt(i);
			// Only a FrameLayout child that holds a view counts as the module's container. A
			// DefaultView or a hidden view in it is not reported as a banner.
			if (child instanceof FrameLayout && ((ViewGroup) child).getChildCount() > 0) {
				View view = ((ViewGroup) child).getChildAt(0);
				if (!(view instanceof AdvtButton.DefaultView) && view.getVisibility() == View.VISIBLE) {
					return view;
				}
			}
		}
		return null;
	}

	private static int gravity(View banner) {
		// Reads the gravity of the banner's container inside mLayout; the cast expects FrameLayout
		// parameters there.
		return ((FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).gravity;
	}

	private static void tapScene(BloodySniperActivity activity, float x, float y) throws Exception {
		// Child 0 of mLayout receives the scene's touches, and x and y are in its pixels.
		View render = activity.mLayout.getChildAt(0);
		long now = SystemClock.uptimeMillis();
		render.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		render.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		run(500);
	}

	/** Ends the ad worker a start left running (the module keeps it in static state). */
	private static void stopWorker() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof AdvtButton.InnerBackgroundWorker.AdvtThread) {
				((AdvtButton.InnerBackgroundWorker.AdvtThread) thread).needWork = false;
				thread.interrupt();
				thread.join(10000);
			}
		}
	}
}
