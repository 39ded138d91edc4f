package com.ta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.ta.stubserver.GameServer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app under Robolectric against the game server's stand-in on this machine, and lets a
 * test follow the screens that the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static GameServer server;

	/**
	 * One server for all the tests, on a free port that the app's base URL setting is pointed at
	 * before the app first reads it.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			// The server is static, so it is started once per JVM and shared by every test class
			// that runs there; later classes reuse it and its port.
			ServerSocket socket = new ServerSocket(0);
			// Port 0 makes the system pick a free port. The socket is closed before
			// GameServer.start so that the server can bind the same port.
			int port = socket.getLocalPort();
			socket.close();
			server = GameServer.start(port);
			// This is set only after the server is up, so the app never reads a base URL whose
			// server is not listening.
			System.setProperty("kringlukviss.baseUrl", "http://127.0.0.1:" + port + "/");
		}
	}

	/**
	 * Runs the app's AsyncTasks one after another, as AsyncTask.execute does, counting those not
	 * yet done (their results are on the main looper by then).
	 */
	private static final ExecutorService TASKS = Executors.newSingleThreadExecutor();
	private static final AtomicInteger TASKS_RUNNING = new AtomicInteger();

	@Before
	public void resetServer() {
		server.reset();
		// This runs before each test. Every AsyncTask goes through one counted worker thread, so
		// settle() can wait on background work that the main looper cannot see.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			TASKS_RUNNING.incrementAndGet();
			TASKS.execute(() -> {
				try {
					task.run();
				} finally {
					TASKS_RUNNING.decrementAndGet();
				}
			});
		});
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Lets the app's AsyncTasks finish and runs the main looper, its clock moved on for posted
	 * delays, until both have been quiet for 30 passes in a row.
	 */
	protected static void settle() {
		// Settle gives up after 60 s of real time without failing, so an app that never goes quiet
		// still lets the test reach its assertions.
		long end = System.currentTimeMillis() + 60000;
		int quietPasses = 0;
		while (quietPasses < 30 && System.currentTimeMillis() < end) {
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			// Any running task or pending main-looper message resets the count. Each pass moves
			// the looper clock 100 ms, so 30 quiet passes run delays posted up to about 3 s ahead.
			quietPasses = TASKS_RUNNING.get() > 0 || !looper.isIdle() ? 0 : quietPasses + 1;
			looper.idleFor(Duration.ofMillis(100));
			try {
				// This gives the worker thread and the server real time to answer between passes.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <A extends Activity> A launch(Class<A> screen, Intent intent) {
		A activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	protected static <A extends Activity> A launch(Class<A> screen) {
		return launch(screen, new Intent(context(), screen));
	}

	/** The intent of the next screen that activity started, or null. */
	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the next screen that activity started, and checks that it is of the given class. */
	protected static <A extends Activity> A follow(Activity activity, Class<A> screen) {
		Intent intent = next(activity);
		org.junit.Assert.assertNotNull("no screen started from " + activity.getClass().getSimpleName(), intent);
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return launch(screen, intent);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		org.junit.Assert.assertTrue(view.performClick());
		settle();
	}
}
