package com.ta.game.quiz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ta.AppTestCase;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuestCategoryOverview;
import com.ta.model.QuizQueue;
import com.ta.parsers.QuesListParser;
import com.ta.parsers.QuestCategoryOverviewParser;
import com.ta.rest.api.APIUtils;
import com.ta.service.CachingService;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays a part of the stand-in's category 1 as the quiz list leaves it: user 1 logged in, the
 * queue built from the category's overview and set at the part, the part's questions fetched. The
 * stand-in's data decides what the tests expect (see stubs/server-data/server/data.json).
 */
public abstract class PartPlayTestCase extends AppTestCase {

	/** Logs user 1 in and builds the queue from category 1's overview; gives the request's keys. */
	protected static JSONObject startCategory() throws Exception {
		Utility.setSharedPrefStringData(context(), Constants.USER_ID, "1");
		DisplayMetrics metrics = context().getResources().getDisplayMetrics();
		// width and height carry the test device's screen size; partIntro adds partId to this same
		// object.
		JSONObject params = new JSONObject().put("quizCatId", "1").put("userId", "1").put("deviceToken", "")
				.put("width", metrics.widthPixels).put("height", metrics.heightPixels);
		QuizQueue.init("1", (QuestCategoryOverview) new QuestCategoryOverviewParser().parse(post("utsvar-quiz-overview", params)));
		return params;
	}

	/** The intent of the part's intro screen, with the extras the quiz list gives it. */
	protected static Intent partIntro(int part) throws Exception {
		JSONObject params = startCategory();
		QuizQueue.getInstance().setCurrentPart(part);
		QuesListDataBean quesInfo = (QuesListDataBean) new QuesListParser().parse(post("utsvar-quiz-questions",
				params.put("partId", String.valueOf(part))));
		quesInfo.setQuizCatId("1");
		AnsListDataBean ansInfo = new AnsListDataBean();
		ansInfo.setQuestAnsList(new ArrayList<AnsListDataBean>());
		ansInfo.setQuizCatId("1");
		// The intro class comes from the queue, so setCurrentPart must run before this line.
		Intent intent = new Intent(context(), QuizQueue.getInstance().getScreenClassForCurrentPart());
		intent.putExtra("objectques", quesInfo);
		intent.putExtra("objectans", ansInfo);
		return intent;
	}

	/** The part's intro intent with no questions in it, as a part without questions arrives. */
	protected static Intent emptyPartIntro(int part) throws Exception {
		Intent intent = partIntro(part);
		QuesListDataBean questions = intent.getParcelableExtra("objectques");
		questions.getQuesArrayList().clear();
		questions.setQuesCount("0");
		return intent.putExtra("objectques", questions);
	}

	/** A CachingService that the screens bind to, as the system would hand it to them. */
	protected static CachingService cachingService() {
		CachingService service = Robolectric.buildService(CachingService.class).create().get();
		// Registers the binder, so a bindService call for CachingService connects to this
		// instance, which the test can then query.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context(), CachingService.class), service.onBind(null));
		return service;
	}

	/** The stand-in server's address of one of its files. */
	protected static String fileUrl(String name) {
		return APIUtils.getBaseURL("files/" + name);
	}

	private static JSONObject post(String name, JSONObject params) throws Exception {
		return new JSONObject(Utility.httpPostRequestToServer(APIUtils.getBaseURL(name), params.toString()));
	}

	/** The answers that a screen hands to the next one. */
	protected static AnsListDataBean answers(Intent next) {
		return next.getParcelableExtra("objectans");
	}

	/**
	 * Runs what is due on the main looper, without moving its clock (so no question timer runs
	 * out), until the app's own threads have brought about the condition.
	 */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Real time, not the looper clock: the app's threads get up to 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Sleeps between rounds so the app's own threads can make progress.
			Thread.sleep(10);
		}
		// Checked once more after the deadline, so a condition met at the last moment still
		// passes.
		assertTrue("waited in vain for " + what, condition.getAsBoolean());
	}

	/** Lets the one-second pause that a screen makes after an answer pass, then settles. */
	protected static void moveOn() {
		// Unlike waitFor, this advances the looper clock, by exactly one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	/** A tap on the view (which a person can tap only while it is enabled), leaving what it posts. */
	protected static void tap(View view) {
		// performClick is true only when a click listener ran; a disabled view fails even if its
		// listener would run.
		assertTrue(view.isEnabled() && view.performClick());
	}

	/** The text view under root that shows exactly this text. */
	protected static TextView withText(View root, String text) {
		TextView found = find(root, text);
		assertNotNull("no view shows " + text, found);
		return found;
	}

	private static TextView find(View view, String text) {
		// Depth-first: the root is checked before its children, and the first match in layout
		// order wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
