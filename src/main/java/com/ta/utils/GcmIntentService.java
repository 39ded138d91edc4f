package com.ta.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.BaseActivity;
import com.ta.kringlukviss.main.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles GCM intents delivered by GcmBroadcastReceiver and must release its wake lock on every
 * path.
 */
public class GcmIntentService extends IntentService {

	public static final int NOTIFICATION_ID       = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	public static final String TAG = "Utsvar App";
	public static String mSenderId = "YOUR_GCM_SENDER_ID";                                    // From google API Console

	public GcmIntentService() {
        super("GcmIntentService");
    }
	String realMsg;

    @SuppressWarnings("deprecation")
	@Override
    protected void onHandleIntent(Intent intent) {
        // Assumes the intent carries extras; a null bundle would throw before the wake lock is
        // released.
        Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type. Since it is likely that GCM will be
			 * extended in the future with new message types, just ignore any message types you're
			 * not interested in, or that you don't recognize.
			 **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendNotification("Deleted messages on server: " + extras.toString());
			}
			/**
			 * If it's a regular GCM message, do some work.
			 **/
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// This loop represents the service doing some work.
				for (int i = 0; i < 1; i++) {
					// The loop runs once, so the "/5" in the log does not match the iteration
					// count; total delay is one 5000 ms sleep.
					Log.i("Utsvar App", "Working... " + (i + 1) + "/5 @ " + SystemClock.elapsedRealtime());
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) { }
				}
				Log.i("Utsvar App", "Completed work @ " + SystemClock.elapsedRealtime());
				// Post notification of received message.
				realMsg = extras.getString("message");
				sendNotification(realMsg);
				Log.i("Utsvar App", "Received: " + extras.toString());
            }
        }

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

	private void displayMsg(String extras) {
		try {
			JSONObject jsmessage = new JSONObject(extras);
			JSONArray jsonarray = jsmessage.getJSONArray("Bundle");
			JSONObject json = jsonarray.getJSONObject(0);
			Log.e("my message",(json.optString("message")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on the thread that builds the service, so handleMessage runs there; it reads realMsg
	 * at delivery time, which a later message may already have replaced.
	 */
	private Handler mBaseActivityPushHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (BaseActivity.mBaseActivity != null)
				BaseActivity.mBaseActivity.setMessage(new String[]{realMsg}, realMsg);
		}
	};

	/**
	 * Shows the message inside the app when an activity is visible, otherwise posts a status bar
	 * notification.
	 */
	private void sendNotification(String msg) {

		if (GcmIntentService.this != null && BaseActivity.mBaseActivity != null && BaseActivity.isActivityVisible()) {
			// Trigger the Handler to pass the message to the visible activity.
			mBaseActivityPushHandler.sendEmptyMessage(0);
		} else {
			startT2TIntent();

		}

		vibrateDevice();
	}

	/*
     * Posts a status bar notification that opens the splash screen.
     */
	private void startT2TIntent() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int notifyID = NOTIFICATION_ID;
		Intent pushIntent = startUserCreatePushIntent();
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, pushIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		Notification notification = createNotificationConstraints(contentIntent, notifyID);

		// Same tag and id each time, so a new notification replaces the previous one rather than
		// stacking.
		nm.notify(TAG, notifyID, notification);
	}

	private Intent startUserCreatePushIntent() {
		Intent pushIntent;
			pushIntent = new Intent(getApplicationContext(), SplashActivity.class);

		// SINGLE_TOP reuses an existing splash instance on top of the stack instead of creating
		// another.
		pushIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		return pushIntent;
	}


	private void vibrateDevice() {
	}

	private Notification createNotificationConstraints(PendingIntent contentIntent, int notifyID) {

		// The body text is realMsg, not the msg passed to sendNotification, so error and deleted
		// notices show the last received message.
		Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher)
				.setTicker(TAG).setWhen(System.currentTimeMillis()).setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(realMsg).setContentIntent(contentIntent).getNotification();

		notification.defaults |= Notification.DEFAULT_SOUND;
		// Pattern alternates off/on in milliseconds: wait 0, buzz 100, pause 200, buzz 300.
		notification.vibrate = new long[]{0, 100, 200, 300};

		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		return notification;
	}

}
