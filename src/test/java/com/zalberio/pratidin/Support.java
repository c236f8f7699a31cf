package com.zalberio.pratidin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the stub server of stubs/server for this JVM, runs the main thread while the app's tasks
 * work, and reads what a screen shows.
 */
final class Support {

	/** The form posts the stub server received, as "<path> <raw body>". */
	static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private static Process server;
	/** The thread of the app's AsyncTasks, one after another as AsyncTask.execute runs them. */
	private static final ExecutorService tasks = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		return thread;
	});

	/** Starts the stub server once, serving the given content file. */
	static synchronized void server(String content) throws Exception {
		if (server != null) {
			return;
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/stub-server",
				"StubServer", content, "target/stub-truststore.p12").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		for (String line; !"ready".equals(line = out.readLine());) {
			if (line == null) {
				throw new IllegalStateException("the stub server did not start");
			}
		}
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null;) {
					if (line.startsWith("received ")) {
						received.add(line.substring(9));
					}
				}
			} catch (Exception e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	/** Runs the main thread until done gives true, for at most 20 seconds. */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!isTrue(done)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean isTrue(Callable<Boolean> done) {
		try {
			return done.call();
		} catch (Exception e) {
			return false;
		}
	}

	/** Draws the activity's frames for that long, as the screen would. */
	static void frames(Activity activity, long millis) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (long t = 0; t < millis; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	private static NetworkInfo network;

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static void online() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
	}

	interface Step {
		void run() throws Exception;
	}

	private static final ProxySelector direct = ProxySelector.getDefault();

	/** Runs that with the network up but each request failing, as when the servers cannot be reached. */
	static void unreachable(Step that) throws Exception {
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
		try {
			that.run();
		} finally {
			ProxySelector.setDefault(direct);
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The next activity the app started, or null. */
	static Intent started() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Starts the activity of an intent the app sent, as Android does: its first frame is laid out
	 * before the tasks it started can answer, as the network is slower than a frame there.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		final CountDownLatch firstFrame = new CountDownLatch(1);
		ShadowPausedAsyncTask.overrideExecutor(task -> tasks.execute(() -> {
			try {
				firstFrame.await();
			} catch (InterruptedException e) {
			}
			task.run();
		}));
		try {
			Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T started = Robolectric.buildActivity(activity, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			while (started() != null) {
				// the host's own screens, such as a permission request
			}
			return started;
		} finally {
			firstFrame.countDown();
		}
	}

	/**
	 * Turns the screen: the activity is made again, and every task it starts answers before it gets
	 * to any answer.
	 */
	static void turn(Activity activity) throws Exception {
		final List<Runnable> started = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(started::add);
		activity.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowPausedAsyncTask.overrideExecutor(tasks::execute);
		started.forEach(tasks::execute);
		tasks.submit(() -> {}).get();
	}

	/** Waits for the next activity the app starts. */
	static Intent next() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started()) != null);
		return next[0];
	}

	/** Launches the app as the launcher does and opens the home screen it starts. */
	static NewMainActivity home() throws Exception {
		final Activity splash = start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		waitFor(splash::isFinishing);
		NewMainActivity home = start(started());
		waitFor(() -> "1".equals(NewMainActivity.hav_we_entered[0]));
		return home;
	}

	/** The texts a view shows, in drawing order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Taps the view that shows text, or the nearest of its parents that takes taps. */
	static void tap(View root, String text) {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the dialog shown last. */
	static List<String> dialog() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
