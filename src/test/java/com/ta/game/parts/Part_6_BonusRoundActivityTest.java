/*
 * Plays the bonus round from the point where the last regular part ends. An empty multiple-choice
 * screen hands on to the bonus intro, and the test checks that intro's banner and Next button. The
 * landing screen's second category then runs two questions, and the answers reach the score card
 * in the bonus list. QuizQueue is a shared singleton, so it is built and set at part 9 before the
 * first screen starts.
 */
package com.ta.game.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ta.AppTestCase;
import com.ta.game.quiz.BonusQuizLandingScreenActivity;
import com.ta.game.quiz.MultipleChoiceQuizActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuestCategoryOverview;
import com.ta.model.QuizQueue;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class Part_6_BonusRoundActivityTest extends AppTestCase {

	@Test
	public void bonusRoundRunsFromItsIntroToTheScoreCard() {
		Utility.setSharedPrefStringData(context(), Constants.USER_ID, "1");
		// An empty overview is enough here. Part 9 comes last in the order that PartsPlayTest's
		// PARTS lists, so a quiz screen with nothing left to ask hands on to the bonus intro.
		QuizQueue.init("1", new QuestCategoryOverview());
		QuizQueue.getInstance().setCurrentPart(9);
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		answers.setQuestAnsList(new ArrayList<AnsListDataBean>());
		QuesListDataBean lastPartDone = new QuesListDataBean();
		// A question count of "0" with no question list is an empty part, so the quiz screen hands
		// on at once instead of asking.
		lastPartDone.setQuesCount("0");
		Intent end = new Intent(context(), MultipleChoiceQuizActivity.class)
				.putExtra("objectques", lastPartDone).putExtra("objectans", answers);

		// the last other part ends: the bonus intro shows the getAdServerNew banner
		Part_6_BonusRoundActivity intro = follow(launch(MultipleChoiceQuizActivity.class, end),
				Part_6_BonusRoundActivity.class);
		click(intro, R.id.part_banner_imgvw);
		assertEquals(Intent.ACTION_VIEW, next(intro).getAction());
		// The banner tap is also logged under the FlurryAgent tag, and the newest entry there must
		// be the BonusCPC event.
		List<ShadowLog.LogItem> flurry = ShadowLog.getLogsForTag("FlurryAgent");
		assertTrue(flurry.get(flurry.size() - 1).msg.startsWith("event BonusCPC"));

		click(intro, R.id.row_part_next_txtvw);
		BonusQuizLandingScreenActivity landing = follow(intro, BonusQuizLandingScreenActivity.class);
		assertEquals("Music", ((TextView) landing.findViewById(R.id.bonus_two_textvw)).getText().toString());

		click(landing, R.id.bonus_two_imgvw);
		MultipleChoiceQuizActivity quiz = follow(landing, MultipleChoiceQuizActivity.class);
		assertEquals("How many strings does a standard guitar have?",
				((TextView) quiz.findViewById(R.id.quiz_question_txt)).getText().toString());
		// Option 3 answers the first bonus question. The screen then reopens itself for the second
		// question, which is answered with option 1; that question is the last, so its answer
		// leads to the score card.
		click(quiz, R.id.option_bg3_rlyt);
		quiz = follow(quiz, MultipleChoiceQuizActivity.class);
		click(quiz, R.id.option_bg1_rlyt);

		Intent card = next(quiz);
		assertEquals(ScoreCardActivity.class.getName(), card.getComponent().getClassName());
		// Bonus answers travel in their own list on the answers bean, apart from the regular
		// question list. Each entry keeps the option tapped and the time left.
		ArrayList<AnsListDataBean> bonus = ((AnsListDataBean) card.getParcelableExtra("objectans")).getBonusAnsList();
		assertEquals(2, bonus.size());
		assertEquals("621", bonus.get(0).getQuesId());
		assertEquals("3", bonus.get(0).getRightAns());
		assertEquals("1", bonus.get(1).getRightAns());
		assertTrue(Integer.parseInt(bonus.get(1).getRemTime()) > 0);
	}
}
