/*
 * One static wake lock is shared by every broadcast and guarded by the class monitor. onReceive
 * acquires the lock, then forwards a copy of the intent, retargeted at GcmIntentService in this
 * package. completeWakefulIntent releases the lock only if it is still held.
 */
package com.ta.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Receives the push message intent and hands it to GcmIntentService, holding a wake lock until
 * the service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	private static PowerManager.WakeLock mWakeLock;

	@Override
	public void onReceive(Context context, Intent intent) {
		synchronized (GcmBroadcastReceiver.class) {
			if (mWakeLock == null) {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kringlukviss:gcm");
			}
			// The 60-second timeout frees the lock even if completeWakefulIntent is never called.
			mWakeLock.acquire(60 * 1000);
		}
		context.startService(new Intent(intent).setComponent(
				new ComponentName(context.getPackageName(), GcmIntentService.class.getName())));
	}

	public static void completeWakefulIntent(Intent intent) {
		synchronized (GcmBroadcastReceiver.class) {
			if (mWakeLock != null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
	}
}
