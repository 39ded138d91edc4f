/*
 * Exercises sign-up in two runs. One fills a valid form with a birthday and a picked photo, then
 * expects the team-choice screen and the stored profile. The other walks the form's checks one
 * field at a time and ends with the server refusing a taken e-mail. The fill helper writes all
 * five text fields every time, so each case fully replaces the previous one's input.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.utils.Constants;
import com.ta.utils.MyDatePickerDialog;
import com.ta.utils.Utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends AppTestCase {

	private static void fill(SignUpActivity signUp, String first, String last, String email, String password,
			String again) {
		((EditText) signUp.findViewById(R.id.rgstr_fname_edtvw)).setText(first);
		((EditText) signUp.findViewById(R.id.rgstr_lname_edtvw)).setText(last);
		((EditText) signUp.findViewById(R.id.rgstr_email_edtvw)).setText(email);
		((EditText) signUp.findViewById(R.id.rgstr_pwd_edttv)).setText(password);
		((EditText) signUp.findViewById(R.id.rgstr_repwd_edttv)).setText(again);
	}

	@Test
	public void signUpWithBirthdayAndPictureGoesToTeamChoice() throws Exception {
		LoginScreenActivity login = launch(LoginScreenActivity.class);
		click(login, R.id.login_signup_screen_signup_new_usr_txtvw);
		SignUpActivity signUp = follow(login, SignUpActivity.class);
		fill(signUp, "Sara", "Jonsdottir", "sara@example.com", "sara123", "sara123");
		signUp.findViewById(R.id.radioFemale).performClick();

		click(signUp, R.id.sign_up_dob_txtvw);
		MyDatePickerDialog picker = (MyDatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker date = picker.getDatePicker();
		Calendar today = Calendar.getInstance();
		// A date one year ahead is pulled back to the current year, so the picker allows no future
		// birthday.
		date.updateDate(today.get(Calendar.YEAR) + 1, 0, 1);
		assertEquals(today.get(Calendar.YEAR), date.getYear());
		// Months count from 0, so 3 is April and the field shows 15-04-1990, day first.
		date.updateDate(1990, 3, 15);
		picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("15-04-1990", ((TextView) signUp.findViewById(R.id.sign_up_dob_txtvw)).getText().toString());

		click(signUp, R.id.rgstr_profile_imgvw);
		// The second item of the photo dialog is chosen. Its result is faked below by answering
		// the intent the screen started with a PNG served through the content resolver.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ByteArrayOutputStream photo = new ByteArrayOutputStream();
		// This is a 40 x 30 PNG at quality 100; its exact bytes are compared with the upload at
		// the end.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(signUp.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo.toByteArray()));
		shadowOf(signUp).receiveResult(next(signUp), Activity.RESULT_OK, new Intent().setData(picked));

		click(signUp, R.id.rgstr_done_btn);
		assertEquals(AddTeamActivity.class.getName(), next(signUp).getComponent().getClassName());
		assertEquals("15-04-1990", Utility.getSharedPrefStringData(context(), Constants.USERDOB));
		assertEquals("Female", Utility.getSharedPrefStringData(context(), Constants.USER_GENDER));
		// The server keeps an uploaded image1 part and serves it under files/, so reading the
		// stored image URL must give back the very bytes that were picked.
		InputStream uploaded = new URL(Utility.getSharedPrefStringData(context(), Constants.USER_IMG)).openStream();
		assertArrayEquals(photo.toByteArray(), uploaded.readAllBytes());
		uploaded.close();
	}

	@Test
	public void eachWrongFieldHasItsToastAndATakenEmailTheServersMessage() {
		SignUpActivity signUp = launch(SignUpActivity.class);
		signUp.findViewById(R.id.radioMale).performClick();
		// Each row holds first name, last name, e-mail, password, repeated password and the
		// expected toast. Each row breaks one field and keeps the others valid. A five-character
		// password is refused while a seven-character one passes.
		String[][] cases = {
				{ "", "Olafsson", "ari@example.com", "ari1234", "ari1234", signUp.getString(R.string.tst_enter_fname) },
				{ "Ari", "", "ari@example.com", "ari1234", "ari1234", signUp.getString(R.string.tst_enter_lname) },
				{ "Ari", "Olafsson", "", "ari1234", "ari1234", signUp.getString(R.string.tst_enter_email) },
				{ "Ari", "Olafsson", "ari@", "ari1234", "ari1234", signUp.getString(R.string.tst_invalid_email) },
				{ "Ari", "Olafsson", "ari@example.com", "ari12", "ari12", signUp.getString(R.string.tst_limit_pass) },
				{ "Ari", "Olafsson", "ari@example.com", "ari1234", "", signUp.getString(R.string.tst_enter_repass) },
				{ "Ari", "Olafsson", "ari@example.com", "ari1234", "ari1235", signUp.getString(R.string.tst_enter_pass_mismatch) },
				{ "Ari", "Olafsson", "anna@example.com", "ari1234", "ari1234", "This e-mail is already registered" } };
		for (String[] c : cases) {
			fill(signUp, c[0], c[1], c[2], c[3], c[4]);
			click(signUp, R.id.rgstr_done_btn);
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		// No row, not even the one the server refuses, may lead to another screen.
		assertNull(next(signUp));
	}
}
