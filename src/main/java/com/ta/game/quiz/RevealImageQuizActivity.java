/*
 * Runs one image quiz question: a picture sits under a grid of boxes that are uncovered at random
 * while a countdown runs, and the player picks one of four options. onCreate reads the question
 * bundle and the answer bundle from the intent extras, then setGameData picks the current question
 * and loads its image. Once the image is loaded, the options are shown and both the question timer
 * and the reveal timer start. An answer is stored in ansInfo a second after a tap, and getNewQues
 * then opens the next screen. quesInfo and ansInfo are handed to every next screen, so the
 * remaining count and the collected answers travel from screen to screen.
 */
package com.ta.game.quiz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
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
import com.ta.adapter.BoxGriedViewAdapter;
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
import java.util.HashSet;
import java.util.Random;

public class RevealImageQuizActivity   extends BaseQuizActivity  implements View.OnClickListener, IAsyncCaller,IActionOKCancel {

	private TextView mQuestionTextView;
	private GridView mGridViewBox;
	/**
	 * The four option containers in screen order, so array index equals the stored 1-based answer
	 * minus one; hideTwoOptions indexes into it.
	 */
	private RelativeLayout[] mOptionsArrayLayouts;
	private TextView mOption1TextView;
	private TextView mOption2TextView;
	private TextView mOption3TextView;
	private TextView mOption4TextView;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private CustomProgressDialog mCustomProgressDialog;
	private Bundle bdl;
	private QuesListDataBean quesInfo;
	private AnsListDataBean ansInfo;
	private Random rand = new Random();
	/**
	 * Index of the current question in quesInfo's list, recomputed in setGameData from the total
	 * and remaining counts.
	 */
	private int poss = 0;
	private ImageView mImgVwProfileIcon, mImgFaceImage;
	/**
	 * Grid positions already hidden, so removeRandompositions never picks the same box twice.
	 */
	private HashSet<Integer> myHashSet = new HashSet<Integer>();
	private TextView mTxtQuit, mSkipTextView, mTxtHdrName,mTxtVwHdrQuesCount;
	private LinearLayout mLybrLytImgBG,mLnyrLytFooter;
	private DisplayMetrics displaymetrics = new DisplayMetrics();
	private ImageView mImgVmProfileHdr;
	private CustomDialog customDialog;
	private RelativeLayout mHeader,mRlytBgOne,mRlytBgTwo,mRlytBgThree,mRlytBgfour;
	/**
	 * Set when the incoming part has no questions, so onCreate skips binding views and loading
	 * data and only hands off to getNewQues.
	 */
	private boolean skipThis = false;
	private CountDownTimer revealTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reveal_image);
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		bdl = getIntent().getExtras();
		if (bdl != null) {
			quesInfo = getIntent().getExtras().getParcelable("objectques");
			ansInfo = getIntent().getExtras().getParcelable("objectans");

			// Either a zero remaining count or an empty list means there is nothing to show here;
			// the count string must parse as an integer.
			if(Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0)
			{
				skipThis = true;
				Utility.setWhiteLoader(this);
				getNewQues();
			}

		}

		if(!skipThis)
		{
			initView(findViewById(android.R.id.content));
			getImageLoader();
			setGameData();


		}

	}

	private void getImageLoader() {
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true).build();
	}
	
	private void setGameData() {

		// Example: total "10" with count "10" gives poss 0 and a header of 1/10; the count then
		// drops to "9", so the next screen gets poss 1 and shows 2/10.
		poss = Integer.parseInt(quesInfo.getTotalQuest()) - Integer.valueOf(quesInfo.getQuesCount());
		mTxtVwHdrQuesCount.setText(Html.fromHtml("<b><b>"+(poss + 1)+"</b></b>/" + quesInfo.getTotalQuest()));

		// The decrement happens before the bundle is passed on, and this is what moves the next
		// screen to the following question.
		quesInfo.setQuesCount(String.valueOf(Integer.valueOf(quesInfo.getQuesCount()) - 1));

		// The question time is in seconds and is turned into milliseconds for both timers.
		mClocktime = Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getQuesTime()) * 1000;
		mTotalTime= mClocktime;
		
		mImageLoader.displayImage(quesInfo.getQuesArrayList().get(poss).getImageUrl(),mImgFaceImage,mOptions,new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// The dialog is created when loading starts, and every other callback dismisses
				// it.
				mCustomProgressDialog = new CustomProgressDialog(RevealImageQuizActivity.this, getResources().getString(R.string.lbl_loading));
				mCustomProgressDialog.setCancelable(false);

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
				Toast.makeText(RevealImageQuizActivity.this, "Loading failed due to " + failReason,
						Toast.LENGTH_SHORT).show();
				mCustomProgressDialog.dismissDialog();
				// A failed image skips straight to the next question without storing an answer.
				getNewQues();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {
				mCustomProgressDialog.dismissDialog();
				if (loadedImage != null) {

					if(ThemeSingleton.getInstance().normalBtn != null && !ThemeSingleton.getInstance().normalBtn.isEmpty())
					{
						mRlytBgTwo.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
						mRlytBgOne.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
						mRlytBgThree.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));
						mRlytBgfour.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().normalBtn));

					}
					mOption1TextView.setVisibility(View.VISIBLE);
					mOption2TextView.setVisibility(View.VISIBLE);
					mOption3TextView.setVisibility(View.VISIBLE);
					mOption4TextView.setVisibility(View.VISIBLE);

					mQuestionTextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesName());
					// Each option is the piece at that position of the comma-separated option
					// string, so it must have at least four pieces, as in "a,b,c,d".
					mOption1TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[0]);
					mOption2TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[1]);
					mOption3TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[2]);
					mOption4TextView.setText(quesInfo.getQuesArrayList().get(poss).getQuesOpt().split(",")[3]);
					// Both timers start only once the image is on screen, so the whole question
					// time is spent on a visible picture.
					startTimer(mClocktime);
					revealingBoxes();
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Toast.makeText(RevealImageQuizActivity.this, "Canceled",
						Toast.LENGTH_SHORT).show();
				mCustomProgressDialog.dismissDialog();
			}
		});
	}

	private void revealingBoxes() {
		mGridViewBox.setAdapter(new BoxGriedViewAdapter(this, 5));
		// uncover one random box per tick, spread over the question time
		revealTimer = new CountDownTimer(mClocktime, Math.round(mClocktime/BoxGriedViewAdapter.BOX_COUNT)) {
			@Override
			public void onTick(long millisUntilFinished) {    
				removeRandompositions(mGridViewBox);

			}

			@Override
			public void onFinish() {

		}}.start();


	}

	protected void removeRandompositions(GridView mGridViewBox2) {
		// A position already in the set triggers another random pick through recursion. A position
		// whose child view is null still stays recorded, so it is not tried again.
		int random = rand.nextInt(BoxGriedViewAdapter.BOX_COUNT);
		if(myHashSet.add(random) == true){
			View v = mGridViewBox2.getChildAt(random);
			if(v != null)
			mGridViewBox2.getChildAt(random).setVisibility(View.INVISIBLE);
		}
		else{
			removeRandompositions(mGridViewBox2);
		}
	}

	/**
	 * Binds the views, applies theme drawables and colours, and wires the clicks. It also hides
	 * the option texts until setGameData's image callback shows them.
	 */
	void initView(View v) {
		mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		mLybrLytImgBG = (LinearLayout) findViewById(R.id.ques_part);
		mHeader = (RelativeLayout) findViewById(R.id.header);

		Utility.getProfileIcon(this, mImgVwProfileIcon);

		mImgFaceImage = (ImageView)v.findViewById(R.id.quiz_reveal_pr_imgvw);
		
		mRlytBgOne = (RelativeLayout) v.findViewById(R.id.option_bg1_rlyt);
		mRlytBgTwo = (RelativeLayout) v.findViewById(R.id.option_bg2_rlyt);
		mRlytBgThree = (RelativeLayout) v.findViewById(R.id.option_bg3_rlyt);
		mRlytBgfour = (RelativeLayout) v.findViewById(R.id.option_bg4_rlyt);

		mGridViewBox = (GridView) v.findViewById(R.id.gridview);

		mTxtHdrName = (TextView) v.findViewById(R.id.game_title_txtvw);
		mTxtHdrName.setText(getResources().getString(R.string.lbl_srp));

		mTxtVwHdrQuesCount = (TextView) v.findViewById(R.id.quiz_header_count_txt);
		mTxtVwCounter = (TextView) v.findViewById(R.id.quiz_header_time_counter_txtvw);
		mTxtQuit = (TextView) v.findViewById(R.id.game_footer_quit_txtvw);
		mSkipTextView = (TextView) v.findViewById(R.id.game_footer_skip_txtvw);
		mSkipTextView.setEnabled(true);
		mPgrBarTimer = (ProgressBar) v.findViewById(R.id.quize_timer_txtvw);
		mLnyrLytFooter = (LinearLayout) v.findViewById(R.id.activity_reveal_image_footer) ;
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);

		// The header profile image is hidden only when a stored user image value exists and is
		// empty.
		if(Utility.getSharedPrefStringData(this, Constants.USER_IMG) != null &&  Utility.getSharedPrefStringData(this, Constants.USER_IMG).isEmpty())
		{
			mImgVmProfileHdr.setVisibility(View.INVISIBLE);
		}

		mQuestionTextView = (TextView) v.findViewById(R.id.quiz_question_txt);
		mOption1TextView = (TextView) v.findViewById(R.id.quiz_option1_txt);
		mOption2TextView = (TextView) v.findViewById(R.id.quiz_option2_txt);
		mOption3TextView = (TextView) v.findViewById(R.id.quiz_option3_txt);
		mOption4TextView = (TextView) v.findViewById(R.id.quiz_option4_txt);
		mTxtQuit.setOnClickListener(this);
		mSkipTextView.setOnClickListener(this);
		mRlytBgOne.setOnClickListener(this);
		mRlytBgTwo.setOnClickListener(this);
		mRlytBgThree.setOnClickListener(this);
		mRlytBgfour.setOnClickListener(this);
		Utility.setFontGauthamBlack(this, mQuestionTextView, mTxtVwCounter,
				mOption1TextView, mOption2TextView, mOption3TextView,
				mOption4TextView, mTxtQuit, mSkipTextView);
		
		Utility.setFontHelvetica(this, mTxtHdrName);

		if(ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty())
		{
			mLybrLytImgBG.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		}


		if(ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty())
		{

			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));

		}
		if (ThemeSingleton.getInstance().quitContinueBtn != null && !ThemeSingleton.getInstance().quitContinueBtn.isEmpty()) {

			// Color.parseColor throws IllegalArgumentException for a string it cannot read; the
			// footer then keeps its layout colour.
			try {
				mLnyrLytFooter.setBackgroundColor(Color.parseColor(ThemeSingleton.getInstance().quitContinueBtn));
			} catch (IllegalArgumentException e) {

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

	@Override
	protected void getNewQues() {
		// Sound and timer are stopped first, because every branch below leaves this screen.
		stopBeep();
		cancelTimer();
		if(Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0)
		{
			// When the current part has no questions left, QuizQueue picks the next part and makes
			// it current, so getScreenClassForCurrentPart and onComplete both refer to it.
			int partId = QuizQueue.getInstance().getNextAvailableQuizAfterCurrentPart();
			QuizQueue.getInstance().setCurrentPart( partId);

			if(QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId) != null)
			{

				quesInfo  = QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId);
				Bundle args = new Bundle();
				args.putParcelable("objectques", quesInfo);
				args.putParcelable("objectans", ansInfo);
				Intent nextQuesIntent = new Intent(this, QuizQueue.getInstance().getScreenClassForCurrentPart());
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);
				finish();

			}
			else
			{
				// An uncached part is fetched from the server, and onComplete opens its screen.
				// Without a network the quiz simply closes.
				if (Utility.isNetworkAvailable(this)) {

					new ServerIntractorAsync(this, getString(R.string.please_wait_lbl), true, APIUtils.getBaseURL("utsvar-quiz-questions"), getParams(partId),APIUtils.REQUEST_TYPE.POST ,
							this, new QuesListParser()).execute();
				} else {
					Utility.showNetworkNotAvailToast(this);
					finish();
				}
			}
		}
		else
		{
			// The next screen works out its own position from the counts in setGameData.
			poss++;

			if (quesInfo.getQuesArrayList().size() > 0) {

				Bundle args = new Bundle();
				args.putParcelable("objectques", quesInfo);
				args.putParcelable("objectans", ansInfo);
				// The same screen is opened again with the already-decremented count, so it shows
				// the following question of this part.
				Intent nextQuesIntent = new Intent(this,RevealImageQuizActivity.class);
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);

			}
			else
			{
				Utility.showToastMessage(this, getResources().getString(R.string.lbl_no));
			}

			finish();

		}
	}

	/**
	 * Request body for fetching a part's questions; the width and height come from the display
	 * metrics read in onCreate.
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

		// The four option containers pass indices 0 to 3. Quit asks for confirmation through
		// onActionOk. Skip disables itself against repeat taps and moves on without storing an
		// answer.
		switch (v.getId()) {

			case R.id.option_bg1_rlyt:

				saveAns(0,mRlytBgOne);
				break;
			case R.id.option_bg2_rlyt:

				saveAns(1,mRlytBgTwo);
				break;
			case R.id.option_bg3_rlyt:

				saveAns(2,mRlytBgThree);
				break;
			case R.id.option_bg4_rlyt:

				saveAns(3,mRlytBgfour);
				break;

			case R.id.game_footer_quit_txtvw:
				customDialog = CustomDialog.getInstance(this, this, getResources().getString(R.string.msg_quiz_quit), CustomDialog.DIALOG_TYPE.OK_CANCEL, 1000);
				customDialog.show();
				customDialog.setCancellable(false);
				break ;

			case R.id.game_footer_skip_txtvw:
				if (Utility.isNetworkAvailable(this)) {
					v.setEnabled(false);
					getNewQues();
				} else {
					Utility.showNetworkErrorToast(this);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Hides and disables two wrong options chosen at random, leaving the right one and one wrong
	 * one.
	 */
	void hideTwoOptions() {
		// The stored answer is 1-based, and this turns it into an index into
		// mOptionsArrayLayouts.
		int rightIndex = getWriteAnsIndex();
		int hideIndex1 = rightIndex;
		int hideIndex2 = rightIndex;
		// Both indices start at the right one, so each is picked at random. Afterwards the two
		// hidden options differ from each other and from the right one.
		while(hideIndex1 == rightIndex)
			hideIndex1 = randomWithRange(0, 3);
		while(hideIndex2 == rightIndex || hideIndex2 == hideIndex1)
			hideIndex2 = randomWithRange(0, 3);
		mOptionsArrayLayouts[hideIndex1].setVisibility(View.INVISIBLE);
		mOptionsArrayLayouts[hideIndex2].setVisibility(View.INVISIBLE);

		mOptionsArrayLayouts[hideIndex1].setEnabled(false);
		mOptionsArrayLayouts[hideIndex2].setEnabled(false);
	}

	@Override
	public void onPause () {
		super.onPause();
		pauseBeep();
		cancelTimer();
		if (revealTimer != null) {
			revealTimer.cancel();
		}
		finish();
	}


	@Override
	public void onResume() {
		super.onResume();
		// The beep is only restarted when it was paused before.
		if (isPauseBeep()) {
			playBeep();
		}
	}

	/**
	 * Back is ignored, so the quiz is left only through quit or by answering.
	 */
	@Override
	public void onBackPressed() {}
	
	/**
	 * Returns a pseudo-random number between min and max, inclusive.
	 * 
	 * @param min Minimum value
	 * @param max Maximum value.
	 * @return Integer between min and max, inclusive.
	 */
	int randomWithRange(int min, int max)
    {
		// Math.random is in [0,1), so for min 0 and max 3 the range is 4 and the results run from
		// 0 to 3.
		int range = (max - min) + 1;     
		return (int)(Math.random() * range) + min;
    }

	int getWriteAnsIndex() {
		// The answer is stored 1-based as text; "2" gives index 1.
		int ansIndex = Integer.parseInt(quesInfo.getQuesArrayList().get(poss).getqAns());
		return ansIndex-1;
	}

	/**
	 * Takes a 0-based option index and its container. Without a network nothing happens except a
	 * toast, and the question keeps running.
	 */
	void saveAns(final int index, final RelativeLayout tv) {
		
		if (Utility.isNetworkAvailable(this)) 
		{
			stopBeep();
			cancelTimer();
			
			// Quit, skip and every option lose their listeners, so only the first answer counts
			// and nothing else can start during the one-second delay.
			mTxtQuit.setOnClickListener(null);
			mSkipTextView.setOnClickListener(null);
			
			// index + 1 is compared with the 1-based stored answer; tapping the third option gives
			// 3.
			if (index +1 == Integer.valueOf(quesInfo.getQuesArrayList().get(poss).getqAns()))
			{
				if(ThemeSingleton.getInstance().rightAnsBtn != null && !ThemeSingleton.getInstance().rightAnsBtn.isEmpty())
				{
					tv.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().rightAnsBtn));
				}
			}
			else
			{
				if(ThemeSingleton.getInstance().wrongAnsBtn != null && !ThemeSingleton.getInstance().wrongAnsBtn.isEmpty())
				{
					tv.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().wrongAnsBtn));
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

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Leaving the screen in this second has ended it (see onPause): nothing follows.
					if (isFinishing()) {
						return;
					}
					AnsListDataBean answer =  new AnsListDataBean();
					// The chosen option is stored 1-based together with the time left, so the
					// stored value may also be a wrong choice.
					answer.setRightAns(String.valueOf(index+1));
					answer.setRemTime(String.valueOf(mRemTime));
					answer.setQuesId(quesInfo.getQuesArrayList().get(poss).getQuesId());
					ArrayList<AnsListDataBean> list = ansInfo.getQuestAnsList();
					list.add(answer);
					getNewQues();
				}
			}, 1000);
		}
		else
		{
			Utility.showNetworkErrorToast(this);
		}

	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {

		// A server error is shown as a message, and the screen closes, as quit does.
		if (object instanceof com.ta.model.Error) {
			Utility.showToastMessage(this, ((com.ta.model.Error)object).getError());
			finish();

		} else if (object != null && object instanceof QuesListDataBean) {
			quesInfo = (QuesListDataBean) object;

			Bundle args = new Bundle();
			args.putParcelable("objectques", quesInfo);
			args.putParcelable("objectans", ansInfo);
			Intent nextQuesIntent = new Intent(this, QuizQueue.getInstance().getScreenClassForCurrentPart());
			nextQuesIntent.putExtras(args);
			startActivity(nextQuesIntent);

			finish();

		}
	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
						   boolean status) {
		
	}

	@Override
	public void onComplete(String message, boolean status) {
		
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
}
