package com.ta.game.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuizQueue;
import com.ta.utils.Utility;

/**
 * Use to show the interstitial video ad. You can skip the video by pressing
 * the cross button.
 */
public class VideoAdActivity extends Activity implements View.OnClickListener {
	private Bundle bdl;
	/**
	 * Static, so one dialog reference is shared by every instance. A new onStart overwrites the
	 * previous reference.
	 */
	private static ProgressDialog progressDialog;
	VideoView videoView;
	String videourl;
	ImageView mCrossImg;
	QuesListDataBean quesInfo;
	AnsListDataBean ansInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("videourl")) {
				videourl = getIntent().getStringExtra("videourl");
			}
		}
		bdl = getIntent().getExtras();

		if (bdl != null) {
			quesInfo = getIntent().getExtras().getParcelable("objectques");
			ansInfo = getIntent().getExtras().getParcelable("objectans");
		}
		videoView = (VideoView) findViewById(R.id.videoView);
		mCrossImg = (ImageView) findViewById(R.id.cross_icon_imgvw);
		mCrossImg.setOnClickListener(this);

		mCrossImg.setEnabled(true);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Shown again on every onStart and cancelable by the user. It is dismissed when playback
		// is prepared, on a play error, on skip, on pause while playing, or on destroy. One left
		// from an earlier start is dismissed first.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.msg_buffervideo), true);
		progressDialog.setCancelable(true);
		PlayVideo();
	}

	private void PlayVideo() {
		try {

			// Creating an object of media controller class

			MediaController mediaController = new MediaController(this, false);
			mediaController.setAnchorView(videoView);
			// Any tap on the content area brings the hidden controller back.
			findViewById(android.R.id.content).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							mediaController.show(); // here you can show
													// controller on tap screen
						}
					});

			// Parse the video URL to be played

			Uri video = Uri.parse(videourl);

			// Setting the media controller and the video URI

			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);
			mCrossImg.setVisibility(View.VISIBLE);

			// Giving focus to the video view

			videoView.requestFocus();

			// When the video file ready for playback.

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				public void onPrepared(MediaPlayer mp) {

					// The custom control is installed only once the player is prepared, so seek
					// limits apply from the first frame.
					CustomMediaPlayerControll mediaPlayer = new CustomMediaPlayerControll();
					mediaController.setMediaPlayer(mediaPlayer);

					progressDialog.dismiss();

					try {
						videoView.start(); // Starting the video

					} catch (Exception e) {

						e.printStackTrace();

					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			});

			// When the video file had completed playing

			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				// Watching to the end continues to the quiz exactly as skipping does.
				public void onCompletion(MediaPlayer mp) {
					getGameStart();
				}

			});

		} catch (Exception e) {

			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Utility.showToastMessage(this, e.getMessage());
			finish();

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cross_icon_imgvw:
			// Disabled first so a second tap cannot start the next screen twice.
			v.setEnabled(false);
			videoView.stopPlayback();
			progressDialog.dismiss();
			getGameStart();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Leaving the screen mid-playback ends the ad and moves on to the quiz. Any failure
			// here moves on as well.
			if (videoView != null && videoView.isPlaying()) {
				videoView.stopPlayback();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				getGameStart();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			getGameStart();
		}
	}

	/**
	 * Question and answer data are forwarded only as a pair. The target screen is whatever part
	 * QuizQueue holds as current.
	 */
	private void getGameStart() {
		Bundle args = new Bundle();
		if (ansInfo != null && quesInfo != null) {
			args.putParcelable("objectques", quesInfo);
			args.putParcelable("objectans", ansInfo);
		}
		Intent nextQuesIntent = new Intent(this, QuizQueue.getInstance()
				.getScreenClassForCurrentPart());
		nextQuesIntent.putExtras(args);
		startActivity(nextQuesIntent);
		finish();
	}

	/**
	 * Media player control that disables seeking forward and only seeks to
	 * positions before the current position or within the buffered part of
	 * the video.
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
			// Buffered position in milliseconds. For example, at 40% buffered of 60000 ms,
			// bufferLoc is 24000. From position 10000, a seek to 20000 passes and a seek to 30000
			// is ignored.
			int bufferLoc = getBufferPercentage() * getDuration() / 100;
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
		 * Returning false for both disables the controller's rewind and fast-forward buttons;
		 * seeks from the progress bar still pass through seekTo.
		 */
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

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// finish() here comes after super.onDestroy(), once the activity is already being
		// destroyed.
		finish();
	}
}
