/*
 * Runs one timed word-grouping question: sixteen words are shown, the player taps four, then taps
 * one of four group buttons, and a match against that group's list locks those words in. The
 * question and answer beans arrive in the launching intent, and setGameData picks the question to
 * show from the remaining count. Each finished question appends an answer bean to the shared
 * answer list, then either restarts this screen for the next question or moves to the next quiz
 * part through QuizQueue, fetching that part from the server when it isn't cached. A
 * CountDownTimer started in onResume drives the counter and progress bar, starts a looping beep
 * when about a quarter of the time is left, and ends the question at zero, using the durations
 * that setGameData set in onCreate.
 */
package com.ta.game.quiz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomDialog;
import com.ta.components.IActionOKCancel;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuizQueue;
import com.ta.parsers.QuesListParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for every button, as the async caller for the next-part fetch, and as
 * the OK and cancel target of the quit dialog.
 */
public class WordConnectActivity extends Activity implements View.OnClickListener,
		IAsyncCaller, IActionOKCancel {
	/**
	 * Footer skip button, which ends the question with whatever groups are solved so far.
	 */
	private TextView mSKipTextView;

	/**
	 * Root background and header, themed in onResume.
	 */
	RelativeLayout mRlLytBdImg, mHeader;

	/**
	 * Number of words currently selected, 0 to 4; reset to 0 whenever a group button judges the
	 * selection.
	 */
	private int mWordCounter = 0;
	/**
	 * Remaining time as thousandths of the question's total, set on each tick and sent with the
	 * answer, so a question solved or skipped early keeps its leftover share and one that runs out
	 * keeps the value of the last tick.
	 */
	private int mRemTime = 0;

	/**
	 * The first five comma-separated items of each of the four groups for the current question,
	 * filled by putLocalData; item 4 is the text shown on that group's button.
	 */
	private ArrayList<String> first = new ArrayList<String>();
	private ArrayList<String> second = new ArrayList<String>();
	private ArrayList<String> third = new ArrayList<String>();
	private ArrayList<String> forth = new ArrayList<String>();
	/**
	 * Trimmed texts of the selected words, plus the tapped group button's text at judging time;
	 * cleared after each judgment.
	 */
	private ArrayList<String> check = new ArrayList<String>();
	ArrayList<String> questionArrayList = new ArrayList<String>();

	/**
	 * Selected word views in tap order, kept so a wrong guess can re-enable them and restore their
	 * normal background.
	 */
	private ArrayList<TextView> textViewArray = new ArrayList<TextView>();
	/**
	 * Groups solved in this question, 0 to 4; it picks the selection and group colors, and
	 * reaching 4 ends the question.
	 */
	private int rightCounter = 0;

	/**
	 * Question set for the current part; setGameData lowers its question count and the bean
	 * travels to the next screen in the bundle, which is how that screen finds its question.
	 */
	QuesListDataBean quesInfo;

	/**
	 * Accumulated answers; each finished question appends one bean and the whole object is passed
	 * on to the next screen.
	 */
	AnsListDataBean ansInfo;

	private CustomDialog customDialog;

	private TextView mTxtHdrName;
	ImageView mImgVmProfileHdr;
	private TextView mTxtQuesCounter;

	private TextView mTxtVwWordOne, mTxtVwWordTwo, mTxtVwWordThree,
			mTxtVwWordFour, mTxtVwWordFive, mTxtVwWordSix, mTxtVwWordSeven,
			mTxtVwWordEight, mTxtVwWordNine, mTxtVwWordTen, mTxtVwWordEleven,
			mTxtVwWordTwelve, mTxtVwWordThirteen, mTxtVwWordForteen,
			mTxtVwWordFifteen, mTxtVwWordSixteen;

	private TextView mTxtVwGroupOne, mTxtVwGroupTwo, mTxtVwGroupThree,
			mTxtVwGroupFour;

	private ProgressBar mPgrBarTimer;

	LinearLayout mLynLytWordOne, mLynLytWordTwo, mLynLytWordThree,
			mLynLytWordFour, mLynLytWordFive, mLynLytWordSix,
			mLynLytWordSeven, mLynLytWordEight, mLynLytWordNine,
			mLynLytWordTen, mLynLytWordEleven, mLynLytWordTwelve,
			mLynLytWordThirteen, mLynLytWordForteen, mLynLytWordFifteen,
			mLynLytWordSixteen;

	LinearLayout mLynLytWordGroupOne, mLynLytWordGroupTwo,
			mLynLytWordGroupThree, mLynLytWordGroupFour;

	private TextView mTxtQuit, mTxtVwCounter;
	LinearLayout mLynrLytFooter;
	/**
	 * Running countdown, or null when none; getTimer starts one only while this is null.
	 */
	CountDownTimer waitTimer1;
	/**
	 * Remaining share of the total time in thousandths, 1000 at the start down to 0.
	 */
	private int progress;
	private long finishTime;

	/**
	 * mClocktime is the time left in milliseconds, first the full question time and then updated
	 * on every tick.
	 */
	private long mClocktime = 0, millisUntilFinished = 0;
	/**
	 * Index of the current question in the part's list, derived from how many questions remain.
	 */
	private int poss = 0;
	/**
	 * Full question time in milliseconds, the denominator of every progress calculation.
	 */
	private long mTotalTime = 0;
	/**
	 * Player for the looping low-time beep; playBeep may replace it with a new instance.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * isPlay marks that the beep was started and not yet stopped; isPause marks that onPause
	 * paused it, so onResume can start it again.
	 */
	private boolean isPause = false, isPlay = false;
	/**
	 * Screen size, filled in onCreate and sent with the next-part request.
	 */
	DisplayMetrics displaymetrics = new DisplayMetrics();
	int grpOneColor, grpTwoColor, grpThreeColor, grpFourColor;
	/**
	 * Set when the incoming part has nothing left to play; then no views are bound and the screen
	 * only hands control onward through getNewQues.
	 */
	boolean skipThis = false;
	private Bundle bdl;

	/**
	 * Reads the beans from the intent; an exhausted part goes straight to getNewQues behind a
	 * loader without building the game, otherwise the views are bound and the question is loaded
	 * before onResume starts the timer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_connect_screen);
		// The screen size is read here for the fetch parameters built in getParams.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		bdl = getIntent().getExtras();
		if (bdl != null) {
			quesInfo = getIntent().getExtras().getParcelable("objectques");
			ansInfo = getIntent().getExtras().getParcelable("objectans");
		// A count of 0 or an empty question list means this part has nothing left to play here.
		if (Integer.valueOf(quesInfo.getQuesCount()) == 0
				|| quesInfo.getQuesArrayList().size() == 0) {
			skipThis = true;
			// The white loader covers the screen while getNewQues waits and possibly fetches,
			// since no game views are bound on this path.
			Utility.setWhiteLoader(this);
			getNewQues();
		}
		}
		if (!skipThis) {
			initiViewReference(findViewById(android.R.id.content));
			setGameData();
		}
	}

	/**
	 * Leaving the screen while the countdown runs closes the screen outright rather than pausing
	 * the question, and no answer bean is appended for it here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mediaPlayer != null && isPlay) {
			mediaPlayer.pause();
			isPause = true;
		}
		if (waitTimer1 != null) {
			waitTimer1.cancel();
			waitTimer1 = null;
			finish();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The beep's player is released with the screen, whether or not it ever played.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	/**
	 * Starts the countdown from mClocktime and reapplies the theme, fonts and listeners each time
	 * the screen comes to the front; all of it is skipped when skipThis is set, since no views
	 * were bound.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!skipThis) {

			if (mediaPlayer != null && isPause) {
				mediaPlayer.start();
				isPause = false;
			}
			// On the first resume mClocktime is the full question time, so the bar starts full;
			// getTimer does nothing if a timer already exists.
			getTimer(mClocktime);
			// Theme values are keys into the drawable map; a null or empty key leaves the layout's
			// own background in place.
			if (ThemeSingleton.getInstance().customVarBackground != null
					&& !ThemeSingleton.getInstance().customVarBackground
							.isEmpty()) {
				mRlLytBdImg
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().customVarBackground));
			}
			if (ThemeSingleton.getInstance().customVarHeader != null
					&& !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
				mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
						.get(ThemeSingleton.getInstance().customVarHeader));
			}

			// Every word and group button gets the same normal drawable, and a wrong guess in
			// onClick restores this same drawable on the released words.
			if (ThemeSingleton.getInstance().wordConnectNormalBtn != null
					&& !ThemeSingleton.getInstance().wordConnectNormalBtn
							.isEmpty()) {
				mTxtVwWordOne
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordTwo
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordThree
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordFour
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordFive
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordSix
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordSeven
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordEight
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordNine
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordTen
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordEleven
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordTwelve
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordThirteen
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordForteen
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordFifteen
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwWordSixteen
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));

				mTxtVwGroupOne
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwGroupTwo
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwGroupThree
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
				mTxtVwGroupFour
						.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
								.get(ThemeSingleton.getInstance().wordConnectNormalBtn));

			}

			if (ThemeSingleton.getInstance().quitContinueBtn != null
					&& !ThemeSingleton.getInstance().quitContinueBtn.isEmpty()) {
				// A value that Color.parseColor can't read leaves the footer color unchanged.
				try {
					mLynrLytFooter.setBackgroundColor(Color
							.parseColor(ThemeSingleton.getInstance().quitContinueBtn));

				} catch (IllegalArgumentException e) {

				}
			}
			// The four group values are parsed only when all four are present; a non-numeric value
			// stops parsing there and leaves the remaining fields as they were.
			if (ThemeSingleton.getInstance().groupOneBtn != null
					&& !ThemeSingleton.getInstance().groupOneBtn.isEmpty()
					&& ThemeSingleton.getInstance().groupTwoBtn != null
					&& !ThemeSingleton.getInstance().groupTwoBtn.isEmpty()
					&& ThemeSingleton.getInstance().groupThreeBtn != null
					&& !ThemeSingleton.getInstance().groupThreeBtn.isEmpty()
					&& ThemeSingleton.getInstance().groupFourBtn != null
					&& !ThemeSingleton.getInstance().groupFourBtn.isEmpty()) {
				try {

					grpOneColor = Integer
							.parseInt(ThemeSingleton.getInstance().groupOneBtn);

					grpTwoColor = Integer
							.parseInt(ThemeSingleton.getInstance().groupTwoBtn);

					grpThreeColor = Integer.parseInt(ThemeSingleton
							.getInstance().groupThreeBtn);

					grpFourColor = Integer
							.parseInt(ThemeSingleton.getInstance().groupFourBtn);

				} catch (NumberFormatException e) {

				}
			}
			Utility.setFontGauthamBlack(this, mTxtVwWordOne, mTxtVwWordTwo,
					mTxtVwCounter, mTxtVwWordThree, mTxtVwWordFour,
					mTxtVwWordFive, mTxtVwWordSix, mTxtVwWordSeven,
					mTxtVwWordEight, mTxtVwWordNine, mTxtVwWordTen,
					mTxtVwWordEleven, mTxtVwWordTwelve, mTxtVwWordThirteen,
					mTxtVwWordForteen, mTxtVwWordFifteen, mTxtVwWordSixteen,
					mTxtVwGroupOne, mTxtVwGroupTwo, mTxtVwGroupThree,
					mTxtVwGroupFour, mTxtQuit,mSKipTextView);
			Utility.setFontHelvetica(this, mTxtHdrName);

			// Listeners are attached on each resume, after initiViewReference has bound the views.
			setClickListner();

		}
	}

	/**
	 * Works out which question to show from the counts, shows its position, takes one from the
	 * remaining count and loads the time and words. Example: total 5 and count 5 give poss 0 and
	 * the header 1/5, and the count becomes 4, so the next screen, handed the same bean, gets poss
	 * 1.
	 */
	private void setGameData() {

		poss = Integer.parseInt(quesInfo.getTotalQuest())
				- Integer.valueOf(quesInfo.getQuesCount());
		// The position is bold and followed by the total, for example 2/5 with the 2 in bold.
		mTxtQuesCounter.setText(Html.fromHtml("<b><b>" + (poss + 1)
				+ "</b></b>/" + quesInfo.getTotalQuest()));

		quesInfo.setQuesCount(String.valueOf(Integer.valueOf(quesInfo
				.getQuesCount()) - 1));

		// Question time is given in seconds; for example 30 becomes 30000 ms, used both as the
		// starting time and as the total.
		mClocktime = Integer
				.parseInt(quesInfo.getQuesArrayList().get(poss).getQuesTime()) * 1000;
		mTotalTime = mClocktime;

		// Malformed word or group strings fail inside these calls and only show a server-error
		// toast; mClocktime is already set, so the timer still starts in onResume.
		try {
			putLocalData();
			setValue();
		} catch (ArrayIndexOutOfBoundsException aex) {
			aex.printStackTrace();
			Utility.showToastMessage(this,
					getResources().getString(R.string.msg_server_error));
		} catch (Exception e) {
			e.printStackTrace();
			Utility.showToastMessage(this,
					getResources().getString(R.string.msg_server_error));
		}
	}

	/**
	 * Starts a countdown of clockTime milliseconds ticking every 10 ms, unless the screen is
	 * skipping or a timer already exists.
	 */
	private void getTimer(long clockTime) {
		Log.e("time to be call", "1");
		if (!skipThis && waitTimer1 == null) {
			// The share left in thousandths; for example 30000 of 30000 ms gives 1000 and 15000
			// gives 500.
			progress = (int) (((double) clockTime / (double) mTotalTime) * 1000);
			mPgrBarTimer.setProgress(progress);

			waitTimer1 = new CountDownTimer(clockTime, 10) {
				public void onTick(long millisUntilFinished) {
					Log.e("millisUntilFinished", "is" + millisUntilFinished);
					mClocktime = millisUntilFinished;
					// With a 30000 ms total and 7500 ms left, 22500 ms have passed, which is 750
					// thousandths, so progress is 250; the counter shows this number, not seconds.
					progress = 1000 - (int) (((double) (mTotalTime - millisUntilFinished) / (double) mTotalTime) * 1000);
					mTxtVwCounter.setText(String.valueOf(Math
							.abs((progress * 1000 / 1000))));
					mRemTime = Math.abs((progress * 1000 / 1000));
					Log.e("progress", "is" + progress);
					// progress*100/1000 is the percent left with integer division, so it equals 25
					// for progress 250 through 259, about a quarter of the time remaining.
					if (Math.abs((progress * 100) / 1000) == 25 && !isPlay) {
						// With 10 ms ticks, several ticks fall inside the 25 band; only the first
						// starts the beep, which then loops.
						playBeep();
					}
					// The bar gets the percent left, 0 to 100, from the same thousandths value.
					mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));

				}

				// Time ran out: the display is zeroed, the beep stops and the question ends with
				// the groups solved so far; without a network only a toast shows and the screen
				// stays with its timer spent.
				public void onFinish() {
					mTxtVwCounter.setText("0");
					progress = 0;
					mPgrBarTimer.setProgress(Math.abs((progress * 100) / 1000));
					// Only a playing player is released here. The same player object stays in mediaPlayer.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						mediaPlayer.release();
						isPlay = false;
					}

					if (Utility.isNetworkAvailable(WordConnectActivity.this)) {
						getNewQues();
					} else {
						Utility.showNetworkErrorToast(WordConnectActivity.this);
					}
				}
			}.start();
		}

	}

	/**
	 * Loads the beep from the assets into mediaPlayer and starts it looping at full volume. A
	 * player already playing is stopped, released and replaced first, since setDataSource needs a
	 * player in its idle state. isPlay is set before prepare, so even if preparing fails later
	 * ticks don't try again; every exception is only printed.
	 */
	public void playBeep() {
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				isPlay = false;
			}

			AssetFileDescriptor descriptor = getAssets().openFd("test.mp3");
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			isPlay = true;
			mediaPlayer.prepare();
			mediaPlayer.setVolume(1f, 1f);
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the current question: stops the timer, locks the footer skip and group buttons, then
	 * after one second stops the beep, appends an answer bean and opens whatever comes next.
	 * Solving all groups, skipping, running out of time and an empty part all end here; quitting
	 * does not.
	 */
	protected void getNewQues() {
		// The timer is cancelled but not set to null, so getTimer won't start a second countdown
		// during the delay.
		if (waitTimer1 != null) {
			waitTimer1.cancel();
		}
		// Skip and the group buttons are disabled so that no tap during the delay below records
		// the answer a second time.
		if (!skipThis) {
			mSKipTextView.setEnabled(false);
			mTxtVwGroupOne.setEnabled(false);
			mTxtVwGroupTwo.setEnabled(false);
			mTxtVwGroupThree.setEnabled(false);
			mTxtVwGroupFour.setEnabled(false);
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (mediaPlayer != null && isPlay) {
						mediaPlayer.stop();
						mediaPlayer.release();
						isPlay = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The bean records the leftover time share and a score; a bean for an empty part
				// carries no question id.
				AnsListDataBean ansListDataBean = new AnsListDataBean();

				ansListDataBean.setRemTime(String.valueOf(mRemTime));
				// Three or four solved groups record 16 and fewer record 0; for example skipping
				// after two solved groups records 0.
				if (rightCounter >= 3) {
					ansListDataBean.setRightAns("16");
				} else {
					ansListDataBean.setRightAns("0");
				}
				if (!skipThis) {

					ansListDataBean.setQuesId(quesInfo.getQuesArrayList().get(
							poss).getQuesId());
				}
				ArrayList<AnsListDataBean> arrayList = ansInfo
						.getQuestAnsList();
				arrayList.add(ansListDataBean);

				// The count was already lowered in setGameData, so 0 here means the question just
				// ended was the last of this part, or the part was empty from the start.
				if (Integer.valueOf(quesInfo.getQuesCount()) == 0
						|| quesInfo.getQuesArrayList().size() == 0) {
					// The next part becomes current before either branch, so the screen class
					// chosen here or later in onComplete belongs to it.
					int partId = QuizQueue.getInstance()
							.getNextAvailableQuizAfterCurrentPart();
					QuizQueue.getInstance().setCurrentPart(partId);

					// A part already held in QuizQueue opens at once with the carried answer bean;
					// otherwise it is requested from the server and onComplete opens it.
					if (QuizQueue.getInstance().getQuesListDataBeanHashMap()
							.get(partId) != null) {
						quesInfo = QuizQueue.getInstance()
								.getQuesListDataBeanHashMap().get(partId);
						Bundle bundle = new Bundle();
						bundle.putParcelable("objectques", quesInfo);
						bundle.putParcelable("objectans", ansInfo);
						Intent intent = new Intent(WordConnectActivity.this,
								QuizQueue.getInstance().getScreenClassForCurrentPart());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();			
					} else {

						if (Utility.isNetworkAvailable(WordConnectActivity.this)) {
							new ServerIntractorAsync(
									WordConnectActivity.this,
									getString(R.string.please_wait_lbl), true,
									APIUtils.getBaseURL("utsvar-quiz-questions"), getParams(partId),
									APIUtils.REQUEST_TYPE.POST,
									WordConnectActivity.this,
									new QuesListParser()).execute();
						} else {
							// Without a network the screen closes, as quit does.
							Utility.showNetworkNotAvailToast(WordConnectActivity.this);
							finish();
						}
					}
				} else {
					// poss is not carried over; the new instance recomputes it from the lowered
					// count.
					poss = poss + 1;
					// Next question of this part: this same screen is started again with the
					// updated beans, and the current one closes.
					if (quesInfo.getQuesArrayList().size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("objectques", quesInfo);
						bundle.putParcelable("objectans", ansInfo);

						Intent nextQuesIntent = new Intent(WordConnectActivity.this,WordConnectActivity.class);
						nextQuesIntent.putExtras(bundle);
						startActivity(nextQuesIntent);

					} else {
						Utility.showToastMessage(WordConnectActivity.this,
								getResources().getString(R.string.lbl_no));
					}
					finish();
				}

			}

		}, 1000);

	}

	/**
	 * Builds the POST parameters for fetching a part's questions: the part id, the screen size
	 * read in onCreate, the quiz category from the answer bean and the user id stored in shared
	 * preferences under Constants.USER_ID.
	 */
	private HashMap<String, Object> getParams(int partId) {
		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		mHmap.put("partId", partId);
		mHmap.put("width", displaymetrics.widthPixels);
		mHmap.put("height", displaymetrics.heightPixels);
		mHmap.put("quizCatId", ansInfo.getQuizCatId());
		mHmap.put("deviceToken", "1234");
		mHmap.put("userId",
				Utility.getSharedPrefStringData(this, Constants.USER_ID));
		return mHmap;
	}

	/**
	 * Splits each of the question's four group strings on commas and keeps the first five items,
	 * the fifth becoming that group's button text. A group with fewer than five items throws
	 * ArrayIndexOutOfBoundsException, which setGameData catches. Items are stored untrimmed while
	 * selected words are trimmed, so items must have no spaces around the commas to match.
	 */
	private void putLocalData() {
		for (int i = 0; i < 5; i++) {
			first.add(quesInfo.getQuesArrayList().get(poss).getGroup1()
					.split(",")[i]);
			second.add(quesInfo.getQuesArrayList().get(poss).getGroup2()
					.split(",")[i]);
			third.add(quesInfo.getQuesArrayList().get(poss).getGroup3()
					.split(",")[i]);
			forth.add(quesInfo.getQuesArrayList().get(poss).getGroup4()
					.split(",")[i]);
		}
	}

	/**
	 * Binds every view once from onCreate; onResume, setValue and onClick then rely on these
	 * fields being set.
	 */
	private void initiViewReference(View v) {
		ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		Utility.getProfileIcon(this, mImgVwProfileIcon);
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
		mPgrBarTimer = (ProgressBar) v.findViewById(R.id.quize_timer_txtvw);
		mTxtHdrName = (TextView) v.findViewById(R.id.game_title_txtvw);
		mTxtHdrName.setText(getResources().getString(
				R.string.lbl_part_four_cat));
		mTxtQuesCounter = (TextView) v.findViewById(R.id.quiz_header_count_txt);
		mTxtQuit = (TextView) v.findViewById(R.id.game_footer_quit_txtvw);
		mSKipTextView = (TextView) v.findViewById(R.id.game_footer_skip_txtvw);
		// Skip starts enabled; a skip tap and getNewQues disable it again.
		mSKipTextView.setEnabled(true);
		mLynrLytFooter = (LinearLayout) v
				.findViewById(R.id.activity_word_co_footer);
		mTxtVwWordOne = (TextView) v.findViewById(R.id.word_one);
		mTxtVwWordTwo = (TextView) v.findViewById(R.id.word_two);
		mTxtVwWordThree = (TextView) v.findViewById(R.id.word_three);
		mTxtVwWordFour = (TextView) v.findViewById(R.id.word_four);
		mTxtVwWordFive = (TextView) v.findViewById(R.id.word_five);
		mTxtVwWordSix = (TextView) v.findViewById(R.id.word_six);
		mTxtVwWordSeven = (TextView) v.findViewById(R.id.word_seven);
		mTxtVwWordEight = (TextView) v.findViewById(R.id.word_eight);
		mTxtVwWordNine = (TextView) v.findViewById(R.id.word_nine);
		mTxtVwWordTen = (TextView) v.findViewById(R.id.word_ten);
		mTxtVwWordEleven = (TextView) v.findViewById(R.id.word_eleven);
		mTxtVwWordTwelve = (TextView) v.findViewById(R.id.word_twelve);
		mTxtVwWordThirteen = (TextView) v.findViewById(R.id.word_thirteen);
		mTxtVwWordForteen = (TextView) v.findViewById(R.id.word_forteen);
		mTxtVwWordFifteen = (TextView) v.findViewById(R.id.word_fifteen);
		mTxtVwWordSixteen = (TextView) v.findViewById(R.id.word_sixteen);
		mTxtVwGroupOne = (TextView) v.findViewById(R.id.group_one);
		mTxtVwGroupTwo = (TextView) v.findViewById(R.id.group_two);
		mTxtVwGroupThree = (TextView) v.findViewById(R.id.group_three);
		mTxtVwGroupFour = (TextView) v.findViewById(R.id.group_four);
		mLynLytWordOne = (LinearLayout) v.findViewById(R.id.word_one_ll);
		mLynLytWordTwo = (LinearLayout) v.findViewById(R.id.word_two_ll);
		mLynLytWordThree = (LinearLayout) v.findViewById(R.id.word_three_ll);
		mLynLytWordFour = (LinearLayout) v.findViewById(R.id.word_four_ll);
		mLynLytWordFive = (LinearLayout) v.findViewById(R.id.word_five_ll);
		mLynLytWordSix = (LinearLayout) v.findViewById(R.id.word_six_ll);
		mLynLytWordSeven = (LinearLayout) v.findViewById(R.id.word_seven_ll);
		mLynLytWordEight = (LinearLayout) v.findViewById(R.id.word_eight_ll);
		mLynLytWordNine = (LinearLayout) v.findViewById(R.id.word_nine_ll);
		mLynLytWordTen = (LinearLayout) v.findViewById(R.id.word_ten_ll);
		mLynLytWordEleven = (LinearLayout) v.findViewById(R.id.word_eleven_ll);
		mLynLytWordTwelve = (LinearLayout) v.findViewById(R.id.word_twelve_ll);
		mLynLytWordThirteen = (LinearLayout) v
				.findViewById(R.id.word_thirteen_ll);
		mLynLytWordForteen = (LinearLayout) v.findViewById(R.id.word_forteen_ll);
		mLynLytWordFifteen = (LinearLayout) v.findViewById(R.id.word_fifteen_ll);
		mLynLytWordSixteen = (LinearLayout) v.findViewById(R.id.word_sixteen_ll);
		mLynLytWordGroupOne = (LinearLayout) v.findViewById(R.id.group_one_ll);
		mLynLytWordGroupTwo = (LinearLayout) v.findViewById(R.id.group_two_ll);
		mLynLytWordGroupThree = (LinearLayout) v
				.findViewById(R.id.group_three_ll);
		mLynLytWordGroupFour = (LinearLayout) v.findViewById(R.id.group_four_ll);
		mTxtVwCounter = (TextView) v
				.findViewById(R.id.quiz_header_time_counter_txtvw);
		mRlLytBdImg = (RelativeLayout) findViewById(R.id.activity_word_connect_background_rl);
		mHeader = (RelativeLayout) findViewById(R.id.header);
	}

	/**
	 * Fills the sixteen word buttons in order from the question's comma-separated word string, and
	 * each group button from item 4 of its group list. A string with fewer than sixteen words
	 * throws ArrayIndexOutOfBoundsException partway, caught in setGameData, so later buttons keep
	 * their layout text.
	 */
	private void setValue() {
		mTxtVwWordOne.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[0]);
		mTxtVwWordTwo.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[1]);
		mTxtVwWordThree.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[2]);
		mTxtVwWordFour.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[3]);
		mTxtVwWordFive.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[4]);
		mTxtVwWordSix.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[5]);
		mTxtVwWordSeven.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[6]);
		mTxtVwWordEight.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[7]);
		mTxtVwWordNine.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[8]);
		mTxtVwWordTen.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[9]);
		mTxtVwWordEleven.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[10]);
		mTxtVwWordTwelve.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[11]);
		mTxtVwWordThirteen.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[12]);
		mTxtVwWordForteen.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[13]);
		mTxtVwWordFifteen.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[14]);
		mTxtVwWordSixteen.setText(quesInfo.getQuesArrayList().get(poss)
				.getWordString().split(",")[15]);

		// Because the button text is item 4 of its own group list, it passes the containsAll check
		// when that group is judged.
		mTxtVwGroupOne.setText(first.get(4));
		mTxtVwGroupTwo.setText(second.get(4));
		mTxtVwGroupThree.setText(third.get(4));
		mTxtVwGroupFour.setText(forth.get(4));

	}

	/**
	 * Every button routes to onClick, which switches on the view id.
	 */
	private void setClickListner() {
		mTxtQuit.setOnClickListener(WordConnectActivity.this);

		mSKipTextView.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordOne.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordTwo.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordThree.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordFour.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordFive.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordSix.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordSeven.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordEight.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordNine.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordTen.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordEleven.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordTwelve.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordThirteen.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordForteen.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordFifteen.setOnClickListener(WordConnectActivity.this);
		mTxtVwWordSixteen.setOnClickListener(WordConnectActivity.this);
		mTxtVwGroupOne.setOnClickListener(WordConnectActivity.this);
		mTxtVwGroupTwo.setOnClickListener(WordConnectActivity.this);
		mTxtVwGroupThree.setOnClickListener(WordConnectActivity.this);
		mTxtVwGroupFour.setOnClickListener(WordConnectActivity.this);
	}

	/**
	 * The back key is ignored, so the question can be left only through quit, skip, solving it or
	 * running out of time.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Word taps build a selection of four; a group tap then judges that selection against the
	 * group's list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_footer_quit_txtvw:
			// The quit dialog's OK lands in onActionOk, and its cancel in onActionCancel, which
			// does nothing.
			customDialog = CustomDialog.getInstance(this, this, getResources()
					.getString(R.string.msg_quiz_quit),
					CustomDialog.DIALOG_TYPE.OK_CANCEL, 1000);
			customDialog.show();
			customDialog.setCancellable(false);

			break;
		case R.id.game_footer_skip_txtvw:
			// Skipping needs a network, since getNewQues may fetch the next part from the server.
			if (Utility.isNetworkAvailable(this)) {
				v.setEnabled(false);
				getNewQues();
			} else {
				Utility.showNetworkErrorToast(this);
			}
			break;

		case R.id.word_one:
			// A word is taken only while fewer than four are selected; it is disabled so it can't
			// be picked twice and colored with the drawable the next solved group will get. The
			// other fifteen word cases repeat this for their own button.
			if (mWordCounter < 4) {
				check.add(mTxtVwWordOne.getText().toString().trim());
				textViewArray.add(mTxtVwWordOne);
				mWordCounter++;
				mTxtVwWordOne.setEnabled(false);
				mTxtVwWordOne.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_two:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordTwo.getText().toString().trim());
				textViewArray.add(mTxtVwWordTwo);
				mWordCounter++;
				mTxtVwWordTwo.setEnabled(false);
				mTxtVwWordTwo.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}

			break;

		case R.id.word_three:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordThree.getText().toString().trim());
				textViewArray.add(mTxtVwWordThree);
				mWordCounter++;
				mTxtVwWordThree.setEnabled(false);
				mTxtVwWordThree.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_four:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordFour.getText().toString().trim());
				textViewArray.add(mTxtVwWordFour);
				mWordCounter++;
				mTxtVwWordFour.setEnabled(false);
				mTxtVwWordFour.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_five:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordFive.getText().toString().trim());
				textViewArray.add(mTxtVwWordFive);
				mWordCounter++;
				mTxtVwWordFive.setEnabled(false);
				mTxtVwWordFive.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;

		case R.id.word_six:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordSix.getText().toString().trim());
				textViewArray.add(mTxtVwWordSix);
				mWordCounter++;
				mTxtVwWordSix.setEnabled(false);
				mTxtVwWordSix.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_seven:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordSeven.getText().toString().trim());
				textViewArray.add(mTxtVwWordSeven);
				mWordCounter++;
				mTxtVwWordSeven.setEnabled(false);
				mTxtVwWordSeven.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_eight:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordEight.getText().toString().trim());
				textViewArray.add(mTxtVwWordEight);
				mWordCounter++;
				mTxtVwWordEight.setEnabled(false);
				mTxtVwWordEight.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_nine:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordNine.getText().toString().trim());
				textViewArray.add(mTxtVwWordNine);
				mWordCounter++;
				mTxtVwWordNine.setEnabled(false);
				mTxtVwWordNine.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_ten:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordTen.getText().toString().trim());
				textViewArray.add(mTxtVwWordTen);
				mWordCounter++;
				mTxtVwWordTen.setEnabled(false);
				mTxtVwWordTen.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_eleven:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordEleven.getText().toString().trim());
				textViewArray.add(mTxtVwWordEleven);
				mWordCounter++;
				mTxtVwWordEleven.setEnabled(false);
				mTxtVwWordEleven.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_twelve:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordTwelve.getText().toString().trim());
				textViewArray.add(mTxtVwWordTwelve);
				mWordCounter++;
				mTxtVwWordTwelve.setEnabled(false);
				mTxtVwWordTwelve.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_thirteen:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordThirteen.getText().toString().trim());
				textViewArray.add(mTxtVwWordThirteen);
				mWordCounter++;
				mTxtVwWordThirteen.setEnabled(false);
				mTxtVwWordThirteen.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_forteen:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordForteen.getText().toString().trim());
				textViewArray.add(mTxtVwWordForteen);
				mWordCounter++;
				mTxtVwWordForteen.setEnabled(false);
				mTxtVwWordForteen.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_fifteen:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordFifteen.getText().toString().trim());
				textViewArray.add(mTxtVwWordFifteen);
				mWordCounter++;
				mTxtVwWordFifteen.setEnabled(false);
				mTxtVwWordFifteen.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;
		case R.id.word_sixteen:
			if (mWordCounter < 4) {
				check.add(mTxtVwWordSixteen.getText().toString().trim());
				textViewArray.add(mTxtVwWordSixteen);
				mWordCounter++;
				mTxtVwWordSixteen.setEnabled(false);
				mTxtVwWordSixteen.setBackground(getcolorcode());

			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_select_word));
			}
			break;

		// A group is judged only with a network and exactly four words selected; otherwise a toast
		// explains and the current selection stays.
		case R.id.group_one:
			if (Utility.isNetworkAvailable(WordConnectActivity.this)) {
				if (mWordCounter == 4) {
					check.add(mTxtVwGroupOne.getText().toString().trim());
					// The guess is right when the four words and this button's text are all among
					// the group's five items, in any order; for example items a, b, c, d, G with G
					// on the button match a selection of d, a, c, b.
					if (first.containsAll(check)) {
						rightCounter++;
						// A solved group's button is locked and colored, and its words stay
						// disabled, so they can't be reused in another guess.
						mTxtVwGroupOne.setEnabled(false);
						mTxtVwGroupOne.setBackground(getGroupcolorcode());
						// The fourth solved group ends the question at once; otherwise play goes
						// on.
						if (rightCounter == 4) {
							Utility.showToastMessage(
									this,
									getResources().getString(
											R.string.lbl_well_done));
							getNewQues();

						} else {
							Utility.showToastMessage(this, getResources()
									.getString(R.string.msg_grop_form_suc));
						}
					} else {
						// Wrong guess: the four selected words are released and given back the
						// normal background.
						textViewArray.get(0).setEnabled(true);
						textViewArray.get(1).setEnabled(true);
						textViewArray.get(2).setEnabled(true);
						textViewArray.get(3).setEnabled(true);
						textViewArray
								.get(0)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(1)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(2)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(3)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						Utility.showToastMessage(
								this,
								getResources().getString(
										R.string.msg_grop_form));

					}
					// The selection is reset after every judgment, right or wrong, so the next
					// four taps start a new guess.
					mWordCounter = 0;
					textViewArray.clear();
					check.clear();

				} else {
					Utility.showToastMessage(this,
							getResources()
									.getString(R.string.lbl_select_group));
				}

			} else {
				Utility.showNetworkErrorToast(WordConnectActivity.this);
			}
			break;
		// Same judgment as the first group button, checked against the second group's list.
		case R.id.group_two:
			if (Utility.isNetworkAvailable(WordConnectActivity.this)) {
				if (mWordCounter == 4) {
					check.add(mTxtVwGroupTwo.getText().toString().trim());
					if (second.containsAll(check)) {
						rightCounter++;
						mTxtVwGroupTwo.setEnabled(false);
						mTxtVwGroupTwo.setBackground(getGroupcolorcode());
						if (rightCounter == 4) {
							Utility.showToastMessage(
									this,
									getResources().getString(
											R.string.lbl_well_done));

							getNewQues();

						} else {
							Utility.showToastMessage(this, getResources()
									.getString(R.string.msg_grop_form_suc));
						}

					} else {
						textViewArray.get(0).setEnabled(true);
						textViewArray.get(1).setEnabled(true);
						textViewArray.get(2).setEnabled(true);
						textViewArray.get(3).setEnabled(true);
						textViewArray
								.get(0)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(1)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(2)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(3)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						Utility.showToastMessage(
								this,
								getResources().getString(
										R.string.msg_grop_form));
					}
					mWordCounter = 0;
					textViewArray.clear();
					check.clear();

				} else {
					Utility.showToastMessage(this,
							getResources()
									.getString(R.string.lbl_select_group));
				}

			} else {
				Utility.showNetworkErrorToast(WordConnectActivity.this);
			}
			break;

		// Same judgment as the first group button, checked against the third group's list.
		case R.id.group_three:
			if (Utility.isNetworkAvailable(WordConnectActivity.this)) {
				if (mWordCounter == 4) {
					check.add(mTxtVwGroupThree.getText().toString().trim());
					if (third.containsAll(check)) {
						rightCounter++;
						mTxtVwGroupThree.setEnabled(false);
						mTxtVwGroupThree.setBackground(getGroupcolorcode());
						if (rightCounter == 4) {
							Utility.showToastMessage(
									this,
									getResources().getString(
											R.string.lbl_well_done));
							getNewQues();

						} else {
							Utility.showToastMessage(this, getResources()
									.getString(R.string.msg_grop_form_suc));
						}
					} else {
						textViewArray.get(0).setEnabled(true);
						textViewArray.get(1).setEnabled(true);
						textViewArray.get(2).setEnabled(true);
						textViewArray.get(3).setEnabled(true);
						textViewArray
								.get(0)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(1)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(2)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(3)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						Utility.showToastMessage(
								this,
								getResources().getString(
										R.string.msg_grop_form));
					}
					mWordCounter = 0;
					textViewArray.clear();
					check.clear();

				} else {
					Utility.showToastMessage(this,
							getResources()
									.getString(R.string.lbl_select_group));
				}

			} else {
				Utility.showNetworkErrorToast(WordConnectActivity.this);
			}
			break;
		// Same judgment as the first group button, checked against the fourth group's list.
		case R.id.group_four:

			if (Utility.isNetworkAvailable(WordConnectActivity.this)) {
				if (mWordCounter == 4) {
					check.add(mTxtVwGroupFour.getText().toString().trim());
					if (forth.containsAll(check)) {
						rightCounter++;
						mTxtVwGroupFour.setEnabled(false);
						mTxtVwGroupFour.setBackground(getGroupcolorcode());
						if (rightCounter == 4) {
							Utility.showToastMessage(
									this,
									getResources().getString(
											R.string.lbl_well_done));
							getNewQues();

						} else {
							Utility.showToastMessage(this, getResources()
									.getString(R.string.msg_grop_form_suc));
						}
					} else {
						textViewArray.get(0).setEnabled(true);
						textViewArray.get(1).setEnabled(true);
						textViewArray.get(2).setEnabled(true);
						textViewArray.get(3).setEnabled(true);
						textViewArray
								.get(0)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(1)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(2)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						textViewArray
								.get(3)
								.setBackground(
										ThemeSingleton.getInstance().stringDrawableHashMap
												.get(ThemeSingleton.getInstance().wordConnectNormalBtn));
						Utility.showToastMessage(
								this,
								getResources().getString(
										R.string.msg_grop_form));
					}
					mWordCounter = 0;
					textViewArray.clear();
					check.clear();

				} else {
					Utility.showToastMessage(this,
							getResources()
									.getString(R.string.lbl_select_group));
				}

			} else {
				Utility.showNetworkErrorToast(WordConnectActivity.this);
			}
			break;
		}
	}

	/**
	 * Drawable for a group just solved, chosen from rightCounter after it was raised: 1 gives
	 * group one's drawable, 2 and 3 the next two, and any other value group four's.
	 */
	private Drawable getGroupcolorcode() {
		Drawable gColor;
		if (rightCounter == 1) {
			gColor = ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().groupOneBtn);
		} else if (rightCounter == 2) {
			gColor = ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().groupTwoBtn);
		} else if (rightCounter == 3) {
			gColor = ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().groupThreeBtn);
		} else {
			gColor = ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().groupFourBtn);
		}
		return gColor;
	}

	/**
	 * Drawable for a newly selected word, chosen from rightCounter before it is raised: 0 gives
	 * group one's drawable, 1 and 2 the next two, any other value group four's. Running one step
	 * behind getGroupcolorcode, it gives a group's words and its button the same drawable; for
	 * example with none solved the words get group one's drawable, and if right the button gets it
	 * too as rightCounter becomes 1.
	 */
	private Drawable getcolorcode() {
		Drawable color;
		if (rightCounter == 0) {
			color = ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().groupOneBtn);
		} else if (rightCounter == 1) {
			color = ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().groupTwoBtn);
		} else if (rightCounter == 2) {
			color = ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().groupThreeBtn);
		} else {
			color = ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().groupFourBtn);
		}

		return color;

	}

	/**
	 * Receives the parsed result of the next-part request made in getNewQues.
	 */
	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// A server error shows a toast and closes the screen, as quit does.
		if (object instanceof com.ta.model.Error) {
			Utility.showToastMessage(this, ((com.ta.model.Error) object)
					.getError());
			finish();
		} else {
			// A question list opens the screen of the part that getNewQues made current; any other
			// result leaves this screen as it is.
			if (object != null && object instanceof QuesListDataBean) {
				quesInfo = (QuesListDataBean) object;
				Bundle bundle = new Bundle();
				bundle.putParcelable("objectques", quesInfo);
				bundle.putParcelable("objectans", ansInfo);
				Intent intent = new Intent(WordConnectActivity.this,
						QuizQueue.getInstance().getScreenClassForCurrentPart());
				intent.putExtras(bundle);
				startActivity(intent);

				finish();
			}

		}
	}

	/**
	 * Left empty; only the single-object callback acts on results.
	 */
	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}

	/**
	 * Left empty; only the single-object callback acts on results.
	 */
	@Override
	public void onComplete(String message, boolean status) {
	}

	/**
	 * Quit confirmed: the beep stops and the screen closes without appending an answer bean for
	 * this question.
	 */
	@Override
	public void onActionOk(int requestCode) {
		if (mediaPlayer != null && isPlay) {
			mediaPlayer.stop();
			mediaPlayer.release();
			isPlay = false;
		}
		finish();

	}

	/**
	 * Cancelling the quit dialog leaves the game and its countdown running.
	 */
	@Override
	public void onActionCancel(int requestCode) {

	}

	/**
	 * The dialog's neutral choice has no effect on the game.
	 */
	@Override
	public void onActionNeutral(int requestCode) {

	}

}
