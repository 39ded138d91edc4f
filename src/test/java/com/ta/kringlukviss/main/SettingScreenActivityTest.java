/*
 * Drives the settings screen as a Facebook user. It signs in against the server, opens settings
 * from the quiz list, and checks which rows show and where info leads. It then checks that
 * declining the logout dialog changes nothing, while confirming it clears the stored login, closes
 * the Facebook session and restarts at the login screen in a fresh task.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.facebook.Session;
import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.utils.Utility;

import org.junit.Test;

public class SettingScreenActivityTest extends AppTestCase {

	@Test
	public void facebookUserOpensSettingsFromTheQuizListAndLogsOutAfterACancel() throws Exception {
		// The server's login registers an unknown Facebook social_id as a new user, so this
		// sign-in succeeds even when no user has that id yet.
		UserSteps.signIn("user_login", "{\"registration_type\":\"facebook\",\"social_id\":\"100000000000001\"}");
		Utility.setSharedPrefBooleanData(context(), "facebook_login_type", true);
		Session.openActiveSession(null);
		BaseFragmentActivity list = launch(BaseFragmentActivity.class);
		click(list, R.id.nag_back_imgvw);
		SettingScreenActivity settings = follow(list, SettingScreenActivity.class);
		// A Facebook user has no password of their own here, so the change-password row must be
		// hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.setting_chngpwd_row).getVisibility());
		click(settings, R.id.setting_info_row);
		assertEquals(InfoScreenActivity.class.getName(), next(settings).getComponent().getClassName());

		click(settings, R.id.setting_logout_row);
		// The first logout is declined, so the login flag must stay set and the screen must stay
		// open.
		UserSteps.answer(AlertDialog.BUTTON_NEGATIVE);
		settle();
		assertTrue(Utility.getSharedPrefBooleanData(context(), "login_status"));
		assertFalse(settings.isFinishing());

		click(settings, R.id.setting_logout_row);
		UserSteps.answer(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertFalse(Utility.getSharedPrefBooleanData(context(), "login_status"));
		assertEquals("", Utility.getSharedPrefStringData(context(), "user_id"));
		assertFalse(Session.getActiveSession().isOpened());
		Intent login = next(settings);
		assertEquals(LoginSignUpActivity.class.getName(), login.getComponent().getClassName());
		// Both flags are required together, so the screens behind settings are dropped rather than
		// left under the login screen.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertTrue(settings.isFinishing());
	}
}
