/*
 * Runs MultipleChoiceQuizActivity on questions built in memory to check its timer. Each question
 * lasts 10 seconds and offers options a to d. The tests cover the counter and progress bar,
 * freezing while paused, the beep near the end and the hand-on when time runs out. A MediaInfo
 * provider lets ShadowMediaPlayer play any beep source for 60 s.
 */
package com.ta.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The question timer and its beep, as MultipleChoiceQuizActivity runs them. */
public class BaseQuizActivityTest extends AppTestCase {

	private static QuesListDataBean question(String id) {
		QuesListDataBean q = new QuesListDataBean();
		q.setQuesId(id);
		q.setQuesName("Question " + id);
		q.setQuesOpt("a,b,c,d");
		q.setqAns("1");
		q.setQuesTime("10");
		return q;
	}

	/** A multiple-choice screen with these questions and no answers yet, as a part starts it. */
	private static Intent quiz(String... ids) {
		QuesListDataBean questions = new QuesListDataBean();
		questions.setQuesCount(String.valueOf(ids.length));
		questions.setTotalQuest(String.valueOf(ids.length));
		questions.setQuesArrayList(new ArrayList<QuesListDataBean>());
		for (String id : ids) {
			questions.getQuesArrayList().add(question(id));
		}
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuestAnsList(new ArrayList<AnsListDataBean>());
		return new Intent(context(), MultipleChoiceQuizActivity.class).putExtra("objectques", questions)
				.putExtra("objectans", answers);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void timerCountsDownPausesBeepsAtAQuarterAndMovesOnAtZero() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<MultipleChoiceQuizActivity> controller = Robolectric
				.buildActivity(MultipleChoiceQuizActivity.class, quiz("1", "2")).setup();
		MultipleChoiceQuizActivity quiz = controller.get();
		TextView counter = (TextView) quiz.findViewById(R.id.quiz_header_time_counter_txtvw);
		ProgressBar bar = (ProgressBar) quiz.findViewById(R.id.quize_timer_txtvw);

		idle(2500);
		int left = Integer.parseInt(counter.getText().toString());
		// 2.5 s of a 10-second question leave 7.5 s, which the counter shows as at most 750. The
		// counter is therefore in hundredths of a second, and the bar shows a percentage.
		assertTrue(left > 700 && left <= 750);
		assertEquals(left / 10, bar.getProgress());
		controller.pause();
		idle(5000);
		// Five seconds idle while paused must not move the counter.
		assertEquals(String.valueOf(left), counter.getText().toString());
		controller.resume();
		// For a counter of 750 this idles 4850 ms, leaving 2650 ms, or 265 on the counter, with no
		// beep yet.
		idle(left * 10 - 2650);
		assertNull(quiz.beepMediaPlayer);
		idle(100);
		// 100 ms later 255 remain, the bar shows 25 (a quarter of the time), and the beep is
		// playing.
		assertEquals(25, bar.getProgress());
		assertTrue(quiz.beepMediaPlayer.isPlaying());

		idle(2600);
		// 2600 ms more take the timer past zero: the beep is released and the screen hands on.
		assertEquals("0", counter.getText().toString());
		assertNull(quiz.beepMediaPlayer);
		Intent next = next(quiz);
		assertEquals(MultipleChoiceQuizActivity.class.getName(), next.getComponent().getClassName());
		// The next screen gets one question left and no recorded answer, since none was tapped.
		assertEquals("1", ((QuesListDataBean) next.getParcelableExtra("objectques")).getQuesCount());
		assertTrue(((AnsListDataBean) next.getParcelableExtra("objectans")).getQuestAnsList().isEmpty());
	}

	/** A beep paused with the screen is stopped and released when the screen resumes. */
	@Test
	public void aBeepPausedWithTheScreenIsReleasedWhenItResumes() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<MultipleChoiceQuizActivity> controller = Robolectric
				.buildActivity(MultipleChoiceQuizActivity.class, quiz("1")).setup();
		// 7600 ms leave 2400 ms, under a quarter of the 10 s, so the beep has started.
		idle(7600);
		MediaPlayer beep = controller.get().beepMediaPlayer;
		assertTrue(beep.isPlaying());
		controller.pause().resume();
		// END means the beep player was stopped and released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(beep).getState());
	}
}
