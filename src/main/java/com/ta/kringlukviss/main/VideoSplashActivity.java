package com.ta.kringlukviss.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ta.kringlukviss.R;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

/**
 * This class displays video at starting of application. After video ends , It navigates user to
 * :LoginSignUpActivity
 */
public class VideoSplashActivity extends Activity {

	VideoView videoView;
	String videourl;
	/**
	 * Belongs to this activity instance; onStart shows it, the listeners and onDestroy dismiss it.
	 */
	private ProgressDialog progressDialog;// To show the progress
													// dialog whenever it is
													// used.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		videoView = (VideoView) findViewById(R.id.videoView);// To get reference to video view

		videourl = "android.resource://" + getPackageName() + "/" + R.raw.kvv;// Initializing URL to play.

		// Created in onCreate so that onStart, which runs after every restart, can show it again
		// before playback resumes.
		progressDialog = ProgressDialog.show(VideoSplashActivity.this, "", "Buffering video...", true);
		progressDialog.setCancelable(true);

		// The window format is set after the content view, before the video surface is drawn.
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
		// Shown again on each start because onPrepared dismisses it once the video is ready.
		progressDialog.show();
		PlayVideo();// To play video
	}

	/**
	 * Runs on every onStart, so the flag write and listener setup repeat each time the activity
	 * returns to the foreground.
	 */
	private void PlayVideo() {
		try {

			// Sets the IS_FIRST flag to true to mark that the video has been played once.
			Utility.setSharedPrefBooleanData(VideoSplashActivity.this, Constants.IS_FIRST, true);
			// The URL points at a raw resource packaged with the app, so no network is used.
			Uri video = Uri.parse(videourl);// To parse the video.
			videoView.setVideoURI(video);
			videoView.requestFocus();
			// Puts the video surface above the window so it is not covered by the translucent
			// window content.
			videoView.setZOrderOnTop(true);
			videoView.setVisibility(View.VISIBLE);// To set video view visible.

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// The dialog is dismissed before start so it never stays over the playing
					// video.
					progressDialog.dismiss();
					try {
						videoView.start();// To start playing video
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}

			});

			// Completion finishes this activity, so the back button does not return to the splash
			// video.
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {

					// After video completion, user goes to login signup activity
					Intent loginSignUpIntent = new Intent(VideoSplashActivity.this, LoginSignUpActivity.class);
					startActivity(loginSignUpIntent);
					finish();
				}
			});

		} catch (Exception e) {
			// On failure the dialog is dismissed before finishing so it does not outlive the
			// activity.
			progressDialog.dismiss();
			Utility.showToastMessage(VideoSplashActivity.this, e.getMessage());
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Playback control wrapper around videoView that disallows seeking forward or backward through
	 * canSeek flags.
	 */
	class CustomMediaPlayerControll implements MediaController.MediaPlayerControl {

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
			// Buffered end position in milliseconds, e.g. 40 percent of a 10000 ms video gives
			// 4000.
			int bufferLoc = ((getBufferPercentage()) * getDuration()) / 100;
			// A seek is taken only when it moves backward or stays inside the buffered part; other
			// positions are ignored.
			if (pos < videoView.getCurrentPosition() || pos < bufferLoc)
			{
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

		@Override
		public boolean canSeekBackward() {
			return false;
		}

		@Override
		public boolean canSeekForward() {
			return false;
		}

		@Override
		public int getAudioSessionId() {
			return videoView.getAudioSessionId();
		}
	}
}
