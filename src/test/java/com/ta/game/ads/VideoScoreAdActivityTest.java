/*
 * Checks both ways out of the video ad shown before the score card. Tapping the close icon opens
 * the score card, and so does playing the video to its end, with the answers passed on in each
 * case. The video view's URI is read through Robolectric's shadow. The end of the video is
 * produced by calling the prepared and completion listeners directly, since no real playback takes
 * place.
 */
package com.ta.game.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.model.AnsListDataBean;
import com.ta.rest.api.APIUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class VideoScoreAdActivityTest extends AppTestCase {

	@Test
	public void closingTheVideoAdOpensTheScoreCard() {
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		String url = APIUtils.getBaseURL("files/video2.mp4");
		VideoScoreAdActivity ad = launch(VideoScoreAdActivity.class, new Intent(context(), VideoScoreAdActivity.class)
				.putExtra("videourl", url).putExtra("objectans", answers));
		// The video view must have been given exactly the URL from the intent.
		assertEquals(url, shadowOf((VideoView) ad.findViewById(R.id.videoView)).getVideoURIString());

		// Closing before the video is prepared or finished must already lead on to the score card.
		click(ad, R.id.cross_icon_imgvw);

		Intent card = next(ad);
		assertEquals(ScoreCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("1", ((AnsListDataBean) card.getParcelableExtra("objectans")).getQuizCatId());
	}

	@Test
	public void theVideoPlayedToItsEndOpensTheScoreCard() {
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		VideoScoreAdActivity ad = launch(VideoScoreAdActivity.class, new Intent(context(), VideoScoreAdActivity.class)
				.putExtra("videourl", APIUtils.getBaseURL("files/video2.mp4")).putExtra("objectans", answers));
		ShadowVideoView video = shadowOf((VideoView) ad.findViewById(R.id.videoView));
		// The listeners are taken from the shadow and called in order with a null player, standing
		// in for a playback that reaches its end.
		video.getOnPreparedListener().onPrepared(null);
		video.getOnCompletionListener().onCompletion(null);

		Intent card = next(ad);
		assertEquals(ScoreCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("1", ((AnsListDataBean) card.getParcelableExtra("objectans")).getQuizCatId());
	}
}
