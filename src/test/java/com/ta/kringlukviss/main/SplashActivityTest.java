/*
 * Checks where the splash screen routes: to login for a new user and to the quiz list for a
 * logged-in user with a team. It also checks that a second start keeps the stored push
 * registration id.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;

import com.ta.AppTestCase;
import com.ta.utils.Utility;

import org.junit.Test;

public class SplashActivityTest extends AppTestCase {

	@Test
	public void newUserIsSentToLoginAfterTheThemeLoads() {
		SplashActivity splash = launch(SplashActivity.class);
		follow(splash, LoginSignUpActivity.class);
		assertEquals("#F2A900", ThemeSingleton.getInstance().quitContinueBtn);
	}

	@Test
	public void loggedInUserWithATeamGoesToTheQuizList() {
		Utility.setSharedPrefBooleanData(context(), "login_status", true);
		Utility.setSharedPrefBooleanData(context(), "isTeam", true);
		follow(launch(SplashActivity.class), BaseFragmentActivity.class);
	}

	@Test
	public void aLaterStartKeepsThePushRegistrationAndStillRoutes() {
		follow(launch(SplashActivity.class), LoginSignUpActivity.class);
		String regId = Utility.getSharedPrefStringData(context(), "regId");
		follow(launch(SplashActivity.class), LoginSignUpActivity.class);
		// The stubbed GoogleCloudMessaging puts a random UUID in each id it makes, so equal ids
		// show that no second registration replaced the first.
		assertEquals(regId, Utility.getSharedPrefStringData(context(), "regId"));
	}
}
