/*
 * Robolectric tests for the video quiz screen. The main test reaches it from the part 8 intro and
 * waits until the player's path is the cached copy of video1.mp4. It then checks that the question
 * panel appears only once the player reports it is prepared, and that tapping option 2 records
 * answer "2" for question 801 and starts another VideoQuizActivity. By the time that next intent
 * exists, the cached file is gone. Other tests show that a part with no questions forwards
 * straight to Part_9_Activity, and that an unknown footer colour name leaves the footer at
 * 0xFF333333.
 */
package com.ta.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.ta.asynctask.cache.FileCacheUtil;
import com.ta.game.parts.Part_8_Activity;
import com.ta.game.parts.Part_9_Activity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VideoQuizActivityTest extends PartPlayTestCase {

	@Test
	public void theVideoPlaysOnceCachedThenAnAnswerIsRecordedAndTheNextQuestionFollows() throws Exception {
		// Runs before any activity starts; both tests that wait for a video path call it, and the
		// empty-part test does not.
		cachingService();
		Part_8_Activity intro = launch(Part_8_Activity.class, partIntro(8));
		click(intro, R.id.row_part_next_txtvw);
		VideoQuizActivity quiz = follow(intro, VideoQuizActivity.class);
		VideoView video = quiz.findViewById(R.id.video_view);
		View question = quiz.findViewById(R.id.question_info_with_controls);
		// FileCacheUtil derives the local path for the video URL, and comparing the player's path
		// against it shows playback reads the cached copy rather than the URL.
		File file = new File(FileCacheUtil.getFilePath(quiz, fileUrl("video1.mp4")));

		// waitFor polls until the condition holds, so the file's existence and the closed progress
		// dialog are checked only after the player has a path.
		waitFor("the video to play", () -> file.getPath().equals(shadowOf(video).getVideoPath()));
		assertTrue(file.exists());
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(wait.isShowing());
		assertEquals(View.GONE, question.getVisibility());
		// The shadow player never prepares by itself, so the listener is fired by hand; until then
		// the question panel stays GONE.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(View.VISIBLE, question.getVisibility());
		assertEquals("Teal", ((TextView) quiz.findViewById(R.id.quiz_option2_txt)).getText().toString());

		tap(quiz.findViewById(R.id.option_bg2_rlyt));
		moveOn();
		Intent next = next(quiz);
		assertEquals(VideoQuizActivity.class.getName(), next.getComponent().getClassName());
		AnsListDataBean answer = answers(next).getQuestAnsList().get(0);
		assertEquals("801", answer.getQuesId());
		assertEquals("2", answer.getRightAns());
		// The cached video no longer exists once the next question's intent has been built.
		assertFalse(file.exists());
	}

	@Test
	public void anEmptyPartMovesStraightOnToTheNextPart() throws Exception {
		// setClass retargets the empty part's intent so the quiz opens directly, without passing
		// through the intro screen.
		VideoQuizActivity quiz = launch(VideoQuizActivity.class, emptyPartIntro(8).setClass(context(), VideoQuizActivity.class));
		assertEquals(Part_9_Activity.class.getName(), next(quiz).getComponent().getClassName());
	}

	@Test
	public void aFooterColourOfAnUnknownNameLeavesTheFooterGrey() throws Exception {
		cachingService();
		ThemeSingleton theme = ThemeSingleton.getInstance();
		String colour = theme.quitContinueBtn;
		// "orange" is not a name the footer knows, so it falls back to grey; the old value goes
		// back in finally because ThemeSingleton is one instance shared by every test.
		theme.quitContinueBtn = "orange";
		try {
			VideoQuizActivity quiz = Robolectric.buildActivity(VideoQuizActivity.class,
					partIntro(8).setClass(context(), VideoQuizActivity.class)).setup().get();
			View footer = quiz.findViewById(R.id.activity_multiplecoice_footer);
			assertEquals(0xFF333333, ((ColorDrawable) footer.getBackground()).getColor());
			VideoView video = quiz.findViewById(R.id.video_view);
			// Waiting for a path keeps the screen's video work inside the try, before the theme is
			// restored.
			waitFor("the video to play", () -> shadowOf(video).getVideoPath() != null);
		} finally {
			theme.quitContinueBtn = colour;
		}
	}
}
