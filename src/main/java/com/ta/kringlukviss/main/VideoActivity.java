/*
 * Plays the video named by the "video" intent extra in a VideoView, with a buffering progress
 * dialog shown from onCreate until the player is prepared. Each onStart shows the dialog again and
 * rebuilds the media controller and listeners through PlayVideo. A tap anywhere on the content
 * view brings up the controller, which drives playback through CustomMediaPlayerControll, a
 * wrapper that forwards to the VideoView but drops some seeks.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ta.kringlukviss.R;
import com.ta.utils.Utility;

public class VideoActivity extends Activity {

	VideoView videoView;
	String videourl;
	/**
	 * Belongs to this activity instance and is dismissed when it is destroyed.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		videoView = (VideoView) findViewById(R.id.videoView);
		videourl = getIntent().getStringExtra("video");
		progressDialog = ProgressDialog.show(this, "", getResources()
				.getString(R.string.msg_buffervideo), true);
		progressDialog.setCancelable(true);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A previous onPrepared may have dismissed the dialog, so it is shown again before the
		// video is prepared anew.
		progressDialog.show();
		PlayVideo();

	}

	private void PlayVideo() {
		try {

			final MediaController mediaController = new MediaController(this,false);
			mediaController.setAnchorView(videoView);
			findViewById(android.R.id.content).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mediaController.show();
						}
					});
			Uri video = Uri.parse(videourl);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);
			videoView.requestFocus();
			videoView.setZOrderOnTop(true);
			videoView.setVisibility(VideoView.VISIBLE);
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// The controller gets its player only once the video is prepared, so the
					// duration and buffer values it reads come from a loaded video.
					mediaController
							.setMediaPlayer(new CustomMediaPlayerControll());
					progressDialog.dismiss();
					try {
						videoView.start();
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
			progressDialog.dismiss();
			Utility.showToastMessage(VideoActivity.this, ex.getMessage());
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	class CustomMediaPlayerControll implements
			MediaController.MediaPlayerControl {

		@Override
		public void start() {
			videoView.start();
		}

		@Override
		public void pause() {
			videoView.pause();
		}

		@Override
		public int getDuration() {
			return videoView.getDuration();
		}

		@Override
		public int getCurrentPosition() {
			return videoView.getCurrentPosition();
		}

		@Override
		public void seekTo(int pos) {
			// A seek is applied only if it goes backward or stays inside the buffered part; e.g.
			// duration 60000 ms at 50% buffered gives bufferLoc 30000, so from position 10000 a
			// seek to 25000 is applied but a seek to 45000 is ignored.
			int duration = getDuration();
			int bufferLoc = getBufferPercentage() * duration / 100;
			if (pos < videoView.getCurrentPosition() || pos < bufferLoc) {
				videoView.seekTo(pos);
			}
		}

		@Override
		public boolean isPlaying() {
			return videoView.isPlaying();
		}

		@Override
		public int getBufferPercentage() {
			return videoView.getBufferPercentage();
		}

		@Override
		public boolean canPause() {
			return videoView.canPause();
		}

		/**
		 * Reports what the player can do, so the controller keeps its progress bar enabled and its
		 * drags reach seekTo.
		 */
		@Override
		public boolean canSeekBackward() {
			return videoView.canSeekBackward();
		}

		@Override
		public boolean canSeekForward() {
			return videoView.canSeekForward();
		}

		@Override
		public int getAudioSessionId() {
			return videoView.getAudioSessionId();
		}
	}
}
