/*
 * Plays a video ad from the "videourl" extra and then hands the answer bean on to the score card.
 * onCreate reads the extras and binds the close icon. Each onStart raises a buffering dialog, kept
 * in a static field, and calls PlayVideo, which wires a MediaController and the prepare and
 * completion listeners. Once the video is prepared, the dialog closes and playback starts under
 * CustomMediaPlayerControll, which stops seeks past the buffered part. getEndGame is the shared
 * exit for the close icon, completion and onPause, and it finishes this screen.
 */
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
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Utility;

/**
 * Full-screen video ad shown before the score card. Whichever way it ends (close icon, pause while
 * playing, the video's end, error), the user is sent on to ScoreCardActivity with the answer bean.
 */
public class VideoScoreAdActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so the reference outlives the instance that showed it; onStart, the prepare
	 * listener, the close icon, onPause and onDestroy all reach the dialog through this one field.
	 */
	private static ProgressDialog progressDialog;
	VideoView videoView;
	ImageView mCrossImg;
	String videourl;
	QuesListDataBean quesInfo;
	AnsListDataBean ansInfo;
	private Bundle bdl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);		
		// Read only when the key is present; otherwise videourl keeps its null default.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("videourl")){
			videourl = getIntent().getStringExtra("videourl");
		}
		
		bdl = getIntent().getExtras();
		if (bdl != null) {
			quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable("objectques");
			ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable("objectans");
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
		// The dialog is shown on every onStart and stays up until the video is prepared, the close
		// icon is tapped, or the activity is paused or destroyed. One left from an earlier start is
		// dismissed first.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(VideoScoreAdActivity.this, "", getResources().getString(R.string.msg_buffervideo), true);
		progressDialog.setCancelable(true);
		PlayVideo();
	}

	/**
	 * Runs on every onStart, so coming back to the screen builds a fresh controller and listeners
	 * and sets the video URI again.
	 */
	private void PlayVideo() {
		try {
		
			final MediaController mediaController =new MediaController(VideoScoreAdActivity.this, false);
			mediaController.setAnchorView(videoView);
			findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mediaController.show();
						}
			});
			
			Uri video = Uri.parse(videourl);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);
			videoView.requestFocus();
			videoView.setVisibility(View.VISIBLE);
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					// Replaces the VideoView as the controller's player with the wrapper below, so
					// the wrapper's seek rules govern the progress bar; this is done only once the
					// video is prepared.
					CustomMediaPlayerControll mediaPlayer = new  CustomMediaPlayerControll();
					mediaController.setMediaPlayer(mediaPlayer);
					progressDialog.dismiss();
					try{
					videoView.start();
					}catch(Exception e){
						e.printStackTrace();
					}catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
			// Played to its end, or closed from the player's error dialog: on to the score card.
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					getEndGame();
				}
			});

		} catch (Exception e) {
			// A failure while wiring the player ends the ad without the score card: the dialog is
			// dismissed, the message is toasted and the activity finishes.
			progressDialog.dismiss();
			Utility.showToastMessage(VideoScoreAdActivity.this, e.getMessage());
			finish();
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cross_icon_imgvw:
			// Disabled first, so a second tap cannot run getEndGame and start the score card
			// twice.
			v.setEnabled(false);
			videoView.stopPlayback();
			progressDialog.dismiss();
			getEndGame();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Only a pause during playback ends the ad; if the screen is paused while buffering,
			// it stays, and the next onStart shows the dialog and loads the video again.
			if (videoView != null && videoView.isPlaying()) {
				videoView.stopPlayback();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				getEndGame();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			getEndGame();
		}
	}

	private void getEndGame() {
		// Only ansInfo is forwarded, under "objectans"; when it is null the score card gets an
		// empty bundle. finish() keeps this ad off the back stack.
		Bundle args = new Bundle();
		if (ansInfo != null) {
			args.putParcelable("objectans", ansInfo);
		}
		Intent nextQuesIntent = new Intent(VideoScoreAdActivity.this, ScoreCardActivity.class);
		nextQuesIntent.putExtras(args);
		startActivity(nextQuesIntent);
		finish();
	}

	/**
	 * Left empty, so the back key cannot skip the ad.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		finish();
	}

	/**
	 * Forwards each controller call to videoView, but reports both seek directions as unavailable
	 * and filters seekTo.
	 */
	class CustomMediaPlayerControll  implements MediaController.MediaPlayerControl{

		public void start() {
			videoView.start();
			
		}

		public void pause() {
			videoView.pause();
		}

		public int getDuration() {
			return videoView.getDuration();
		}

		public int getCurrentPosition() {
			return videoView.getCurrentPosition();
		}

		public void seekTo(int pos) {
			final int percent = videoView.getBufferPercentage();
			final int duration = getDuration();
			// This is the buffered end in milliseconds; a seek is applied only if it goes backward
			// or stays inside the buffer. Example: 40% buffered of a 200000 ms video gives 80000,
			// so at position 100000 a seek to 50000 runs and a seek to 120000 is ignored.
			final int pos_percent = percent * duration / 100;
			if(pos < videoView.getCurrentPosition() || pos < pos_percent)
				videoView.seekTo(pos);
		}

		public boolean isPlaying() {
			return videoView.isPlaying();
		}

		public int getBufferPercentage() {
			return videoView.getBufferPercentage();
		}

		public boolean canPause() {
			return videoView.canPause();
		}

		public boolean canSeekBackward() {
			return false;
		}

		public boolean canSeekForward() {
			return false;
		}

		public int getAudioSessionId() {
			return videoView.getAudioSessionId();
		}
	}
}
