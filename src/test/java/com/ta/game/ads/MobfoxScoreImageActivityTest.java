package com.ta.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ta.AppTestCase;
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.model.AnsListDataBean;

import org.junit.Test;

public class MobfoxScoreImageActivityTest extends AppTestCase {

	@Test
	public void withoutAnEndPublisherIdTheScoreCardOpens() {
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
