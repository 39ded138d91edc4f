/*
 * Checks that the start ad screen goes on to the part that QuizQueue marks as current, carrying
 * the answers along, and finishes itself. The same check is run with and without a start publisher
 * id saved in the preferences.
 */
package com.ta.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ta.AppTestCase;
import com.ta.game.parts.Part_4_Activity;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuestCategoryOverview;
import com.ta.model.QuizQueue;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import org.junit.Test;

public class MobFoxImageAdActivityTest extends AppTestCase {

	@Test
	public void withoutAStartPublisherIdTheCurrentPartOpens() {
		opensTheCurrentPart();
	}

	@Test
	public void withAStartPublisherIdTheCurrentPartOpensAllTheSame() {
		Utility.setSharedPrefStringData(context(), Constants.STARTPUBID, "start-1");
		opensTheCurrentPart();
	}

	private static void opensTheCurrentPart() {
		// The queue is set up for category 1 with part 4 as the current part, so Part_4_Activity
		// is the screen the ad must open.
		QuizQueue.init("1", new QuestCategoryOverview());
		QuizQueue.getInstance().setCurrentPart(4);
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		MobFoxImageAdActivity ad = launch(MobFoxImageAdActivity.class, new Intent(context(), MobFoxImageAdActivity.class)
				.putExtra("objectques", new QuesListDataBean()).putExtra("objectans", answers));

		Intent part = next(ad);
		assertEquals(Part_4_Activity.class.getName(), part.getComponent().getClassName());
		assertEquals("1", ((AnsListDataBean) part.getParcelableExtra("objectans")).getQuizCatId());
		assertTrue(ad.isFinishing());
	}
}
