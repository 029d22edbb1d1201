/*
 * Drives the game's main activity interactively under Robolectric on a 1024x600 landscape screen.
 * main sets the proxy properties, optionally starts a local ad server, and then runs only the
 * JUnit method play. play starts the activity and reads one command per line from standard input
 * until end of input or quit. Each command is dispatched by command, settle runs the main-thread
 * work that is now due, and "ok" or "error: ..." is printed after the echoed "> line". Touches and
 * the back key go to the window chosen by topWindow, while mTop is the activity that views
 * describes.
 */
package com.torroro.bloodysniper_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torroro.advtmodule.AdvtSpecDialog;
import com.torroro.advtmodule.AdvtStatsDialog;
import com.torroro.advtmodule.IAdvtCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The play console (the start): runs BloodySniperActivity under Robolectric, the Android host
 * here, on a 1024x600 landscape mdpi screen, and takes one command a line from standard input.
 * It does the host's part only: touches, the clock, dialogs, started activities, toasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class PlayConsole {

	/**
	 * With the ad server on, time runs as on a device: the ad module works in real seconds. A
	 * system property, as the sandbox that runs the test keeps its own copy of this class.
	 */
	private static final String REAL_TIME = "playconsole.realtime";

	public static void main(String[] args) throws Exception {
		// Without the ad server, the ad module's requests go to a closed port on this machine.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		for (String arg : args) {
			// Setting the proxy again for --ads replaces the closed port with the local server's
			// port. Because this happens before JUnitCore runs, the sandboxed copy of the class
			// reads the final values.
			if (arg.equals("--ads")) {
				System.setProperty(REAL_TIME, "true");
				int port = adserver.AdServer.start();
				System.setProperty("http.proxyHost", "127.0.0.1");
				System.setProperty("http.proxyPort", String.valueOf(port));
				System.out.println("ad server stand-in on 127.0.0.1:" + port);
			}
		}
		// Request.method runs only play, so the whole session happens inside one test. Exit code 0
		// means play returned normally. Exit code 1 means it threw, and each failure's stack trace
		// has been printed first.
		Result result = new JUnitCore().run(Request.method(PlayConsole.class, "play"));
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.out.println("error: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Kept so restart can take this same activity through pause, stop and destroy.
	 */
	private ActivityController<BloodySniperActivity> mController;
	private BloodySniperActivity mActivity;
	/**
	 * The activity that views prints: the game after start, or the last activity that launch built
	 * from a started intent.
	 */
	private Activity mTop;
	/**
	 * Uptime of the last down touch, reused as the down time of later up events. An up with no
	 * earlier down carries an old value, or 0 before any down.
	 */
	private long mDownTime;

	@Test
	public void play() throws Exception {
		start();
		System.out.println("ready");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped without an echo. Every other line
			// is echoed before it runs, so a driving script can pair each output block with its
			// input.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			if (line.equals("quit")) {
				System.out.println("ok");
				break;
			}
			// A failing command prints its exception and the loop goes on, so one bad line does
			// not end the session. settle is skipped for that command.
			try {
				command(line);
				settle();
				System.out.println("ok");
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			System.out.flush();
		}
	}

	/** Starts the game's activity; what it kept (shared preferences) stays from a run before. */
	private void start() {
		// setup takes the activity through create, start and resume and makes it visible. mTop is
		// reset so that views describes the new game rather than an activity launched earlier.
		mController = Robolectric.buildActivity(BloodySniperActivity.class).setup();
		mActivity = mController.get();
		mTop = mActivity;
		settle();
	}

	/**
	 * On a device the game's process ends when it is closed, and every thread with it; here the
	 * ad module's worker is interrupted out of its sleeps and waited for instead.
	 */
	static void endAdWorker() {
		// Threads are matched only by simple class name, and each one is joined for at most 10 s
		// without reporting a timeout. If this thread is interrupted while waiting, the flag is
		// restored, so every later join throws at once.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("AdvtThread")) {
				thread.interrupt();
				try {
					thread.join(10000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	private void command(String line) throws Exception {
		// Splitting with limit 2 keeps the rest of the line whole, so "tap 100 200" gives arg "100
		// 200". A missing arg becomes empty, which makes wait and the touch commands fail on
		// number parsing.
		String[] words = line.split("\\s+", 2);
		String arg = words.length > 1 ? words[1] : "";
		if (words[0].equals("show")) {
			// The scene's type is printed first, then its tree through print; a null scene prints
			// only "no scene".
			Scene scene = mActivity.getEngine().getScene();
			System.out.println(scene == null ? "no scene" : name(scene));
			if (scene != null) {
				print(scene, scene, 0);
			}
		} else if (words[0].equals("tap")) {
			// A finger's tap lasts about 100 ms, and frames run while it is held.
			touch(MotionEvent.ACTION_DOWN, arg);
			waitFor(100);
			touch(MotionEvent.ACTION_UP, arg);
		} else if (words[0].equals("back")) {
			key(KeyEvent.ACTION_DOWN);
			key(KeyEvent.ACTION_UP);
		} else if (words[0].equals("down")) {
			touch(MotionEvent.ACTION_DOWN, arg);
		} else if (words[0].equals("up")) {
			touch(MotionEvent.ACTION_UP, arg);
		} else if (words[0].equals("wait")) {
			waitFor(Long.parseLong(arg));
		} else if (words[0].equals("dialog")) {
			Dialog dialog = showingDialog();
			if (dialog == null) {
				System.out.println("no dialog");
			} else {
				System.out.println(name(dialog));
				printTexts(dialog.getWindow().getDecorView());
			}
		} else if (words[0].equals("press")) {
			Dialog dialog = showingDialog();
			if (dialog == null) {
				throw new IllegalStateException("no dialog");
			}
			// Matches the first visible, clickable view whose text or content description equals
			// arg, ignoring case; see find.
			View button = find(dialog.getWindow().getDecorView(), arg);
			if (button == null) {
				throw new IllegalArgumentException("no button " + arg);
			}
			button.performClick();
		} else if (words[0].equals("started")) {
			Intent intent;
			// Drains every started intent, not only the first. Each intent is printed and then
			// launched, so mTop ends up as the last one that named a component.
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				printIntent(intent, "");
				launch(intent);
			}
		} else if (words[0].equals("views")) {
			System.out.println(name(mTop));
			printViews(mTop.getWindow().getDecorView(), 1);
		} else if (words[0].equals("advt")) {
			// The ad module's public dialogs, shown from the running activity as a caller would.
			IAdvtCallback callback = new IAdvtCallback() {
				@Override
				public void completedAdvtDialogWork() {
					System.out.println("callback completedAdvtDialogWork");
				}
			};
			// An arg of "stats" picks the stats dialog and anything else the spec dialog. The
			// boolean returned by show is printed as it comes.
			boolean shown = arg.equals("stats") ? new AdvtStatsDialog(mActivity, null, callback, null).show()
					: new AdvtSpecDialog(mActivity, null, callback, null).show();
			System.out.println("shown " + shown);
		} else if (words[0].equals("restart")) {
			// A closed game's windows go with it.
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			// The old activity is destroyed and its ad worker ended before start builds a new
			// activity, so two workers are not left running.
			mController.pause().stop().destroy();
			endAdWorker();
			start();
		} else if (words[0].equals("toast")) {
			// The latest toast is read without being cleared, so it may come from an earlier
			// command.
			String text = ShadowToast.getTextOfLatestToast();
			System.out.println(text == null ? "no toast" : text);
		} else {
			throw new IllegalArgumentException("unknown command " + words[0]);
		}
	}

	/** Runs whatever is due now on the main thread, without moving the clock. */
	private void settle() {
		// Only tasks due at the current time run; delayed posts wait for waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The clock moves in small steps, giving background threads (network) real time to answer;
	 * with --ads each step also takes its time for real.
	 */
	private void waitFor(long ms) throws InterruptedException {
		long step = 50;
		// Example: wait 120 makes three steps that advance the clock 50, 50 and 20 ms. Each step
		// first sleeps 3 ms, or the full 50 ms in real time. A value of 0 or less does nothing.
		for (long done = 0; done < ms; done += step) {
			Thread.sleep(Boolean.getBoolean(REAL_TIME) ? step : 3);
			ShadowLooper.idleMainLooper(Math.min(step, ms - done), TimeUnit.MILLISECONDS);
		}
	}

	/** The top window: a showing dialog, else the activity (banners over the game). */
	private View topWindow() {
		Dialog dialog = showingDialog();
		// Picks the newest dialog that is still showing, otherwise the game activity's decor. It
		// never picks mTop, so launched activities do not receive touches or keys.
		return dialog != null ? dialog.getWindow().getDecorView() : mActivity.getWindow().getDecorView();
	}

	/** The device's back key goes to the top window. */
	private void key(int action) {
		View view = topWindow();
		long now = SystemClock.uptimeMillis();
		// One KeyEvent with repeat count 0 and equal down and event times; key is called twice,
		// for down and for up.
		view.dispatchKeyEvent(new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0));
	}

	/** A touch goes to the top window. */
	private void touch(int action, String arg) {
		// arg must hold two numbers, x and y, in screen pixels. With fewer, the array index or the
		// number parsing throws.
		String[] xy = arg.split("\\s+");
		View view = topWindow();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			mDownTime = now;
		}
		// Subtracting the window's on-screen origin makes the point window-local. Example: for a
		// decor at (212, 100), "tap 400 300" arrives at (188, 200). Down and up share mDownTime so
		// that they form one gesture.
		MotionEvent event = MotionEvent.obtain(mDownTime, now, action,
				Float.parseFloat(xy[0]) - location[0], Float.parseFloat(xy[1]) - location[1], 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static String name(Object o) {
		Class<?> c = o.getClass();
		// Anonymous classes have an empty simple name, so the loop climbs to the first named
		// superclass. Classes under the program's own package print fully qualified, all others by
		// simple name.
		while (c.getSimpleName().isEmpty()) {
			c = c.getSuperclass();
		}
		return c.getName().startsWith("com.torroro") ? c.getName() : c.getSimpleName();
	}

	/**
	 * Depth-first over the entity tree, one line per child, indented two spaces per level starting
	 * at two. Positions and sizes are rounded. For a tiled sprite, the asset path comes from the
	 * region of its current tile.
	 */
	private static void print(IEntity entity, Scene scene, int depth) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChild(i);
			StringBuilder b = new StringBuilder();
			for (int d = 0; d <= depth; d++) {
				b.append("  ");
			}
			b.append(name(child)).append(' ').append(Math.round(child.getX())).append(',')
					.append(Math.round(child.getY())).append(' ').append(Math.round(child.getWidth()))
					.append('x').append(Math.round(child.getHeight()));
			if (child instanceof TiledSprite) {
				TiledSprite tiled = (TiledSprite) child;
				int tile = tiled.getCurrentTileIndex();
				b.append(' ').append(tiled.getTiledTextureRegion().getTextureRegion(tile).getAssetPath())
						.append(" tile ").append(tile);
			} else if (child instanceof Sprite) {
				ITextureRegion region = ((Sprite) child).getTextureRegion();
				b.append(' ').append(region.getAssetPath());
			}
			if (!child.isVisible()) {
				b.append(" hidden");
			}
			// The star marks children that the scene has registered as touch areas, meaning they
			// can receive taps.
			if (scene.getTouchAreas().contains(child)) {
				b.append(" *");
			}
			System.out.println(b);
			print(child, scene, depth + 1);
		}
	}

	private static Dialog showingDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches from newest to oldest because dismissed dialogs stay in the shown list; only
		// one that is still showing counts.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE prunes its whole subtree. Clickable texts print in brackets,
		// and newlines inside a text become " / " to keep one line per view.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			System.out.println("  page " + ((WebView) view).getUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString().replace("\n", " / ");
			System.out.println(view.isClickable() ? "  [" + text + "]" : "  " + text);
		} else if (view.isClickable() && view.getContentDescription() != null) {
			System.out.println("  [" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	private static View find(View view, String text) {
		// Visibility and clickability gate only the match itself. Children of a hidden or
		// non-clickable parent are still searched, and the first match in tree order wins.
		if (view.getVisibility() == View.VISIBLE && view.isClickable()) {
			CharSequence label = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
			if (label != null && label.toString().equalsIgnoreCase(text)) {
				return view;
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void printIntent(Intent intent, String indent) {
		// Component, data and type print only when present. Intents nested in the extras recurse
		// with a deeper indent, and object arrays are printed element by element.
		System.out.println(indent + "action " + intent.getAction()
				+ (intent.getComponent() != null ? " component " + intent.getComponent().getClassName() : "")
				+ (intent.getData() != null ? " data " + intent.getData() : "")
				+ (intent.getType() != null ? " type " + intent.getType() : ""));
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value instanceof Intent) {
					System.out.println(indent + "  " + key + ":");
					printIntent((Intent) value, indent + "    ");
				} else {
					System.out.println(indent + "  " + key + " = "
							+ (value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value));
				}
			}
		}
	}

	/** An activity of this program that was started is run, and `views` then shows it. */
	@SuppressWarnings("unchecked")
	private void launch(Intent intent) throws Exception {
		// An implicit intent, one with no component, is skipped. A class that is not on the
		// classpath makes Class.forName throw, and the command reports that as an error.
		if (intent.getComponent() == null) {
			return;
		}
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// The launched activity gets the intent through buildActivity, runs through setup, and its
		// visible texts are printed once its pending tasks have run.
		mTop = Robolectric.buildActivity(c, intent).setup().get();
		settle();
		printTexts(mTop.getWindow().getDecorView());
	}

	/**
	 * Unlike printTexts, this descends into gone and invisible views and marks them. Each line
	 * shows the view's on-screen position, not its position in its parent.
	 */
	private static void printViews(View view, int depth) {
		StringBuilder b = new StringBuilder();
		for (int d = 0; d < depth; d++) {
			b.append("  ");
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		b.append(name(view)).append(' ').append(location[0]).append(',').append(location[1]).append(' ')
				.append(view.getWidth()).append('x').append(view.getHeight());
		if (view.getVisibility() != View.VISIBLE) {
			b.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			b.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(b);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printViews(group.getChildAt(i), depth + 1);
			}
		}
	}
}
