/*
 * Tests the change-password screen, reached from settings. submit fills the three fields, taps
 * Done and returns the latest toast, so each validation outcome can be compared. A valid change
 * clears the new-password field, finishes the screen and makes the new password work for
 * user_login. Every failed check, including the server refusing a wrong current password, keeps
 * the screen open.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTestCase {

	/** Types the current, new and confirmed password and taps Done; gives the toast shown. */
	private static String submit(ChangePasswordActivity screen, String current, String fresh, String confirm) {
		((EditText) screen.findViewById(R.id.edit_fname_edtvw)).setText(current);
		((EditText) screen.findViewById(R.id.edit_lname_edtvw)).setText(fresh);
		((EditText) screen.findViewById(R.id.edit_email_edtvw)).setText(confirm);
		// The field ids carry profile-form names but hold the current, new and confirmed password
		// in that order.
		click(screen, R.id.edit_submit_btn);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void userChangesThePasswordFromSettingsAndTheNewOneLogsIn() throws Exception {
		UserSteps.signIn("user_login", UserSteps.ANNA);
		SettingScreenActivity settings = launch(SettingScreenActivity.class);
		click(settings, R.id.setting_chngpwd_row);
		ChangePasswordActivity screen = follow(settings, ChangePasswordActivity.class);

		assertEquals("Password changed", submit(screen, "anna123", "puffin77", "puffin77"));
		// After success the new-password field is emptied.
		assertEquals("", ((EditText) screen.findViewById(R.id.edit_lname_edtvw)).getText().toString());
		assertTrue(screen.isFinishing());
		// Posting straight to the login endpoint with Anna's credentials, new password swapped in,
		// shows the server stored the change.
		String login = Utility.httpPostRequestToServer(APIUtils.getBaseURL("user_login"),
				UserSteps.ANNA.replace("anna123", "puffin77"));
		assertTrue(new JSONObject(login).getBoolean("Success"));
	}

	@Test
	public void eachCheckGivesItsToastAndTheServerRefusesAWrongCurrentPassword() throws Exception {
		UserSteps.signIn("user_login", UserSteps.ANNA);
		ChangePasswordActivity screen = launch(ChangePasswordActivity.class);
		// The checks run in this order: current empty, current too short, new empty, new too
		// short, confirm empty, mismatch. "anna1" and "puff7" have five characters, and each draws
		// tst_limit_pass.
		assertEquals(screen.getString(R.string.tst_enter_old), submit(screen, "", "", ""));
		assertEquals(screen.getString(R.string.tst_limit_pass), submit(screen, "anna1", "puffin77", "puffin77"));
		assertEquals(screen.getString(R.string.tst_enter_new), submit(screen, "anna123", "", ""));
		assertEquals(screen.getString(R.string.tst_limit_pass), submit(screen, "anna123", "puff7", "puff7"));
		assertEquals(screen.getString(R.string.alt_confirm_pwd), submit(screen, "anna123", "puffin77", ""));
		assertEquals(screen.getString(R.string.tst_enter_pass_mismatch), submit(screen, "anna123", "puffin77", "puffin78"));
		// These inputs pass every local check, so this toast is the server's message.
		assertEquals("The current password is wrong", submit(screen, "anna124", "puffin77", "puffin77"));
		assertFalse(screen.isFinishing());
	}
}
