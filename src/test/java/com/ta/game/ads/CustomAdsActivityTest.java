/*
 * Drives the image ad screen with category 1's data served by the stub server, using the quiz
 * helpers of PartPlayTestCase. Each test opens the ad, moves the clock on so the close icon
 * appears, and taps it. It then checks the screen that follows: the first part fetched from the
 * server, a part already held in QuizQueue, or the score card after the bonus round.
 */
package com.ta.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ta.game.parts.Part_1_Activity;
import com.ta.game.quiz.PartPlayTestCase;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuizQueue;

import java.time.Duration;

import org.junit.Test;

/** The image ad between the quiz list or a quiz screen and what comes next, as category 1 has it. */
public class CustomAdsActivityTest extends PartPlayTestCase {

	/** The ad as the quiz list opens it when it has no questions yet, its continue shown. */
	private static CustomAdsActivity adWithoutQuestions() {
		// Both the image and its link point at the same served file.
		CustomAdsActivity ad = launch(CustomAdsActivity.class, new Intent(context(), CustomAdsActivity.class)
				.putExtra("quizCatId", "1").putExtra("catName", "Friday quiz")
				.putExtra("image", fileUrl("ad_cat1.png")).putExtra("redirectString", fileUrl("ad_cat1.png")));
		// The close icon only shows after four seconds of main looper time, so the clock is moved
		// on before a test taps it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		return ad;
	}

	@Test
	public void continueWithoutQuestionsFetchesTheFirstPart() throws Exception {
		startCategory();
		CustomAdsActivity ad = adWithoutQuestions();
		click(ad, R.id.cross_icon_imgvw);

		Intent part = next(ad);
		assertEquals(Part_1_Activity.class.getName(), part.getComponent().getClassName());
		assertEquals(3, ((QuesListDataBean) part.getParcelableExtra("objectques")).getQuesArrayList().size());
		assertEquals("1", answers(part).getQuizCatId());
		assertTrue(answers(part).getQuestAnsList().isEmpty());
	}

	@Test
	public void continueOpensAPartHeldInTheQueueOnceWithoutFetchingIt() throws Exception {
		QuesListDataBean held = partIntro(1).getParcelableExtra("objectques");
		// The queue key 1 matches the part number, so the ad can find part 1's questions there
		// without a request.
		QuizQueue.getInstance().getQuesListDataBeanHashMap().put(1, held);
		// The request count is read before the ad opens, so the check at the end sees whether the
		// ad asked again.
		int fetches = server.calls("utsvar-quiz-questions");
		CustomAdsActivity ad = adWithoutQuestions();
		click(ad, R.id.cross_icon_imgvw);

		assertEquals(Part_1_Activity.class.getName(), next(ad).getComponent().getClassName());
		// Only one screen is started, which shows that the held part is opened once.
		assertNull(next(ad));
		assertEquals(fetches, server.calls("utsvar-quiz-questions"));
	}

	@Test
	public void continueAfterTheBonusRoundOpensTheScoreCard() throws Exception {
		Intent quiz = partIntro(1);
		// The quiz intent's extras are carried along and the "bonus" extra is added. With it,
		// continuing leads to the score card instead of a part.
		CustomAdsActivity ad = launch(CustomAdsActivity.class, new Intent(context(), CustomAdsActivity.class)
				.putExtras(quiz).putExtra("bonus", "bonus").putExtra("quizCatId", "1")
				.putExtra("image", fileUrl("ad_cat1.png")).putExtra("redirectString", ""));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		click(ad, R.id.cross_icon_imgvw);

		Intent card = next(ad);
		assertEquals(ScoreCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("1", ((AnsListDataBean) card.getParcelableExtra("objectans")).getQuizCatId());
	}
}
