/*
 * Plays a video ad taken from the stub server and checks that its end opens the part that
 * QuizQueue marks as current, with the answers carried along. Robolectric plays no media, so the
 * test calls the video view's prepared and completion listeners itself.
 */
package com.ta.game.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.ta.AppTestCase;
import com.ta.game.parts.Part_2_Activity;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuestCategoryOverview;
import com.ta.model.QuizQueue;
import com.ta.rest.api.APIUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class VideoAdActivityTest extends AppTestCase {

	@Test
	public void videoAdPlaysThenTheCurrentPartOpens() {
		QuizQueue.init("1", new QuestCategoryOverview());
		QuizQueue.getInstance().setCurrentPart(2);
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		// The URL is built on the base URL that AppTestCase points at the local stub server.
		String url = APIUtils.getBaseURL("files/video1.mp4");
		VideoAdActivity ad = launch(VideoAdActivity.class, new Intent(context(), VideoAdActivity.class)
				.putExtra("videourl", url).putExtra("objectques", new QuesListDataBean()).putExtra("objectans", answers));
		ShadowVideoView video = shadowOf((VideoView) ad.findViewById(R.id.videoView));
		assertEquals(url, video.getVideoURIString());

		// Prepared comes before completion, the order a real player would report them in. A null
		// player is passed because there is none.
		video.getOnPreparedListener().onPrepared(null);
		video.getOnCompletionListener().onCompletion(null);

		Intent part = next(ad);
		assertEquals(Part_2_Activity.class.getName(), part.getComponent().getClassName());
		assertEquals("1", ((AnsListDataBean) part.getParcelableExtra("objectans")).getQuizCatId());
	}
}
