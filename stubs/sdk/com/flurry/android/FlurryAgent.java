/*
 * Stand-in for the Flurry Analytics SDK's FlurryAgent (analytics service, not served as a jar by
 * any registry). It keeps the session flag and writes each event to the Android log instead of
 * sending it.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";
	private static boolean sessionActive = false;

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		sessionActive = true;
		Log.i(TAG, "session started, key " + apiKey);
	}

	public static void onEndSession(Context context) {
		sessionActive = false;
		Log.i(TAG, "session ended");
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, "event " + eventId + " " + parameters + (sessionActive ? "" : " (no session)"));
	}
}
