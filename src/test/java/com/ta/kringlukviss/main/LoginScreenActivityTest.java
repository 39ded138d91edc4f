/*
 * Tests the email login. It is launched from the sign-up chooser: wrong credentials show the
 * server's toast and start nothing, while right ones open the quiz list and store user id "1".
 * Afterwards SplashActivity goes straight to the quiz list. Malformed input is rejected locally
 * without setting the login status. The forgot-password dialog checks the address before sending
 * and shows the server's reply.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenActivityTest extends AppTestCase {

	/**
	 * Fills both fields and taps login; callers then read the latest toast or the next started
	 * activity.
	 */
	private static void logIn(LoginScreenActivity login, String email, String password) {
		((EditText) login.findViewById(R.id.login_signup_screen_email_edtTxt)).setText(email);
		((EditText) login.findViewById(R.id.login_signup_screen_password_edtTxt)).setText(password);
		click(login, R.id.login_signup_screen_login_btn);
	}

	@Test
	public void emailLoginGoesToTheQuizListAndTheNextStartSkipsLogin() {
		LoginSignUpActivity start = launch(LoginSignUpActivity.class);
		click(start, R.id.lgsg_email_textview);
		LoginScreenActivity login = follow(start, LoginScreenActivity.class);

		logIn(login, "anna@example.com", "wrong");
		assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
		// No activity starts after a refused login.
		assertNull(next(login));

		logIn(login, "anna@example.com", "anna123");
		assertEquals(BaseFragmentActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals("1", Utility.getSharedPrefStringData(context(), Constants.USER_ID));

		// follow expects the splash screen to start BaseFragmentActivity, showing that the stored
		// login skips the login screen.
		follow(launch(SplashActivity.class), BaseFragmentActivity.class);
	}

	@Test
	public void emptyOrMalformedFieldsAreNotSent() {
		LoginScreenActivity login = launch(LoginScreenActivity.class);
		logIn(login, "", "anna123");
		assertEquals(login.getString(R.string.tst_enter_email), ShadowToast.getTextOfLatestToast());
		// An address with no dot after the @ part is rejected with tst_invalid_email.
		logIn(login, "anna@example", "anna123");
		assertEquals(login.getString(R.string.tst_invalid_email), ShadowToast.getTextOfLatestToast());
		// A password of only spaces counts as empty.
		logIn(login, "anna@example.com", "  ");
		assertEquals(login.getString(R.string.tst_enter_pass), ShadowToast.getTextOfLatestToast());
		// None of the rejected attempts set the login status.
		assertFalse(Utility.getSharedPrefBooleanData(context(), Constants.LOGIN_STATUS));
	}

	@Test
	public void forgotPasswordShowsTheServersMessage() {
		LoginScreenActivity login = launch(LoginScreenActivity.class);
		click(login, R.id.login_signup_screen_forgot_pass_txtVW);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view is the email field itself.
		EditText input = (EditText) shadowOf(dialog).getView();

		input.setText("anna@");
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		assertEquals(login.getString(R.string.tst_invalid_email), ShadowToast.getTextOfLatestToast());
		// An invalid address keeps the dialog open, so the user can correct it.
		assertTrue(dialog.isShowing());

		input.setText("anna@example.com");
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// settle lets the reminder request finish before the dialog and the toast are checked.
		settle();
		assertFalse(dialog.isShowing());
		assertEquals("A password reminder was sent to anna@example.com", ShadowToast.getTextOfLatestToast());
	}
}
