package com.ta.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ta.asynctask.cache.FileCacheUtil;
import com.ta.game.parts.Part_9_Activity;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class AudioQuizActivityTest extends PartPlayTestCase {

	@Test
	public void theSoundPlaysOnceCachedThenAnAnswerIsRecordedAndTheNextQuestionFollows() throws Exception {
		cachingService();
		for (String name : new String[] { "audio1.mp3", "audio2.mp3" }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileCacheUtil.getFilePath(context(), fileUrl(name))),
					new ShadowMediaPlayer.MediaInfo(2000, 0));
		}
		Part_9_Activity intro = launch(Part_9_Activity.class, partIntro(9));
		click(intro, R.id.row_part_next_txtvw);
		AudioQuizActivity quiz = follow(intro, AudioQuizActivity.class);
		View question = quiz.findViewById(R.id.question_info_with_controls);
		ImageView picture = quiz.findViewById(R.id.quiz_image);

		waitFor("the sound to play", () -> question.getVisibility() == View.VISIBLE);
		waitFor("the question's picture", () -> picture.getDrawable() != null);
		tap(quiz.findViewById(R.id.option_bg1_rlyt));
		moveOn();
		Intent next = next(quiz);
		assertEquals(AudioQuizActivity.class.getName(), next.getComponent().getClassName());
		AnsListDataBean answer = answers(next).getQuestAnsList().get(0);
		assertEquals("901", answer.getQuesId());
		assertEquals("1", answer.getRightAns());
		assertFalse(new File(FileCacheUtil.getFilePath(quiz, fileUrl("audio1.mp3"))).exists());

		AudioQuizActivity second = launch(AudioQuizActivity.class, next);
		ImageView icon = second.findViewById(R.id.quiz_image);
		assertEquals(R.drawable.icon_audio_question, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
