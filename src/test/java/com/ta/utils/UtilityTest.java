/*
 * Checks that a user saved by saveUserData without a team is sent by the splash screen to team
 * choice rather than to the quiz list.
 */
package com.ta.utils;

import static org.junit.Assert.assertEquals;

import com.ta.AppTestCase;
import com.ta.kringlukviss.main.AddTeamActivity;
import com.ta.kringlukviss.main.SplashActivity;
import com.ta.model.LoginSignupInfo;

import org.junit.Test;

public class UtilityTest extends AppTestCase {

	@Test
	public void savedUserWithoutATeamStartsOnTeamChoice() {
		LoginSignupInfo info = new LoginSignupInfo();
		info.setUserID("4");
		info.setIs_team(false);
		Utility.saveUserData(context(), info);
		assertEquals(AddTeamActivity.class.getName(), next(launch(SplashActivity.class)).getComponent().getClassName());
	}
}
