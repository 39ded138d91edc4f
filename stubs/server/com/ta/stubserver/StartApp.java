/*
 * The app's launcher (the host's part that a device would do): runs the game server's stand-in on
 * 127.0.0.1:8089, starts SplashActivity under Robolectric and follows the screens that the app
 * itself starts, printing each screen's class and the texts of its visible TextViews.
 * Run: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.ta.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ta.kringlukviss.main.SplashActivity;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static final int MAX_SCREENS = 10;

	@Test
	public void start() throws Exception {
		GameServer server = GameServer.start(8089);
		try {
			Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
			for (int i = 0; i < MAX_SCREENS && activity != null; i++) {
				settle();
				System.out.println("== " + activity.getClass().getName());
				printTexts(activity.getWindow().getDecorView());
				Intent next = shadowOf(activity).getNextStartedActivity();
				activity = next == null || next.getComponent() == null ? null
						: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
								.asSubclass(Activity.class), next).setup().get();
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Lets background AsyncTasks finish and runs the main looper (moving its clock on, for posted
	 * delays) until both have been quiet for a second, or 30 s have passed.
	 */
	private static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !looper.isIdle()) {
				quietSince = System.currentTimeMillis();
			}
			looper.idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
