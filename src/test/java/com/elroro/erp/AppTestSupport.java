/*
 * Shared Robolectric setup: each test gets a new HrServer on a free port, loaded from the data
 * file, and the JVM's HTTP proxy settings send the app's requests to it. Helpers open screens from
 * intents, wait for asynchronous results by running the main looper, type into fields, read the
 * latest toast and log in. Because replies arrive on other threads, any check that follows a
 * request has to go through waitFor.
 */
package com.elroro.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elroro.erp.main.MainActivity;
import com.elroro.erp.wo.LoginActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.hr.HrServer;

/** Runs the app against a fresh HR portal stand-in for each test, which the JVM's proxy settings point at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	protected static HrServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 asks for any free port, and port() reports the one chosen so the proxy setting
		// can use it.
		server = new HrServer(0, Paths.get("stubs/hr-server/hr-data.txt")).start();
		// The proxy properties apply to the whole JVM, so every URL connection from the app or
		// from fetch reaches the server, whatever host the URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets the main looper and the clock run until the condition holds (replies come from other threads). */
	public static void waitFor(BooleanSupplier condition) {
		// The limit is ten seconds; each round advances the looper's clock by 50 ms to run posted
		// callbacks, then sleeps 10 ms so background threads can deliver replies.
		long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				// fail throws, so the loop never runs past the deadline.
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the leave types and the three feedback data sets that login fetches. */
	public static void waitForSavedData(com.elroro.erp.file.SharedPreferenceService prefs) {
		waitFor(() -> prefs.get("QINGJIA_TYPE_KEY", null) != null && prefs.get(com.elroro.erp.common.Constants.FB_GZ_KEY, null) != null
				&& prefs.get(com.elroro.erp.common.Constants.FB_JX_KEY, null) != null
				&& prefs.get(com.elroro.erp.common.Constants.FB_KQ_KEY, null) != null);
	}

	/** The next screen the app starts, once it has started one. */
	public static Intent nextStarted() {
		Intent[] next = new Intent[1];
		// The array lets the lambda keep the intent it found; getNextStartedActivity removes it
		// from the queue, so each intent is returned only once.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Creates, starts and shows the screen an intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The class comes from the intent's component, so only explicit intents can be opened;
			// setup takes the screen through create, start and resume and makes it visible.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** A GET through the proxy, as the app sends it. */
	public static String fetch(String url) throws Exception {
		// Uses java.net.URL, so the request goes through the same proxy properties as the app.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Text of the latest CustomToast, "" before the first. */
	public static String toast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		// The cast works because CustomToast sets a TextView as the toast's view; a toast without
		// that view would fail here.
		return toast == null ? "" : ((TextView) toast.getView()).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logs in on the login screen and opens the main screen it leads to. */
	public static MainActivity login(String no, String pwd) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_gh_et, no);
		type(login, R.id.login_pwd_et, pwd);
		login.findViewById(R.id.login_longin_btn).performClick();
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Checking for MainActivity first makes a refused login fail here rather than in a later
		// step.
		return open(main);
	}
}
