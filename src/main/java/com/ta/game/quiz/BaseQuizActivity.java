package com.ta.game.quiz;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ta.utils.Utility;

/**
 * Shared timer and looping beep logic for quiz screens. Subclasses give the views, mTotalTime and
 * getNewQues.
 */
public abstract class BaseQuizActivity extends Activity {
	protected CountDownTimer waitTimer;
	protected int progress;
	protected MediaPlayer beepMediaPlayer;
	protected boolean isPlay = false, isPause = false;
	protected long mTotalTime = 0;
	protected long mClocktime = 0;
	protected long mRemTime = 0;
	
	protected TextView mTxtVwCounter;
	protected ProgressBar mPgrBarTimer;
	protected boolean skipThis = false;
	
	// Protected method to play beep mp3
	protected void playBeep() {
		try {
			// The player is reused after a pause, but released and rebuilt if it is still playing,
			// so that two players never overlap.
			if (beepMediaPlayer == null) {
				beepMediaPlayer = new MediaPlayer();
			} else if (isPause) {
				// resume the paused player instead of loading the file again
				beepMediaPlayer.start();
				isPause = false;
				isPlay = true;
				return;
			} else if (beepMediaPlayer.isPlaying()) {
				beepMediaPlayer.stop();
				beepMediaPlayer.release();
				beepMediaPlayer = new MediaPlayer();
				isPlay = false;
			}
			AssetFileDescriptor descriptor = getAssets().openFd("test.mp3");
			beepMediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			// Set before prepare(). If prepare fails, isPlay stays true, so stopBeep still
			// releases the player.
			isPlay = true;
			beepMediaPlayer.prepare();
			beepMediaPlayer.setVolume(1f, 1f);
			beepMediaPlayer.setLooping(true);
			beepMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Protected method to stop beep mp3
	protected void stopBeep() {
		try {
			if (beepMediaPlayer != null) {
				// A paused player has isPlay false and isPause true; it is released as well.
				if (isPlay || isPause) {
					beepMediaPlayer.stop();
					beepMediaPlayer.release();
					beepMediaPlayer = null;
					isPlay = false;
					isPause = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Protected method to pause beep mp3
	protected void pauseBeep() {
		try {
			if (beepMediaPlayer != null) {
				if (isPlay) {
					beepMediaPlayer.pause();
					isPause = true;
					isPlay = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPauseBeep() {
		return isPause;
	}

	// start count down timer
	protected void startTimer(long timeLeft) {
		Log.e("time to be call", "1");
		if(!skipThis)
		{
			// Only one timer runs at a time. cancelTimer must clear it before a new start.
			if (waitTimer == null) {
				// Progress is on a 0..1000 scale. For example, 5000 ms left of 10000 gives 500; the
				// bar shows 0..100, as in onTick.
				progress = (int) (((double) timeLeft / mTotalTime) * 1000);
				mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
				waitTimer = new CountDownTimer(timeLeft, 10) {

					@Override
					public void onTick(long millisUntilFinished) {
						Log.e("millisUntilFinished", "is"+ millisUntilFinished);
						mClocktime = millisUntilFinished;
						// Progress is the share of mTotalTime still left, times 1000. For example,
						// 2500 ms left of 10000 gives 250.
						progress = 1000 - (int) (((double) (mTotalTime - millisUntilFinished) / mTotalTime) * 1000);
						mTxtVwCounter.setText(String.valueOf(Math.abs((progress * 1000) / 1000)));
				
						mRemTime = Math.abs((progress * 1000) / 1000);
						Log.e("progress", "is"+ progress);
						// The beep starts when the bar reaches 25 percent and loops until onFinish
						// calls stopBeep. Every tick inside that band calls playBeep, and a call
						// while playing reloads the file.
						if (Math.abs((progress * 100) / 1000) == 25) {
							playBeep();
						}
						// progress runs 0..1000, the bar shows 0..100
						mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
					}
					
					@Override
					public void onFinish() {
						mTxtVwCounter.setText("0");
						progress = 0;
						mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
						stopBeep();
						// fetch new ques
						if (Utility.isNetworkAvailable(BaseQuizActivity.this)) {
							getNewQues();
						} else {
							Utility.showNetworkErrorToast(BaseQuizActivity.this);
						}
					}
				}.start();
			}
		}
		
	}

	// cancel timer
	protected void cancelTimer() {
		if (waitTimer != null)
			waitTimer.cancel();
		// Cleared even when already null, so the next startTimer call creates a fresh timer.
		waitTimer = null;
	}

	// get new Question on timer runs out
	protected abstract void getNewQues();
}
