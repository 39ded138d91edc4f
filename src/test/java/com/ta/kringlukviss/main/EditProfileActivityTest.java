/*
 * Tests that the user icon in the quiz list header opens the profile screen, titled with
 * ttl_profilek, and that the profile's back arrow finishes it.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;

import org.junit.Test;

public class EditProfileActivityTest extends AppTestCase {

	@Test
	public void theQuizListsUserIconOpensTheProfileAndItsBackArrowClosesIt() throws Exception {
		UserSteps.signIn("user_login", UserSteps.ANNA);
		BaseFragmentActivity list = launch(BaseFragmentActivity.class);
		click(list, R.id.game_header_user_img);
		EditProfileActivity profile = follow(list, EditProfileActivity.class);
		assertEquals(profile.getString(R.string.ttl_profilek), ((TextView) profile.findViewById(R.id.header_txtvw)).getText());
		click(profile, R.id.nag_back_imgvw);
		assertTrue(profile.isFinishing());
	}
}
