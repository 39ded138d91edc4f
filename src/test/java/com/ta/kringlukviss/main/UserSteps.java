package com.ta.kringlukviss.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import com.ta.kringlukviss.R;
import com.ta.model.LoginSignupInfo;
import com.ta.parsers.LoginSignUpParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Utility;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps around the screens under test: signing in, answering a dialog, the page a WebView loads. */
final class UserSteps {

	/**
	 * E-mail login of a user the test server knows. The sign-up test's taken e-mail is this same
	 * address.
	 */
	static final String ANNA = "{\"email\":\"anna@example.com\",\"password\":\"anna123\",\"registration_type\":\"email\"}";

	private UserSteps() {
	}

	/** Sends a login or sign-up call to the server and stores the reply as the app does. */
	static void signIn(String call, String json) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The reply is parsed and saved as the app does, so tests can start on screens that need a
		// signed-in user.
		String reply = Utility.httpPostRequestToServer(APIUtils.getBaseURL(call), json);
		Utility.saveUserData(context, (LoginSignupInfo) new LoginSignUpParser().parse(new JSONObject(reply)));
	}

	/** The URL that the screen's WebView (info_webview) was last asked to load. */
	static String pageOf(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.info_webview)).getLastLoadedUrl();
	}

	/** Presses a button of the dialog shown last (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
	static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// performClick is false when the button has no listener, and that fails the test.
		assertTrue(dialog.getButton(button).performClick());
	}
}
