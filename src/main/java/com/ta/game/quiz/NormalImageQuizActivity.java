/*
 * Runs one image-based multiple-choice question per activity instance, inside a quiz made of
 * parts. onCreate takes the part's question set and the shared answer list from the intent extras.
 * It then either moves straight on when no questions remain, or builds the views, loads the
 * question image and shows the four options once the image arrives, which starts the countdown
 * inherited from BaseQuizActivity. Each answer or skip goes through getNewQues, which relaunches
 * this activity for the next question or switches to the next part from QuizQueue, fetching that
 * part from the server when it is not held in the queue. Both objects travel forward as the
 * parcelable extras "objectques" and "objectans".
 */
package com.ta.game.quiz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomDialog;
import com.ta.components.CustomProgressDialog;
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

public class NormalImageQuizActivity extends BaseQuizActivity implements
		View.OnClickListener, IActionOKCancel,IAsyncCaller {
	private TextView mTxtHdrName, mQuestionTextView, mOption1TextView,
			mOption2TextView, mOption3TextView, mOption4TextView,
			mSkipTextView, mTxtQuit, mTxtVwHdrQuesCount;
	private ImageView mImgFaceImage,mImgVmProfileHdr;
	private CustomProgressDialog mCustomProgressDialog;
	private ImageLoader mImageLoader;
	private LinearLayout mLynrLytFooter, mLynrLytBg;
	private RelativeLayout mRlytBgThree, mRlytBgfour, mRlytBgOne, mRlytBgTwo,mHeader;
	/**
	 * Zero-based index of the current question in the question list, derived in setGameData from
	 * the total minus the remaining count.
	 */
	private int poss = 0;
	private AnsListDataBean ansInfo;
	private CustomDialog customDialog;
	private DisplayMetrics displaymetrics = new DisplayMetrics();
	private DisplayImageOptions mOptions;
	private Bundle bdl;
	private QuesListDataBean quesInfo;
	/**
	 * The four option layouts in answer order, so index i holds answer number i + 1;
	 * hideTwoOptions and getWriteAnsIndex rely on this order.
	 */
	private RelativeLayout[] mOptionsArrayLayouts;
	/**
	 * Set when the incoming part has no questions left; the views are then never built and the
	 * activity only hands over to the next part.
	 */
	boolean skipThis=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_mix);
		// Screen size is captured here because getParams sends width and height with each part
		// request.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		bdl = getIntent().getExtras();
		if (bdl != null) {
			quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable(
					"objectques");
			ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable(
					"objectans");
			// A remaining count of 0 or an empty list means this part is done before any view is
			// shown, so getNewQues picks the next part.
			if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {
				skipThis=true;
				Utility.setWhiteLoader(this);
				getNewQues();
			}
		}
		// Order matters: initView binds the views, getImageLoader prepares mImageLoader and
		// mOptions, and setGameData uses both.
		if(!skipThis){
			initView(findViewById(android.R.id.content));
			getImageLoader();
			setGameData();
	}
	}

	/**
	 * Initialises the shared ImageLoader with the default configuration; the display options cache
	 * each image in memory and on disk, follow EXIF orientation, and set no placeholder for an
	 * empty URI or a failure.
	 */
	private void getImageLoader() {
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(null)
				.showImageOnFail(null).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).build();
	}

	private void setGameData() {
		// The remaining count gives the position: with 10 in total and 10 remaining, poss is 0 and
		// the header shows 1/10; the count is then lowered to 9, so the next instance gets poss 1.
		poss = (Integer.parseInt(quesInfo.getTotalQuest())- Integer.valueOf(quesInfo.getQuesCount()));
		mTxtVwHdrQuesCount.setText(Html.fromHtml("<b><b>" + (poss + 1)
				+ "</b></b>" + "/" + quesInfo.getTotalQuest()));
		quesInfo.setQuesCount(String.valueOf(Integer.valueOf(quesInfo.getQuesCount())-1));
		// Question time arrives in seconds and the timer works in milliseconds, so 20 becomes
		// 20000; the same value is kept as mTotalTime.
		mClocktime = Integer.parseInt(quesInfo
				.getQuesArrayList().get(poss).getQuesTime()) * 1000;
		mTotalTime = mClocktime;
		// The options stay hidden and the timer stays stopped until the image has loaded, so the
		// clock runs only while the picture is visible.
		mImageLoader.displayImage(quesInfo.getQuesArrayList().get(poss)
				.getImageUrl(), mImgFaceImage, mOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The progress dialog is created here; the other three callbacks dismiss
						// it, so they depend on this callback having run first.
						mCustomProgressDialog = new CustomProgressDialog(NormalImageQuizActivity.this,getResources().getString(R.string.lbl_loading));
                        mCustomProgressDialog.setCancelable(false);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						Toast.makeText(NormalImageQuizActivity.this,
								"Loading failed due to " + failReason,
								Toast.LENGTH_SHORT).show();
						mCustomProgressDialog.dismissDialog();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							final Bitmap loadedImage) {
						mCustomProgressDialog.dismissDialog();
						// Only a non-null bitmap reveals the question; otherwise the options stay
						// hidden and no timer starts.
						if (loadedImage != null) {
							// When the theme names a normal button drawable, it resets all four
							// option backgrounds.
							if (ThemeSingleton.getInstance().normalBtn!=null
									&&!ThemeSingleton.getInstance().normalBtn.isEmpty()) {
								mRlytBgTwo.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));		
								mRlytBgOne.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
								mRlytBgThree.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
								mRlytBgfour.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
							}
							mOption1TextView.setVisibility(View.VISIBLE);
							mOption2TextView.setVisibility(View.VISIBLE);
							mOption3TextView.setVisibility(View.VISIBLE);
							mOption4TextView.setVisibility(View.VISIBLE);
							mQuestionTextView.setText(quesInfo
									.getQuesArrayList().get(poss).getQuesName());
							// quesOpt holds the four options separated by commas; entries 0 to 3
							// fill options 1 to 4, so "A,B,C,D" puts A on option 1.
							mOption1TextView.setText(quesInfo
									.getQuesArrayList().get(poss).getQuesOpt()
									.split(",")[0]);
							mOption2TextView.setText(quesInfo
									.getQuesArrayList().get(poss).getQuesOpt()
									.split(",")[1]);
							mOption3TextView.setText(quesInfo
									.getQuesArrayList().get(poss).getQuesOpt()
									.split(",")[2]);
							mOption4TextView.setText(quesInfo
									.getQuesArrayList().get(poss).getQuesOpt()
									.split(",")[3]);
							startTimer(mClocktime);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						Toast.makeText(NormalImageQuizActivity.this, "Canceled",
								Toast.LENGTH_SHORT).show();
						mCustomProgressDialog.dismissDialog();
					}

				});
	}

	void initView(View v) {
		// Binds the header, footer, image and option views, registers this activity as click
		// listener for skip, quit and the four option layouts, and applies theme backgrounds
		// wherever ThemeSingleton names one.
		ImageView mImgVwProfileIcon=(ImageView)findViewById(R.id.game_header_user_img);
		Utility.getProfileIcon(this, mImgVwProfileIcon);
		mSkipTextView = (TextView) v.findViewById(R.id.game_footer_skip_txtvw);
		mSkipTextView.setEnabled(true);
		mImgFaceImage = (ImageView) v.findViewById(R.id.facemix_image_imgvw);
		mTxtVwCounter = (TextView) v
				.findViewById(R.id.quiz_header_time_counter_txtvw);
		mRlytBgOne = (RelativeLayout) v.findViewById(R.id.option_bg1_rlyt);
		mRlytBgTwo = (RelativeLayout) v.findViewById(R.id.option_bg2_rlyt);
		mRlytBgThree = (RelativeLayout) v.findViewById(R.id.option_bg3_rlyt);
		mRlytBgfour = (RelativeLayout) v.findViewById(R.id.option_bg4_rlyt);
		mTxtHdrName = (TextView) v.findViewById(R.id.game_title_txtvw);
		mTxtHdrName.setText(getResources().getString(R.string.lbl_part_five_cat));
		mTxtVwHdrQuesCount = (TextView) v.findViewById(R.id.quiz_header_count_txt);
		mLynrLytFooter = (LinearLayout) v.findViewById(R.id.activity_face_mix_footer);
		mTxtQuit = (TextView) v.findViewById(R.id.game_footer_quit_txtvw);
		mPgrBarTimer = (ProgressBar) v.findViewById(R.id.quize_timer_txtvw);
		mQuestionTextView = (TextView) v.findViewById(R.id.quiz_question_txt);
		mOption1TextView = (TextView) v.findViewById(R.id.quiz_option1_txt);
		mOption2TextView = (TextView) v.findViewById(R.id.quiz_option2_txt);
		mOption3TextView = (TextView) v.findViewById(R.id.quiz_option3_txt);
		mOption4TextView = (TextView) v.findViewById(R.id.quiz_option4_txt);
		mSkipTextView.setOnClickListener(this);
		mTxtQuit.setOnClickListener(this);
		mRlytBgOne.setOnClickListener(this);
		mRlytBgTwo.setOnClickListener(this);
		mRlytBgThree.setOnClickListener(this);
		mRlytBgfour.setOnClickListener(this);
		mImgVmProfileHdr=(ImageView)findViewById(R.id.profile_header_img);	
		mLynrLytBg=(LinearLayout)findViewById(R.id.ques_part);	
		mHeader=(RelativeLayout)findViewById(R.id.header);
		if(ThemeSingleton.getInstance().customVarBackground!=null&&
				!ThemeSingleton.getInstance().customVarBackground.isEmpty() ){
			mLynrLytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));							
		}
		if(ThemeSingleton.getInstance().customVarHeader!=null&&
				!ThemeSingleton.getInstance().customVarHeader.isEmpty() ){
			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));								
		}	
		if(ThemeSingleton.getInstance().quitContinueBtn!=null&&
				!ThemeSingleton.getInstance().quitContinueBtn.isEmpty()){
			// Color.parseColor throws IllegalArgumentException on a string it cannot read;
			// catching it leaves the footer with its layout background.
			try{
				mLynrLytFooter.setBackgroundColor(Color.parseColor(ThemeSingleton.getInstance().quitContinueBtn));				
			}catch(IllegalArgumentException e){
				
			}
			
		}			
		Utility.setFontGauthamBlack(this, mQuestionTextView, mTxtVwCounter,
				mOption1TextView, mOption2TextView, mOption3TextView,
				mOption4TextView, mTxtQuit, mSkipTextView);
		Utility.setFontHelvetica(this, mTxtHdrName);
		mOptionsArrayLayouts = new RelativeLayout[4];
		mOptionsArrayLayouts[0] = mRlytBgOne;
		mOptionsArrayLayouts[1] = mRlytBgTwo;
		mOptionsArrayLayouts[2] = mRlytBgThree;
		mOptionsArrayLayouts[3] = mRlytBgfour;
		// Options start hidden; onLoadingComplete reveals them once the image is shown.
		mOption1TextView.setVisibility(View.GONE);
		mOption2TextView.setVisibility(View.GONE);
		mOption3TextView.setVisibility(View.GONE);
		mOption4TextView.setVisibility(View.GONE);
		
	}

	@Override
	protected void getNewQues() {
		// The beep and the timer stop first so they do not carry over into the next screen.
		stopBeep();
		cancelTimer();
		// Same test as in onCreate: with nothing left in this part, control moves to the part
		// QuizQueue returns next, which is also recorded as the current part.
		if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {
			int partId = QuizQueue.getInstance().getNextAvailableQuizAfterCurrentPart() ;
			QuizQueue.getInstance().setCurrentPart(partId);
			// A part already held in the queue's map is launched directly with its screen class;
			// otherwise it is requested from the server, and onComplete launches it.
			if(QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId)!=null){
				quesInfo = QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId);
				Bundle args = new Bundle();
				args.putParcelable(
						"objectans", ansInfo);
				args.putParcelable(
						"objectques", quesInfo);
				Intent nextQuesIntent = new Intent(this, QuizQueue.getInstance().getScreenClassForCurrentPart());
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);
				finish();
			}else{
				// Without a network, no request is made and the activity closes, as quit does.
				if (Utility.isNetworkAvailable(NormalImageQuizActivity.this)) {
					// The request posts getParams for this part with QuesListParser as parser, and
					// this activity receives the result through IAsyncCaller.
					new ServerIntractorAsync(NormalImageQuizActivity.this, getString(R.string.please_wait_lbl), true,
							APIUtils.getBaseURL("utsvar-quiz-questions"),getParams(partId), APIUtils.REQUEST_TYPE.POST,
							NormalImageQuizActivity.this,
							new QuesListParser()).execute();
				} else {
					Utility.showNetworkNotAvailToast(NormalImageQuizActivity.this);
					finish();
				}
			}
		} else {
			poss++;
		
			// Questions remain in this part, so a fresh instance of this activity takes the same
			// quesInfo, whose lowered count points it to the next position.
			if (quesInfo.getQuesArrayList().size() > 0) {
				Bundle args = new Bundle();
				args.putParcelable(
						"objectques", quesInfo);
				args.putParcelable(
						"objectans", ansInfo);
				Intent nextQuesIntent = new Intent(this,
						NormalImageQuizActivity.class);
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);
			} else {
				Utility.showToastMessage(NormalImageQuizActivity.this, getResources()
						.getString(R.string.lbl_no));
			}
			// This instance finishes whether or not a next screen was started.
			finish();
		}
	}
	/**
	 * Builds the request body for a part: its id, the screen size in pixels, the quiz category
	 * from ansInfo and the stored user id.
	 */
	private HashMap<String, Object> getParams(int partId){
		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		mHmap.put("partId",partId);
		mHmap.put("width",displaymetrics.widthPixels);
		mHmap.put("height",displaymetrics.heightPixels);	
		mHmap.put("quizCatId",ansInfo.getQuizCatId());
		mHmap.put("deviceToken","1234");
		mHmap.put("userId",Utility.getSharedPrefStringData(this,Constants.USER_ID));
		return mHmap;
	}
	@Override
	public void onClick(View v) {
		// Option layouts map to answer indexes 0 to 3; quit opens a confirmation dialog with
		// request code 1000 that reports back through onActionOk or onActionCancel.
		switch (v.getId()) {
		case R.id.option_bg1_rlyt:
			saveAns(0, mRlytBgOne);
			break;
		case R.id.option_bg2_rlyt:
			saveAns(1, mRlytBgTwo);
			break;
		case R.id.option_bg3_rlyt:
			saveAns(2, mRlytBgThree);
			break;
		case R.id.option_bg4_rlyt:
			saveAns(3, mRlytBgfour);
			break;
		case R.id.game_footer_quit_txtvw:
			customDialog=CustomDialog.getInstance(this, this, getResources().getString(R.string.msg_quiz_quit), CustomDialog.DIALOG_TYPE.OK_CANCEL,1000);
			customDialog.show();
			customDialog.setCancellable(false);
			break;
		case R.id.game_footer_skip_txtvw:
			if (Utility.isNetworkAvailable(NormalImageQuizActivity.this)) {
				// Skip disables itself before moving on, so a second tap cannot start another
				// transition.
				v.setEnabled(false);
				getNewQues();
			} else {
				Utility.showNetworkErrorToast(this);
			}
			break;
		}
	}
	/**
	 * Hides and disables two wrong options picked at random, leaving the right answer and one
	 * other option.
	 */
	void hideTwoOptions() {
		int rightAns = getWriteAnsIndex();
		int first = rightAns;
		int second = rightAns;
		// first and second start at the right answer, so each loop picks at random; they end on
		// two distinct wrong answers. Example: right answer 2 and first drawn as 0, then second
		// redraws until it is 1 or 3.
		while (first == rightAns) {
			first = randomWithRange(0, 3);
		}
		while (second == rightAns || second == first) {
			second = randomWithRange(0, 3);
		}

		mOptionsArrayLayouts[first].setVisibility(View.INVISIBLE);
		mOptionsArrayLayouts[second].setVisibility(View.INVISIBLE);
		mOptionsArrayLayouts[first].setEnabled(false);
		mOptionsArrayLayouts[second].setEnabled(false);
	}

	@Override
	public void onPause() {
		// Leaving the screen pauses the beep and cancels the timer; onResume only replays the beep
		// if it was paused.
		super.onPause();
		pauseBeep();
		cancelTimer();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isPauseBeep())
			playBeep();
	}

	@Override
	public void onBackPressed() {

	}

	/**
	 * Returns an int from min to max inclusive: Math.random gives a value below 1, so with 0 and 3
	 * the range is 4 and the result is 0, 1, 2 or 3.
	 */
	int randomWithRange(int min, int max) {
		int range = (max - min) + 1;
		return (int) (Math.random() * range) + min;

	}

	/**
	 * qAns is one-based; a stored "3" gives index 2, which matches mOptionsArrayLayouts.
	 */
	int getWriteAnsIndex() {
		int ansIndex = Integer.parseInt(quesInfo.getQuesArrayList().get(poss)
				.getqAns());
		return ansIndex - 1;
	}

	void saveAns(final int index, RelativeLayout tv) {
		// Records a chosen option and moves on, but only with a network; without one it shows an
		// error toast and the question stays open.
		if (Utility.isNetworkAvailable(NormalImageQuizActivity.this)) {
			stopBeep();
			cancelTimer();
			// Quit, skip and all option listeners are removed so nothing else fires during the
			// one-second feedback delay.
			mTxtQuit.setOnClickListener(null);
			mSkipTextView.setOnClickListener(null);
			// index is zero-based and qAns one-based, so choosing the third option compares 2 + 1
			// with qAns; the tapped layout then gets the themed right or wrong drawable when one
			// is named.
			if (index + 1 == Integer.valueOf(
					quesInfo.getQuesArrayList().get(poss).getqAns()).intValue()) {
				if (ThemeSingleton.getInstance().rightAnsBtn != null
						&& !ThemeSingleton.getInstance().rightAnsBtn.isEmpty()) {
					tv.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
							.get(ThemeSingleton.getInstance().rightAnsBtn));
				}
			} else {
				if (ThemeSingleton.getInstance().wrongAnsBtn != null
						&& !ThemeSingleton.getInstance().wrongAnsBtn.isEmpty()) {
					tv.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
							.get(ThemeSingleton.getInstance().wrongAnsBtn));
				}

			}
			mRlytBgOne.setOnClickListener(null);
			mRlytBgTwo.setOnClickListener(null);
			mRlytBgThree.setOnClickListener(null);
			mRlytBgfour.setOnClickListener(null);
			mOption1TextView.setOnClickListener(null);
			mOption2TextView.setOnClickListener(null);
			mOption3TextView.setOnClickListener(null);
			mOption4TextView.setOnClickListener(null);
			// After one second the answer is appended to the list carried by ansInfo, holding the
			// chosen option number, the remaining time mRemTime and the question id, before
			// getNewQues moves on.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					AnsListDataBean bean = new AnsListDataBean();
					bean.setRightAns(String.valueOf(index + 1));
					bean.setRemTime(String.valueOf(mRemTime));
					bean.setQuesId(quesInfo.getQuesArrayList()
							.get(poss).getQuesId());
					ArrayList<AnsListDataBean> list = ansInfo
							.getQuestAnsList();
					list.add(bean);
					getNewQues();
				}
			}, 1000);
		} else {
			Utility.showNetworkErrorToast(NormalImageQuizActivity.this);
		}
	}

	@Override
	public void onActionOk(int requestCode) {
		stopBeep();
		finish();
	}

	@Override
	public void onActionCancel(int requestCode) {

	}

	@Override
	public void onActionNeutral(int requestCode) {

	}
	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// An error result shows a toast and closes the activity, as quit does.
		if (object instanceof com.ta.model.Error) {
			Utility.showToastMessage(this,((com.ta.model.Error) object).getError());
			finish();
		}else if(object!=null && object instanceof QuesListDataBean){
			quesInfo=(QuesListDataBean)object;
		
			Bundle args = new Bundle();
			args.putParcelable(
					"objectans", ansInfo);
			args.putParcelable(
					"objectques", quesInfo);
			Intent nextQuesIntent = new Intent(this, QuizQueue.getInstance().getScreenClassForCurrentPart());
		nextQuesIntent.putExtras(args);
			startActivity(nextQuesIntent);
			finish();
		
		}
	}

	/**
	 * Only the single-model result is used by this activity, so the list and message callbacks do
	 * nothing.
	 */
	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {
		
	}

	@Override
	public void onComplete(String message, boolean status) {
		
	}
}
