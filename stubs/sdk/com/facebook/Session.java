/*
 * Stand-in for the Facebook SDK 3 Session (Facebook sign-in and Graph API service, not served
 * as a jar by any registry). Opening signs in at once, without a login screen, as the fixed local
 * test profile below; getUser() gives that profile as the Graph API's /me would. Posting a photo
 * records the post in POSTED_PHOTOS so tests can see it.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public static final List<Bundle> POSTED_PHOTOS = new ArrayList<Bundle>();

	private static Session activeSession;
	private boolean opened = false;

	/**
	 * The session last opened, or a closed one when none has been opened yet.
	 */
	public static Session getActiveSession() {
		// Unlike the Facebook SDK, which gives null when no session is active, this stub creates a
		// closed one.
		if (activeSession == null) {
			activeSession = new Session();
		}
		return activeSession;
	}

	/**
	 * Signs in as the local test profile and makes the session the active one.
	 */
	public static Session openActiveSession(Activity activity) {
		getActiveSession().opened = true;
		return activeSession;
	}

	public boolean isOpened() {
		return opened;
	}

	public void closeAndClearTokenInformation() {
		opened = false;
	}

	/**
	 * Sign-in finishes inside openActiveSession here, so no login result is ever pending.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The signed-in user's profile (id, email, gender, birthday as MM/dd/yyyy, name).
	 */
	public JSONObject getUser() throws JSONException {
		JSONObject user = new JSONObject();
		user.put("id", "100000000000001");
		user.put("email", "test.user@localhost");
		user.put("gender", "male");
		user.put("birthday", "04/15/1990");
		user.put("name", "Test User");
		return user;
	}

	/**
	 * Posts a photo (the "photo" bytes of the bundle) to the user's timeline.
	 */
	public void postPhoto(Bundle params) {
		POSTED_PHOTOS.add(params);
	}
}
