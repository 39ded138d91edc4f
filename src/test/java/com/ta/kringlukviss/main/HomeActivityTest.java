/*
 * Tests the home menu: profile and play start EditProfileActivity and BaseFragmentActivity, and
 * the prizes row and the back arrow open web screens whose loaded page is compared by URL.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;

import org.junit.Test;

public class HomeActivityTest extends AppTestCase {

	@Test
	public void menuOpensProfilePlayPrizesAndInfo() throws Exception {
		UserSteps.signIn("user_login", UserSteps.ANNA);
		HomeActivity home = launch(HomeActivity.class);
		click(home, R.id.home_view_profile_txtvw);
		assertEquals(EditProfileActivity.class.getName(), next(home).getComponent().getClassName());
		click(home, R.id.home_play_game_txtvw);
		assertEquals(BaseFragmentActivity.class.getName(), next(home).getComponent().getClassName());
		click(home, R.id.home_screen_price_lnrlyt);
		assertEquals("https://game.quizhost.example/appdocs/kringlukviss_prizes.php",
				UserSteps.pageOf(follow(home, ActivityPriceList.class)));
		// On home the back arrow opens the info screen instead of leaving, and its page comes from
		// a different host than the prize list.
		click(home, R.id.nag_back_imgvw);
		assertEquals("https://game.provider.example/appdocs/app_about.php", UserSteps.pageOf(follow(home, InfoScreenActivity.class)));
	}
}
