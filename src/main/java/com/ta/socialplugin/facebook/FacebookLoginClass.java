package com.ta.socialplugin.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.Session;
import com.ta.kringlukviss.main.LoginSignUpActivity;
import com.ta.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Facebook helper: signs in and either hands the profile to the login screen as user_login params
 * or posts the score card picture.
 */
public class FacebookLoginClass {
	private Activity mActivity;

	public FacebookLoginClass(Activity activity) {
		mActivity = activity;
	}

	/**
	 * @param login true to log in through LoginSignUpActivity, false to post the picture
	 * @param post  the "photo" bytes (and "my_key") to post when login is false
	 */
	public void facebookLogin(boolean login, Bundle post) {
		Session session = Session.getActiveSession();
		// Opens the session again when it is not open.
		if (!session.isOpened()) {
			session = Session.openActiveSession(mActivity);
		}
		if (login) {
			try {
				// A JSONException is only logged, and no login call is made.
				callLogin(session.getUser());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			session.postPhoto(post);
			Utility.showToastMessage(mActivity, "Posted to Facebook");
		}
	}

	/**
	 * Builds the Facebook user_login params; the login screen adds gender, dob and the location.
	 */
	private void callLogin(JSONObject user) {
		FBBean bean = new FBBean();
		// optString gives "" for a missing field, so the bean never holds null.
		bean.setGender(user.optString("gender"));
		bean.setBirthday(user.optString("birthday"));

		// mActivity must be a LoginSignUpActivity, or the cast at the end throws
		// ClassCastException.
		HashMap<String, Object> userParam = new HashMap<String, Object>();
		userParam.put("email", user.optString("email"));
		// A Facebook login sends an empty password.
		userParam.put("password", "");
		userParam.put("registration_type", "facebook");
		userParam.put("device_type", "android");
		userParam.put("social_id", user.optString("id"));
		// "" until push registration has stored a "regId".
		userParam.put("device_token", Utility.getSharedPrefStringData(mActivity, "regId"));
		((LoginSignUpActivity) mActivity).callLoginViaFacebook(bean, userParam);
	}
}
