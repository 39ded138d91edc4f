/*
 * Checks that the end ad screen opens the score card with the answers it was given and then
 * finishes itself. The check is run without an end publisher id, with one, and with one but no
 * network.
 */
package com.ta.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ta.AppTestCase;
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.model.AnsListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import org.junit.Test;

public class MobfoxScoreImageActivityTest extends AppTestCase {

	@Test
	public void withoutAnEndPublisherIdTheScoreCardOpens() {
		opensTheScoreCard();
	}

	@Test
	public void withAnEndPublisherIdTheScoreCardOpensOnlineOrNot() {
		Utility.setSharedPrefStringData(context(), Constants.ENDPUBID, "end-1");
		opensTheScoreCard();
		// With an end publisher id saved, the screen asks the server for an ad exactly once.
		assertEquals(1, server.calls("getAdServer"));
		// With no active network, a second launch must still reach the score card.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		opensTheScoreCard();
	}

	private static void opensTheScoreCard() {
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		MobfoxScoreImageActivity ad = launch(MobfoxScoreImageActivity.class,
				new Intent(context(), MobfoxScoreImageActivity.class).putExtra("objectans", answers));

		Intent card = next(ad);
		assertEquals(ScoreCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("1", ((AnsListDataBean) card.getParcelableExtra("objectans")).getQuizCatId());
		assertTrue(ad.isFinishing());
	}
}
