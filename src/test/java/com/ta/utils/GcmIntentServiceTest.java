/*
 * Checks how a push message reaches the user. While a screen is in front, the message appears in
 * that screen's dialog; otherwise it appears as a notification whose tap opens the splash screen.
 * The push helper delivers the broadcast, then runs the intent service by hand.
 */
package com.ta.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.EditProfileActivity;
import com.ta.kringlukviss.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class GcmIntentServiceTest extends AppTestCase {

	/** Sends GCM's receive intent with the message, and runs the service that the receiver starts. */
	private static void push(String message) {
		// No message_type extra is set, so the stubbed GoogleCloudMessaging reports this as a
		// plain message.
		context().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.setPackage(context().getPackageName()).putExtra("message", message));
		settle();
		Intent started = shadowOf((Application) context()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records a started service, so the service is built and its
		// onHandleIntent is called directly. The settle after it lets work posted to the main
		// thread run before the checks.
		Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		settle();
	}

	@Test
	public void aVisibleScreenShowsTheMessageInItsDialog() {
		launch(EditProfileActivity.class);
		push("New quiz tonight");
		assertEquals("New quiz tonight", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void withNoScreenVisibleANotificationOpensTheSplash() throws Exception {
		ActivityController<EditProfileActivity> screen = Robolectric.buildActivity(EditProfileActivity.class).setup();
		// Pausing and stopping leaves no visible screen, which steers the message to a
		// notification.
		screen.pause().stop();
		push("New quiz tonight");
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(GcmIntentService.TAG, GcmIntentService.NOTIFICATION_ID);
		assertEquals(context().getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals("New quiz tonight", shadowOf(notification).getContentText());
		notification.contentIntent.send();
		assertEquals(SplashActivity.class.getName(),
				shadowOf(screen.get().getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
