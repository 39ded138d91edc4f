/*
 * Shows one face-mix quiz question per activity instance: an image loaded from a URL, a question
 * text and four options, with a timer run through the base quiz activity's methods. The question
 * and answer beans arrive as Intent extras. setGameData works out the current question from the
 * total and remaining counts, then lowers the remaining count, so each new instance started by
 * getNewQues shows the next question. A tapped option is colored right or wrong and, one second
 * later, added to the answer bean's list. getNewQues then restarts this screen or moves to the
 * next part, taken from QuizQueue or fetched from the server through onComplete.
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

public class FaceMixQuizActivity extends BaseQuizActivity implements View.OnClickListener,IAsyncCaller,IActionOKCancel {

	private RelativeLayout mHeader;
	private LinearLayout mLnyrLytBdImg,mLnyrLytFooter;
	private ImageView mImgFaceImage,mImgVwProfileIcon, mImgVmProfileHdr;
	private TextView mTxtHdrName,mTxtVwHdrQuesCount, mTxtQuit,mQuestionTextView, mSkipTextView,mOption1TextView, mOption2TextView, mOption3TextView, mOption4TextView;
	private RelativeLayout mRlytBgOne,mRlytBgfour,mRlytBgThree,mRlytBgTwo;
	/**
	 * Holds the four option layouts in on-screen order, so a 0-based answer index maps straight to
	 * its layout.
	 */
	private RelativeLayout mOptionsArrayLayouts[];
	private QuesListDataBean quesInfo;
	private Bundle bdl;
	private AnsListDataBean ansInfo;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private CustomProgressDialog mCustomProgressDialog;
	/**
	 * Index of the shown question in the question list, derived in setGameData from the total and
	 * remaining counts.
	 */
	private int poss = 0;
	/**
	 * Filled in onCreate and read by getParams, which sends the screen size with the question
	 * request.
	 */
	private DisplayMetrics displaymetrics = new DisplayMetrics(); 
	private CustomDialog customDialog;
	/**
	 * Set when the incoming part has no questions left, so onCreate skips building the UI and goes
	 * straight to getNewQues.
	 */
	boolean skipThis = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_mix);
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    bdl = getIntent().getExtras();
	    if(bdl != null){
	    	quesInfo = getIntent().getExtras().getParcelable("objectques");
	    	ansInfo = getIntent().getExtras().getParcelable("objectans");
	        // The counts are strings, so Integer.valueOf parses them and throws
	        // NumberFormatException on non-numeric text; a zero count or an empty list means this
	        // part is finished.
	        if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) {
	        	skipThis = true;
	        	Utility.setWhiteLoader(this);
	            getNewQues();
	        }
	    }
	    // With skipThis set, no views are bound and no image is loaded, because getNewQues has
	    // already started another screen or a request.
	    if(!skipThis){
		    initView(findViewById(android.R.id.content));
		    getImageLoader();
		    setGameData();
	    }
	    
	}
	private void getImageLoader() {
		mImageLoader = ImageLoader.getInstance();
		// Uses the library's default configuration; the options below cache images in memory and
		// on disc and apply EXIF orientation.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(null).showImageOnFail(null)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}
	
	private void setGameData() {
		// Example: total "10" and remaining "10" give poss 0 and header "1/10"; after the
		// decrement below, the next instance sees remaining "9", so poss 1 and "2/10".
		poss = Integer.parseInt(quesInfo.getTotalQuest()) - Integer.valueOf(quesInfo.getQuesCount());
		mTxtVwHdrQuesCount.setText(Html.fromHtml("<b><b>"+(poss + 1)+"</b></b>/"  + quesInfo.getTotalQuest()));
		// The decremented bean is the same object getNewQues passes to the next instance, which is
		// how progress through the part is carried forward.
		quesInfo.setQuesCount(String.valueOf(Integer.valueOf(quesInfo.getQuesCount())-1));
		// Question time is given in seconds and stored in milliseconds, for example "15" becomes
		// 15000.
		mClocktime = Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getQuesTime()) * 1000;
		mTotalTime = mClocktime;
		// The options stay hidden (set GONE in initView) and the timer does not start until this
		// image has loaded, so the player never answers without the picture.
		mImageLoader.displayImage(quesInfo.getQuesArrayList().get(poss).getImageUrl(), mImgFaceImage, mOptions, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// The other three callbacks dismiss this dialog, so they depend on this callback
				// having run first.
				mCustomProgressDialog = new CustomProgressDialog(FaceMixQuizActivity.this, getResources().getString(R.string.lbl_loading));
				mCustomProgressDialog.setCancelable(false);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				Toast.makeText(FaceMixQuizActivity.this, "Loading failed due to " + failReason, Toast.LENGTH_SHORT).show();
				mCustomProgressDialog.dismissDialog();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				mCustomProgressDialog.dismissDialog();
				if(null != loadedImage){
					// Resets all four option backgrounds to the theme's normal button drawable,
					// but only when the theme names one.
					if (ThemeSingleton.getInstance().normalBtn != null && !ThemeSingleton.getInstance().normalBtn.isEmpty() ) {
						mRlytBgOne.setBackground( ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
						mRlytBgTwo.setBackground( ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
						mRlytBgThree.setBackground( ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
						mRlytBgfour.setBackground( ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
					}
					mOption1TextView.setVisibility(View.VISIBLE);
					mOption2TextView.setVisibility(View.VISIBLE);
					mOption3TextView.setVisibility(View.VISIBLE);
					mOption4TextView.setVisibility(View.VISIBLE);
					
					mQuestionTextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesName());
					// getQuesOpt is split on commas and needs at least four pieces; for example
					// "A,B,C,D" fills the options with A to D, and fewer pieces throw
					// ArrayIndexOutOfBoundsException.
					mOption1TextView.setText((quesInfo.getQuesArrayList().get(poss).getQuesOpt()).split(",")[0]);
					mOption2TextView.setText((quesInfo.getQuesArrayList().get(poss).getQuesOpt()).split(",")[1]);
					mOption3TextView.setText((quesInfo.getQuesArrayList().get(poss).getQuesOpt()).split(",")[2]);
					mOption4TextView.setText((quesInfo.getQuesArrayList().get(poss).getQuesOpt()).split(",")[3]);
					// The timer starts only when the image loads with a non-null bitmap.
					startTimer(mClocktime);
				}
				}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Toast.makeText(FaceMixQuizActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
				mCustomProgressDialog.dismissDialog();
			}
		});
	}
	
	/**
	 * v is the activity's content root. Some views are looked up on v and others on the activity,
	 * which here search the same hierarchy.
	 */
	void initView(View v){
		 mLnyrLytBdImg = (LinearLayout)findViewById(R.id.ques_part);
		 mHeader = (RelativeLayout)findViewById(R.id.header);
		 mLnyrLytFooter = (LinearLayout)findViewById(R.id.activity_face_mix_footer);
		 mImgVwProfileIcon = (ImageView)findViewById(R.id.game_header_user_img);
		 Utility.getProfileIcon(this, mImgVwProfileIcon);
		 mImgFaceImage = (ImageView)v.findViewById(R.id.facemix_image_imgvw);
		 mRlytBgOne = (RelativeLayout)v.findViewById(R.id.option_bg1_rlyt);
		 mRlytBgTwo = (RelativeLayout)v.findViewById(R.id.option_bg2_rlyt);
		 mRlytBgThree = (RelativeLayout)v.findViewById(R.id.option_bg3_rlyt);
		 mRlytBgfour = (RelativeLayout)v.findViewById(R.id.option_bg4_rlyt);
		 mTxtHdrName = (TextView)v.findViewById(R.id.game_title_txtvw);
		 mTxtHdrName.setText(getResources().getString(R.string.lbl_fm));
		 mTxtVwHdrQuesCount = (TextView)v.findViewById(R.id.quiz_header_count_txt);
		 mTxtQuit = (TextView)v.findViewById(R.id.game_footer_quit_txtvw);
		 mSkipTextView = (TextView)v.findViewById(R.id.game_footer_skip_txtvw);
		 
		 mPgrBarTimer = (ProgressBar)v.findViewById(R.id.quize_timer_txtvw);
		 mQuestionTextView = (TextView)v.findViewById(R.id.quiz_question_txt);
		 mOption1TextView = (TextView)v.findViewById(R.id.quiz_option1_txt);
		 mOption2TextView = (TextView)v.findViewById(R.id.quiz_option2_txt);
		 mOption3TextView = (TextView)v.findViewById(R.id.quiz_option3_txt);
		 mOption4TextView = (TextView)v.findViewById(R.id.quiz_option4_txt);
		 mTxtVwCounter = (TextView)v.findViewById(R.id.quiz_header_time_counter_txtvw);
		
		 mTxtQuit.setOnClickListener(this);
		 mSkipTextView.setOnClickListener(this);
		 mRlytBgOne.setOnClickListener(this);
		 mRlytBgTwo.setOnClickListener(this);
		 mRlytBgThree.setOnClickListener(this);
		 mRlytBgfour.setOnClickListener(this);
		 
		 // Re-enables skip, since the skip handler disables it to block repeated taps while the
		 // next screen starts.
		 mSkipTextView.setEnabled(true);
		 
		 mImgVmProfileHdr = (ImageView)findViewById(R.id.profile_header_img);
	        // The profile header image is hidden only when a stored user image value exists and is
	        // empty; a null value leaves it visible.
	        if(Utility.getSharedPrefStringData(this, Constants.USER_IMG)!= null) {
	            if (Utility.getSharedPrefStringData(this, Constants.USER_IMG).isEmpty()) {
	                mImgVmProfileHdr.setVisibility(View.INVISIBLE);
	            }
	        }
	        
		 Utility.setFontGauthamBlack(
					FaceMixQuizActivity.this, 
					mQuestionTextView,
					mTxtVwCounter,
					mOption1TextView, 
					mOption2TextView,
					mOption3TextView,
					mOption4TextView,
					mTxtQuit,
					mSkipTextView
					);
		 Utility.setFontHelvetica( this, mTxtHdrName);
		 if ( ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty() ) {
			 mLnyrLytBdImg.setBackground( ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
			}
			if  ( ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty() ) {
				mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
			}
			if  ( ThemeSingleton.getInstance().quitContinueBtn != null && !ThemeSingleton.getInstance().quitContinueBtn.isEmpty() ) {
				// Color.parseColor throws IllegalArgumentException for an unknown color string;
				// the empty catch leaves the footer with its layout background.
				try{
					mLnyrLytFooter.setBackgroundColor(Color.parseColor(ThemeSingleton.getInstance().quitContinueBtn));
				}catch( IllegalArgumentException exception ) {
					
				}
			}
			mOptionsArrayLayouts = new RelativeLayout[4];
			mOptionsArrayLayouts[0] = mRlytBgOne;
			mOptionsArrayLayouts[1] = mRlytBgTwo;
			mOptionsArrayLayouts[2] = mRlytBgThree;
			mOptionsArrayLayouts[3] = mRlytBgfour;
			
			mOption1TextView.setVisibility(View.GONE);
			mOption2TextView.setVisibility(View.GONE);
			mOption3TextView.setVisibility(View.GONE);
			mOption4TextView.setVisibility(View.GONE);
	}
	/**
	 * When no questions remain in the current part, moves on to the next part, taken from the queue or
	 * requested from the API. Else, loads the next question of the current part.
	 */
	@Override
	protected void getNewQues() {
		stopBeep();
		cancelTimer();
        // Reached from answering, skipping, the timer path in the base class, or onCreate when the
        // part is already empty.
        if (Integer.valueOf(quesInfo.getQuesCount()) != 0 && quesInfo.getQuesArrayList().size() != 0) {
        	// poss is not handed on; the next instance derives its own index from the
        	// already-decremented count.
        	poss++;
        	if(quesInfo.getQuesArrayList().size() > 0){
	    		Bundle mBundle = new Bundle();
	            mBundle.putParcelable("objectques", quesInfo);
	            mBundle.putParcelable("objectans", ansInfo);
	        	// Restarts this same activity with the updated beans and finishes the current one,
	        	// so the back stack holds one question screen at a time.
	        	Intent nextQuesIntent = new Intent(FaceMixQuizActivity.this, FaceMixQuizActivity.class);
				nextQuesIntent.putExtras(mBundle);
				startActivity(nextQuesIntent);	
        	}
        	else{
        		Utility.showToastMessage(FaceMixQuizActivity.this, getResources().getString(R.string.lbl_no));
        	}
	        finish();
        } else {
        	int partId = QuizQueue.getInstance().getNextAvailableQuizAfterCurrentPart();
        	// The current part must be set first: getScreenClassForCurrentPart below and
        	// onComplete after a server fetch both read it.
        	QuizQueue.getInstance().setCurrentPart(partId);
        	// The queue keeps already-fetched parts in a map keyed by part id; only a missing part
        	// is requested from the server.
        	if ( QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId) != null ) {
        		quesInfo = QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId);
        		Bundle mBundle = new Bundle();
	            mBundle.putParcelable("objectques", quesInfo);
	            mBundle.putParcelable("objectans", ansInfo);
	        	Intent nextQuesIntent = new Intent(FaceMixQuizActivity.this, QuizQueue.getInstance().getScreenClassForCurrentPart());
				nextQuesIntent.putExtras(mBundle);
				startActivity(nextQuesIntent);
				finish();
        	} else {
        		// If there is no network, a toast is shown and the screen closes, as quit does.
        		if(Utility.isNetworkAvailable(FaceMixQuizActivity.this)){
            		// Posts the request on a background task; the parsed result comes back to
            		// onComplete because this activity is passed as the caller.
            		new ServerIntractorAsync(FaceMixQuizActivity.this,
            				getString(R.string.please_wait_lbl), true,
            				APIUtils.getBaseURL("utsvar-quiz-questions"),
            				getParams(partId), APIUtils.REQUEST_TYPE.POST, this,
            				new QuesListParser()).execute();
            	}
            	else{
            		Utility.showNetworkNotAvailToast(FaceMixQuizActivity.this);
            		finish();
            	}
        	}
        }
	}
	
	/**
	 * Builds the POST body for the question request. Width and height come from displaymetrics,
	 * the category id from the answer bean, and the user id from shared preferences.
	 */
	private HashMap<String, Object> getParams(int partId) {
		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		mHmap.put("partId", partId);
		mHmap.put("width", displaymetrics.widthPixels);
		mHmap.put("height", displaymetrics.heightPixels);
		mHmap.put("quizCatId", ansInfo.getQuizCatId());
		mHmap.put("deviceToken", "");
		mHmap.put("userId", Utility.getSharedPrefStringData(this, Constants.USER_ID));
		return mHmap;
	}
	
	@Override
	public void onClick(View v) {
		
		// Each option layout maps to a 0-based index, which saveAns compares against the 1-based
		// stored answer.
		switch(v.getId()){
		case R.id.option_bg1_rlyt:
			saveAns(0 , mRlytBgOne);
			break;
		
		case R.id.option_bg2_rlyt:
			saveAns(1 , mRlytBgTwo);
			break;
		
		case R.id.option_bg3_rlyt:
			saveAns(2 , mRlytBgThree);
			break;
		
		case R.id.option_bg4_rlyt:
			saveAns(3 , mRlytBgfour);
			break;
		
		case R.id.game_footer_quit_txtvw:
			// Request code 1000 is passed to the dialog; onActionOk ends the quiz screen no matter
			// which code comes back.
			customDialog =  CustomDialog.getInstance(this, FaceMixQuizActivity.this,
					getResources().getString(R.string.msg_quiz_quit),
					CustomDialog.DIALOG_TYPE.OK_CANCEL, 1000);
	        customDialog.show();
	        customDialog.setCancellable(false);
			break;
			
		case R.id.game_footer_skip_txtvw:
			if(Utility.isNetworkAvailable(FaceMixQuizActivity.this)){
				// Disabling the view blocks a second tap from starting two screens. Skipping
				// records no answer for this question.
				v.setEnabled(false);
        		getNewQues();
        	}
        	else{
        		Utility.showNetworkErrorToast(FaceMixQuizActivity.this);
        	}
			break;
			default: break;
		}
		
	}
	
	/**
	 * Hides and disables two randomly chosen wrong options.
	 */
	void hideTwoOptions(){
		int rightIndex = getWriteAnsIndex();
		int random1 = rightIndex;
		int random2 = rightIndex;
		
		// random1 starts at the right answer, so this loop always picks, and any wrong option can
		// be hidden.
		while( random1 == rightIndex) {
			random1 = randomWithRange(0, 3);
		}
		
		// random2 must differ from both the right answer and random1. With four options this
		// leaves two choices; for example, with right answer "3" (index 2) and random1 = 0,
		// random2 ends as 1 or 3.
		while( random2 == rightIndex || random2 == random1) {
			random2 = randomWithRange(0, 3);
		}
		
		// INVISIBLE keeps the layout's space, so the remaining options stay where they were, and
		// disabling stops taps on the hidden ones.
		mOptionsArrayLayouts[random1].setVisibility(View.INVISIBLE);
		mOptionsArrayLayouts[random2].setVisibility(View.INVISIBLE);
		mOptionsArrayLayouts[random1].setEnabled(false);
		mOptionsArrayLayouts[random2].setEnabled(false);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Pausing cancels the timer and pauses the beep; onResume restarts the timer and resumes
	    // the beep only if it was paused.
	    pauseBeep();
	    cancelTimer();
	}
	
	
	@Override
	public void onResume() {
	    super.onResume();
	    // onResume also runs right after onCreate, so the timer is started here with mClocktime as
	    // set by setGameData, before the image has loaded.
	    startTimer(mClocktime);
	    if(isPauseBeep()){
	    	playBeep();
	    }
	}
	
	/**
	 * Left empty so the back key does nothing; the screen is left only through quit, skip,
	 * answering or a part change.
	 */
	@Override
	public void onBackPressed() {
	}
	
	
	int randomWithRange(int min, int max)
	{
		// Both ends are inclusive: Math.random is in [0, 1), so for (0, 3) the range is 4 and the
		// result is 0 to 3.
		int range = (max - min) + 1;     
		return (int)(Math.random() * range) + min;
	}
	
	/**
	 * Used for giving the correct answer index
	 */
	int getWriteAnsIndex() {
		// The stored answer is 1-based, so "3" gives index 2, matching mOptionsArrayLayouts and
		// the onClick indices.
		int ansIndex = Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getqAns());
		return ansIndex - 1;
	}
	
	void saveAns(final int index, final RelativeLayout tv){
		// Without a network only a toast is shown: nothing is recorded and every listener stays
		// attached, so the player can tap again.
		if(Utility.isNetworkAvailable(FaceMixQuizActivity.this)){
			stopBeep();
			cancelTimer();
			// Quit and skip are detached for the one-second delay below, so neither can start a
			// second screen change during it.
			mTxtQuit.setOnClickListener(null);
			mSkipTextView.setOnClickListener(null);
			// index is 0-based and qAns is 1-based, so tapping the third option (index 2) is right
			// when qAns is "3".
			if((index+1) == Integer.valueOf(quesInfo.getQuesArrayList().get(poss).getqAns())){
	            if (ThemeSingleton.getInstance().rightAnsBtn != null && !ThemeSingleton.getInstance().rightAnsBtn.isEmpty()) {
	                tv.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().rightAnsBtn));
	            }
	        } else {
	            if (ThemeSingleton.getInstance().wrongAnsBtn != null && !ThemeSingleton.getInstance().wrongAnsBtn.isEmpty()) {
	                tv.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().wrongAnsBtn));
	            }
	        }
			
			// Every option listener is removed so that only the first tap is recorded.
			mRlytBgOne.setOnClickListener(null);
			mRlytBgTwo.setOnClickListener(null);
			mRlytBgThree.setOnClickListener(null);
			mRlytBgfour.setOnClickListener(null);
			mOption1TextView.setOnClickListener(null);
			mOption2TextView.setOnClickListener(null);
			mOption3TextView.setOnClickListener(null);
			mOption4TextView.setOnClickListener(null);
			
			// The one-second delay leaves the right or wrong background visible before the next
			// screen starts.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					AnsListDataBean answerInfo = new AnsListDataBean();
					// Stores the tapped option's 1-based number, right or wrong, together with
					// mRemTime and the question id.
					answerInfo.setRightAns(String.valueOf(index+1));
					answerInfo.setRemTime(String.valueOf(mRemTime));
					answerInfo.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());
					// Appends to the list held by ansInfo, the same bean that getNewQues passes to
					// the next screen, so the answers pile up across screens.
					ArrayList<AnsListDataBean> list = ansInfo.getQuestAnsList();
					list.add(answerInfo);
					getNewQues();
				}
			}, 1000);
        }
		else{
			Utility.showNetworkErrorToast(FaceMixQuizActivity.this);
		}
	}
	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// An Error result shows a toast and closes this screen, as quit does.
		if ( object instanceof com.ta.model.Error ) {
			Utility.showToastMessage(FaceMixQuizActivity.this, (((com.ta.model.Error)object).getError()));
			finish();
		} else if ( object != null && object instanceof QuesListDataBean ) {
			// A successful fetch replaces quesInfo and opens the screen class for the part that
			// getNewQues set as current.
			quesInfo = (QuesListDataBean)object ;
			Bundle mBundle = new Bundle();
            mBundle.putParcelable("objectques", quesInfo);
            mBundle.putParcelable("objectans", ansInfo);
        	Intent nextQuesIntent = new Intent(FaceMixQuizActivity.this, QuizQueue.getInstance().getScreenClassForCurrentPart());
			nextQuesIntent.putExtras(mBundle);
			startActivity(nextQuesIntent);
			finish();
		}
		
	}
	@Override
	public void onComplete(ArrayList<IModel> object, String message, boolean status) {
		
	}
	@Override
	public void onComplete(String message, boolean status) {
		
	}
	
	@Override
    public void onActionOk(int requestCode) {
        // Stops the beep before finishing, so no sound continues after the quiz screen closes.
        stopBeep();
        finish();
    }

    @Override
    public void onActionCancel(int requestCode) {
    }

    @Override
    public void onActionNeutral(int requestCode) {
    }
	
}
