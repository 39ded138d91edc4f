/*
 * Checks that the video splash plays the bundled intro clip and opens login when the clip ends.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class VideoSplashActivityTest extends AppTestCase {

	@Test
	public void introVideoPlaysThenLoginOpens() {
		VideoSplashActivity splash = launch(VideoSplashActivity.class);
		ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.videoView));
		assertEquals("android.resource://com.ta.kringlukviss/" + R.raw.kvv, video.getVideoURIString());

		// The shadow VideoView plays nothing, so the prepared and completed callbacks are fired by
		// hand, with null standing for the player.
		video.getOnPreparedListener().onPrepared(null);
		video.getOnCompletionListener().onCompletion(null);

		follow(splash, LoginSignUpActivity.class);
	}
}
