/*
 * Plays the audio part. The sound is fetched through a bound CachingService and played through
 * ShadowMediaPlayer, and only then does the question show. The tests check the recorded answer and
 * the next screen, an empty part handing on to the bonus intro, and a sound that finishes loading
 * while the screen is paused, including how each MediaPlayer is released.
 */
package com.ta.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ta.asynctask.cache.FileCacheUtil;
import com.ta.game.parts.Part_6_BonusRoundActivity;
import com.ta.game.parts.Part_9_Activity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.service.CachingService;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class AudioQuizActivityTest extends PartPlayTestCase {

	@Test
	public void theSoundPlaysOnceCachedThenAnAnswerIsRecordedAndTheNextQuestionFollows() throws Exception {
		// The service is bound before the intro starts, so the quiz screen receives it when it
		// binds.
		cachingService();
		for (String name : new String[] { "audio1.mp3", "audio2.mp3" }) {
			// ShadowMediaPlayer plays only sources it has MediaInfo for. Each file is registered
			// under the path FileCacheUtil gives for its URL, as 2000 ms long with no preparation
			// delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileCacheUtil.getFilePath(context(), fileUrl(name))),
					new ShadowMediaPlayer.MediaInfo(2000, 0));
		}
		Part_9_Activity intro = launch(Part_9_Activity.class, partIntro(9));
		click(intro, R.id.row_part_next_txtvw);
		AudioQuizActivity quiz = follow(intro, AudioQuizActivity.class);
		View question = quiz.findViewById(R.id.question_info_with_controls);
		ImageView picture = quiz.findViewById(R.id.quiz_image);

		// The sound and the picture load on the app's own threads, so waitFor idles the looper
		// without moving its clock.
		waitFor("the sound to play", () -> question.getVisibility() == View.VISIBLE);
		waitFor("the question's picture", () -> picture.getDrawable() != null);
		tap(quiz.findViewById(R.id.option_bg1_rlyt));
		// moveOn lets the one-second pause after an answer pass.
		moveOn();
		Intent next = next(quiz);
		assertEquals(AudioQuizActivity.class.getName(), next.getComponent().getClassName());
		AnsListDataBean answer = answers(next).getQuestAnsList().get(0);
		assertEquals("901", answer.getQuesId());
		assertEquals("1", answer.getRightAns());
		// Once the question is answered, the played file is removed from the cache.
		assertFalse(new File(FileCacheUtil.getFilePath(quiz, fileUrl("audio1.mp3"))).exists());

		AudioQuizActivity second = launch(AudioQuizActivity.class, next);
		ImageView icon = second.findViewById(R.id.quiz_image);
		// At launch, the next screen shows the audio icon in the picture's place.
		assertEquals(R.drawable.icon_audio_question, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anEmptyPartMovesStraightOnToTheNextPart() throws Exception {
		// setClass sends the part-9 intent straight to the quiz screen, past the intro. With no
		// questions, the screen hands on at once.
		AudioQuizActivity quiz = launch(AudioQuizActivity.class, emptyPartIntro(9).setClass(context(), AudioQuizActivity.class));
		assertEquals(Part_6_BonusRoundActivity.class.getName(), next(quiz).getComponent().getClassName());
	}

	/**
	 * The screen leaves while its sound loads and comes back when it has: the wait is closed, the
	 * footer stays grey for a theme colour that Android does not know, and each return plays on a
	 * new player while the old one, like the last at the end, is released.
	 */
	@Test
	public void aSoundLoadedWhileAwayPlaysOnReturnWithoutTheWaitAndReleasesItsPlayers() throws Exception {
		CachingService service = cachingService();
		String url = fileUrl("audio1.mp3");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileCacheUtil.getFilePath(context(), url)),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		ThemeSingleton theme = ThemeSingleton.getInstance();
		String colour = theme.quitContinueBtn;
		theme.quitContinueBtn = "orange";
		try {
			Intent intent = partIntro(9).setClass(context(), AudioQuizActivity.class);
			ActivityController<AudioQuizActivity> controller;
			// The stand-in answers no call while the test holds it, so the sound loads once the screen has left.
			synchronized (server) {
				// setup runs create through resume, and pause follows inside the lock, so the
				// screen is already paused when the sound arrives.
				controller = Robolectric.buildActivity(AudioQuizActivity.class, intent).setup().pause();
			}
			ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
			// isLoading turns false once the service has the file, which happens while the screen
			// is paused.
			waitFor("the sound to load", () -> !service.isLoading(url));
			controller.resume();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(wait.isShowing());
			View footer = controller.get().findViewById(R.id.activity_multiplecoice_footer);
			assertEquals(0xFF333333, ((ColorDrawable) footer.getBackground()).getColor());
			// audioPlayer is private, so it is read by reflection. Each resume must put a new
			// player there.
			MediaPlayer first = ReflectionHelpers.getField(controller.get(), "audioPlayer");
			controller.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
			// A second pause and resume must release the first player; END is the state after
			// release.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
			MediaPlayer last = ReflectionHelpers.getField(controller.get(), "audioPlayer");
			controller.pause().stop().destroy();
			// Destroying the screen releases the player in use at that moment.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
		} finally {
			theme.quitContinueBtn = colour;
		}
	}
}
