/*
 * Drives the regular parts of category 1 through their intro and quiz screens, using the server's
 * data. playIntro rebuilds QuizQueue, fetches the part's questions and walks the intro screen.
 * shows, answer and nextPart then check what each question screen shows, how a tapped option is
 * marked, and which intro and answers the last screen hands on. Other tests loop over PARTS to
 * check offline behaviour at the Next button and on arrival, and cover a theme colour Android does
 * not know and a screen that loses the network after its last answer. ThemeSingleton and the
 * network state are shared, so the tests put back what they change.
 */
package com.ta.game.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ta.game.quiz.AudioQuizActivity;
import com.ta.game.quiz.FaceMixQuizActivity;
import com.ta.game.quiz.MultipleChoiceQuizActivity;
import com.ta.game.quiz.NormalImageQuizActivity;
import com.ta.game.quiz.PartPlayTestCase;
import com.ta.game.quiz.RevealImageQuizActivity;
import com.ta.game.quiz.SpotTheDifferenceActivity;
import com.ta.game.quiz.VideoQuizActivity;
import com.ta.game.quiz.WordConnectActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.SplashActivity;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuestCategoryOverview;
import com.ta.model.QuizQueue;
import com.ta.parsers.QuesListParser;
import com.ta.parsers.QuestCategoryOverviewParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each part of the Friday quiz (category 1) played from its intro screen, as the list leaves it:
 * the queue built from the overview, the part's questions and an empty answer list.
 */
public class PartsPlayTest extends PartPlayTestCase {

	/** A logged-in user; the splash screen loads the theme's buttons. */
	@Before
	public void loggedInWithTheTheme() {
		Utility.setSharedPrefBooleanData(context(), Constants.LOGIN_STATUS, true);
		Utility.setSharedPrefBooleanData(context(), Constants.IS_TEAM, true);
		Utility.setSharedPrefStringData(context(), Constants.USER_ID, "1");
		// This runs before every test because answer() compares option backgrounds by identity
		// with the drawables the theme holds after this launch.
		next(launch(SplashActivity.class));
	}

	/** Opens the part's intro as QuizScreenFragment does, checks it and goes on to the quiz screen. */
	private static <Q extends Activity> Q playIntro(int part, Class<? extends Activity> introScreen, int title,
			int icon, Class<Q> quizScreen) throws Exception {
		// The body is written out by hand. For part 3 it reads
		// {"quizCatId":"1","partId":"3","userId":"1","deviceToken":""}, and the same body serves
		// both requests below.
		String ask = "{\"quizCatId\":\"1\",\"partId\":\"" + part + "\",\"userId\":\"1\",\"deviceToken\":\"\"}";
		// init must come before getInstance, since setCurrentPart acts on the queue that init has
		// just built from the parsed overview.
		QuizQueue.init("1", (QuestCategoryOverview) new QuestCategoryOverviewParser().parse(new JSONObject(
				Utility.httpPostRequestToServer(APIUtils.getBaseURL("utsvar-quiz-overview"), ask))));
		QuizQueue.getInstance().setCurrentPart(part);
		QuesListDataBean questions = (QuesListDataBean) new QuesListParser().parse(new JSONObject(
				Utility.httpPostRequestToServer(APIUtils.getBaseURL("utsvar-quiz-questions"), ask)));
		questions.setQuizCatId("1");
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuestAnsList(new ArrayList<AnsListDataBean>());
		answers.setQuizCatId("1");
		Intent intent = new Intent(context(), introScreen);
		intent.putExtra("objectques", questions);
		intent.putExtra("objectans", answers);

		Activity intro = launch(introScreen, intent);
		assertEquals(context().getString(title), text(intro, R.id.part_cat_name_txtvw));
		// The icon is checked through the resource id that the shadow records as the source of the
		// background drawable.
		assertEquals(icon, shadowOf(intro.findViewById(R.id.part_cat_imgvw).getBackground()).getCreatedFromResId());
		click(intro, R.id.part_banner_imgvw);
		Intent banner = next(intro);
		assertEquals(Intent.ACTION_VIEW, banner.getAction());
		// The banner opens a view intent whose URL ends with category 1's ad image.
		assertTrue(banner.getDataString().endsWith("/files/ad_cat1.png"));
		click(intro, R.id.row_part_next_txtvw);
		// follow gives back the quiz screen that the Next tap started, typed as quizScreen.
		return follow(intro, quizScreen);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Checks the question on screen: "n/total", the question, its first option and a running timer. */
	private static void shows(Activity quiz, String count, String question, String firstOption) {
		assertEquals(count, text(quiz, R.id.quiz_header_count_txt));
		assertEquals(question, text(quiz, R.id.quiz_question_txt));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_option1_txt).getVisibility());
		assertEquals(firstOption, text(quiz, R.id.quiz_option1_txt));
		// Any non-empty counter text counts as a running timer, because its value depends on how
		// far the clock has moved.
		assertNotEquals("", text(quiz, R.id.quiz_header_time_counter_txtvw));
	}

	/** Taps an option: it is marked with the theme's right or wrong button. */
	private static void answer(Activity quiz, int option, boolean right) {
		click(quiz, option);
		ThemeSingleton theme = ThemeSingleton.getInstance();
		// assertSame is used rather than equals: the option must wear the very drawable object
		// held under the theme's right or wrong button name, so a freshly loaded copy would fail.
		assertSame(theme.stringDrawableHashMap.get(right ? theme.rightAnsBtn : theme.wrongAnsBtn),
				quiz.findViewById(option).getBackground());
	}

	/** The answers the next screen gets, as "quesId:option", each with time left. */
	private static String answersOf(Intent next) {
		List<AnsListDataBean> list = ((AnsListDataBean) next.getParcelableExtra("objectans")).getQuestAnsList();
		StringBuilder answers = new StringBuilder();
		for (AnsListDataBean a : list) {
			// Every recorded answer must carry time left above zero.
			assertTrue(Integer.parseInt(a.getRemTime()) > 0);
			// getRightAns holds the option tapped, not whether it was right. In the first test, a
			// right tap on option 1 and a wrong tap on option 1 give "101:1 102:1", and the
			// skipped third question adds nothing.
			answers.append(answers.length() == 0 ? "" : " ").append(a.getQuesId()).append(':').append(a.getRightAns());
		}
		return answers.toString();
	}

	private static void nextPart(Activity quiz, Class<? extends Activity> intro, String answers) {
		Intent next = next(quiz);
		assertEquals(intro.getName(), next.getComponent().getClassName());
		assertEquals(answers, answersOf(next));
		// The next part's intro must arrive with questions of its own.
		assertFalse(((QuesListDataBean) next.getParcelableExtra("objectques")).getQuesArrayList().isEmpty());
	}

	@Test
	public void multipleChoiceIsAnsweredSkippedAndLeadsToPartTwo() throws Exception {
		MultipleChoiceQuizActivity quiz = playIntro(1, Part_1_Activity.class, R.string.lbl_obj_quest,
				R.drawable.icon_general_knowladge_question, MultipleChoiceQuizActivity.class);
		shows(quiz, "1/3", "What is the capital of Iceland?", "Reykjavik");
		answer(quiz, R.id.option_bg1_rlyt, true);

		quiz = follow(quiz, MultipleChoiceQuizActivity.class);
		shows(quiz, "2/3", "How many legs does a spider have?", "6");
		click(quiz, R.id.game_footer_quit_txtvw);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context().getString(R.string.msg_quiz_quit), shadowOf(quit).getMessage().toString());
		// The negative button dismisses the quit prompt. settle runs what it posted, and the
		// screen must still be open to take the answer.
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(quiz.isFinishing());
		answer(quiz, R.id.option_bg1_rlyt, false);

		quiz = follow(quiz, MultipleChoiceQuizActivity.class);
		shows(quiz, "3/3", "Which planet is closest to the sun?", "Venus");
		click(quiz, R.id.game_footer_skip_txtvw);
		// Skipping the last question ends the part, so only the two answered questions reach Part
		// 2's intro.
		nextPart(quiz, Part_2_Activity.class, "101:1 102:1");
	}

	@Test
	public void faceMixShowsThePictureThenItsQuestionAndLeadsToPartThree() throws Exception {
		FaceMixQuizActivity quiz = playIntro(2, Part_2_Activity.class, R.string.lbl_part_two_cat,
				R.drawable.icon_face_mix_question, FaceMixQuizActivity.class);
		shows(quiz, "1/2", "Which two animals are mixed in this picture?", "Cat and dog");
		answer(quiz, R.id.option_bg4_rlyt, true);
		quiz = follow(quiz, FaceMixQuizActivity.class);
		shows(quiz, "2/2", "Which two singers are mixed in this picture?", "Bjork and Sigur Ros");
		answer(quiz, R.id.option_bg2_rlyt, false);
		nextPart(quiz, Part_3_Activity.class, "201:4 202:2");
	}

	@Test
	public void slowRevealOpensTheBoxesOneByOneAndLeadsToPartFour() throws Exception {
		RevealImageQuizActivity quiz = playIntro(3, Part_3_Activity.class, R.string.lbl_part_three_cat,
				R.drawable.icon_slow_reveling_question, RevealImageQuizActivity.class);
		shows(quiz, "1/2", "Which building is being revealed?", "Hallgrimskirkja");
		GridView boxes = (GridView) quiz.findViewById(R.id.gridview);
		// The picture is covered by 55 boxes, and opened counts those that are no longer visible.
		assertEquals(55, boxes.getChildCount());
		int open = opened(boxes);
		// 20000 / 55 is integer division and gives 363 ms, so 1089 ms pass here, during which
		// exactly three more boxes must open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000 / 55 * 3));
		assertEquals(open + 3, opened(boxes));
		answer(quiz, R.id.option_bg2_rlyt, true);

		quiz = follow(quiz, RevealImageQuizActivity.class);
		shows(quiz, "2/2", "Which mountain is being revealed?", "Esja");
		// Twenty seconds pass with no tap, so the second question times out and records nothing,
		// leaving "301:2" alone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		settle();
		nextPart(quiz, Part_4_Activity.class, "301:2");
	}

	private static int opened(GridView boxes) {
		int open = 0;
		for (int i = 0; i < boxes.getChildCount(); i++) {
			// A box counts as opened when it is INVISIBLE or GONE.
			open += boxes.getChildAt(i).getVisibility() == View.VISIBLE ? 0 : 1;
		}
		return open;
	}

	@Test
	public void pictureQuestionsAreAnsweredAndLeadToTheVideoPart() throws Exception {
		NormalImageQuizActivity quiz = playIntro(5, Part_5_Activity.class, R.string.lbl_part_five_cat,
				R.drawable.icon_nornal_picture_question, NormalImageQuizActivity.class);
		shows(quiz, "1/2", "Where was this picture taken?", "Thingvellir");
		answer(quiz, R.id.option_bg1_rlyt, true);
		quiz = follow(quiz, NormalImageQuizActivity.class);
		shows(quiz, "2/2", "What is shown in this picture?", "A glacier");
		answer(quiz, R.id.option_bg3_rlyt, true);
		// Part 5 is followed by part 8, the video part, in the same order that PARTS lists.
		nextPart(quiz, Part_8_Activity.class, "501:1 502:3");
	}

	/** Each part but the bonus round, in the queue's order, with its quiz screen. */
	private static final Object[][] PARTS = {{1, MultipleChoiceQuizActivity.class}, {2, FaceMixQuizActivity.class},
			{3, RevealImageQuizActivity.class}, {4, WordConnectActivity.class}, {7, SpotTheDifferenceActivity.class},
			{5, NormalImageQuizActivity.class}, {8, VideoQuizActivity.class}, {9, AudioQuizActivity.class}};

	/** Opens the intro screen that the intent names. */
	private static Activity launchIntro(Intent intent) {
		// The screen class comes from the queue's current part, which partIntro or emptyPartIntro
		// has just set, so the intent must be built before this call.
		return launch(QuizQueue.getInstance().getScreenClassForCurrentPart().asSubclass(Activity.class), intent);
	}

	/** Takes the device off the network; the Runnable given back puts it on again. */
	private static Runnable offline() {
		ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The present NetworkInfo is kept so the Runnable can restore it. Setting null makes the
		// ConnectivityManager report no active network.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		return () -> shadowOf(manager).setActiveNetworkInfo(network);
	}

	@Test
	public void nextTappedOfflineStartsTheQuizOnceTheNetworkIsBack() throws Exception {
		for (Object[] part : PARTS) {
			// The intent is built while still online, and the network is taken away only
			// afterwards.
			Activity intro = launchIntro(partIntro((Integer) part[0]));
			Runnable online = offline();
			tap(intro.findViewById(R.id.row_part_next_txtvw));
			settle();
			assertEquals(context().getString(R.string.network_not_avail), ShadowToast.getTextOfLatestToast());
			// Offline, the Next tap shows the network toast and starts nothing.
			assertNull(next(intro));
			// The network comes back before the second tap and before the next pass of the loop
			// builds another intent.
			online.run();
			tap(intro.findViewById(R.id.row_part_next_txtvw));
			settle();
			// Back online, the same intro screen starts the part's own quiz screen.
			assertEquals(((Class<?>) part[1]).getName(), next(intro).getComponent().getClassName());
		}
	}

	@Test
	public void partWithoutQuestionsOpenedOfflineShowsItsIntroUntilTheNetworkIsBack() throws Exception {
		// part 1 has no network check: it goes on to its quiz screen at once
		for (int i = 1; i < PARTS.length; i++) {
			// The empty intent is built while online, and the intro is launched only after the
			// network is gone.
			Intent intent = emptyPartIntro((Integer) PARTS[i][0]);
			Runnable online = offline();
			Activity intro = launchIntro(intent);
			assertNull(next(intro));
			// With no questions and no network, the intro neither hands on nor closes; it waits
			// for Next.
			assertFalse(intro.isFinishing());
			online.run();
			tap(intro.findViewById(R.id.row_part_next_txtvw));
			settle();
			assertEquals(((Class<?>) PARTS[i][1]).getName(), next(intro).getComponent().getClassName());
		}
	}

	/** A footer colour that the theme gives as a name Android does not know leaves each footer grey. */
	@Test
	public void aFooterColourOfAnUnknownNameLeavesTheFootersGrey() throws Exception {
		ThemeSingleton theme = ThemeSingleton.getInstance();
		String colour = theme.quitContinueBtn;
		// The theme is a singleton shared by every test, so the original colour is put back in
		// finally even when an assertion fails.
		theme.quitContinueBtn = "orange";
		try {
			footerIsGrey(playIntro(1, Part_1_Activity.class, R.string.lbl_obj_quest,
					R.drawable.icon_general_knowladge_question, MultipleChoiceQuizActivity.class));
			footerIsGrey(playIntro(2, Part_2_Activity.class, R.string.lbl_part_two_cat,
					R.drawable.icon_face_mix_question, FaceMixQuizActivity.class));
			footerIsGrey(playIntro(3, Part_3_Activity.class, R.string.lbl_part_three_cat,
					R.drawable.icon_slow_reveling_question, RevealImageQuizActivity.class));
			footerIsGrey(playIntro(5, Part_5_Activity.class, R.string.lbl_part_five_cat,
					R.drawable.icon_nornal_picture_question, NormalImageQuizActivity.class));
		} finally {
			theme.quitContinueBtn = colour;
		}
	}

	private static void footerIsGrey(Activity quiz) {
		View footer = (View) quiz.findViewById(R.id.game_footer_quit_txtvw).getParent();
		// 0xFF333333 is an opaque dark grey, the colour each footer keeps when the theme's name
		// cannot be used.
		assertEquals(0xFF333333, ((ColorDrawable) footer.getBackground()).getColor());
	}

	/** The network is gone when a part's last answer asks for the next part: the screen closes. */
	@Test
	public void aPartWhoseNextPartCannotBeFetchedClosesAfterItsLastAnswer() throws Exception {
		FaceMixQuizActivity faceMix = playIntro(2, Part_2_Activity.class, R.string.lbl_part_two_cat,
				R.drawable.icon_face_mix_question, FaceMixQuizActivity.class);
		answer(faceMix, R.id.option_bg4_rlyt, true);
		// After one right answer, the part's second and last question is answered offline.
		lastAnswerOffline(follow(faceMix, FaceMixQuizActivity.class));
		NormalImageQuizActivity picture = playIntro(5, Part_5_Activity.class, R.string.lbl_part_five_cat,
				R.drawable.icon_nornal_picture_question, NormalImageQuizActivity.class);
		answer(picture, R.id.option_bg1_rlyt, true);
		lastAnswerOffline(follow(picture, NormalImageQuizActivity.class));
	}

	private static void lastAnswerOffline(Activity quiz) {
		// The click must be handled. What it posts runs only in settle, after the network is gone.
		assertTrue(quiz.findViewById(R.id.option_bg1_rlyt).performClick());
		Runnable online = offline();
		settle();
		// Unable to fetch the next part, the screen finishes without starting another.
		assertTrue(quiz.isFinishing());
		assertNull(next(quiz));
		// The network is restored before the picture part is played.
		online.run();
	}
}
