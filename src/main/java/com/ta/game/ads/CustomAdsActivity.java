/*
 * Shows an image or video-thumbnail ad between quiz parts, then moves the player on to the next
 * screen. Intent extras supply the question and answer objects, the category, a redirect link and
 * the media URLs. After a short delay a continue control appears. It opens the score card in bonus
 * mode, reopens the current part's screen when both quiz objects are present, and otherwise loads
 * the next part from QuizQueue's cache or the server, with onComplete opening its screen.
 */
package com.ta.game.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomProgressDialog;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.kringlukviss.main.VideoActivity;
import com.ta.model.AnsListDataBean;
import com.ta.model.Error;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuizQueue;
import com.ta.parsers.QuesListParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomAdsActivity extends Activity implements IAsyncCaller,
		View.OnClickListener {
	private ImageView banerImg;
	private Bundle bdl;
	private ImageView mVideoThumbImgVw, mImgVwPlayIcon;
	private String mVideoUrl = "";
	AnsListDataBean ansInfo = new AnsListDataBean();
	/**
	 * Nothing in this class adds to this list, so each question path hands ansInfo on with an
	 * empty answer list.
	 */
	ArrayList<AnsListDataBean> anslist = new ArrayList<AnsListDataBean>();
	QuesListDataBean quesInfo;
	private String mRedirectString = "";
	private String mAdname = "", mCatId = "", mCatName = "";
	CustomProgressDialog customProgressDialog;
	ImageLoader mImageLoader;
	DisplayImageOptions mOptions;
	RelativeLayout layout;
	private ImageView mContinueBack;
	private TextView mTextViewContinue;
	DisplayMetrics displaymetrics = new DisplayMetrics();
	private Handler mHndlrJumpNext = new Handler();
	LinearLayout mRlytBg;
	ArrayList<String> mParts = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_ads_layout);
		// The metrics must be filled here, before getParams reads the pixel sizes for the question
		// request.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// This stays null when the extra is absent, and that null later sends the continue
			// click to callQuestionService.
			quesInfo = intent.getExtras().getParcelable("objectques");
			// Without an answer object the empty one above is kept for the question fetch.
			if (intent.getExtras().containsKey("objectans"))
				ansInfo = intent.getExtras().getParcelable("objectans");
			mCatId = getIntent().getExtras().getString("quizCatId");
			mCatName = getIntent().getExtras().getString("catName");
			mRedirectString = getIntent().getExtras()
					.getString("redirectString");
		}
		// The loader and options must exist before initiViewReference calls displayImage.
		getImageLoader();
		initiViewReference();
		// This runs after initiViewReference on purpose, because that method attaches the banner
		// listener; with no redirect link the listener is removed, so tapping the banner does
		// nothing.
		if (mRedirectString.equalsIgnoreCase(""))
			banerImg.setOnClickListener(null);
	}

	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this,
				Utility.getSharedPrefStringData(this, Constants.FLURYID));
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	private void getImageLoader() {
		mImageLoader = Utility.getImageLoader(this);
		// Images are cached in memory and on disk, and one placeholder drawable stands in while
		// loading, on failure and for an empty URI.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.movie_detail_image_bg)
				.showImageOnFail(R.drawable.movie_detail_image_bg)
				.showImageOnLoading(R.drawable.movie_detail_image_bg)
				.considerExifParams(true).build();
	}

	private void initiViewReference() {
		banerImg = (ImageView) findViewById(R.id.ads_image_imgvw);
		mImgVwPlayIcon = (ImageView) findViewById(R.id.play_icon_imgvw);
		mVideoThumbImgVw = (ImageView) findViewById(R.id.video_imgvw);
		// The continue control is a TextView that uses the cross icon id; it stays hidden until
		// the delayed task below shows it.
		mTextViewContinue = (TextView) findViewById(R.id.cross_icon_imgvw);
		mTextViewContinue.setVisibility(View.GONE);
		mContinueBack = (ImageView) findViewById(R.id.transparent_back);
		mContinueBack.setVisibility(View.GONE);
		mRlytBg = (LinearLayout) findViewById(R.id.lynrlyt_BgIMg);
		banerImg.setOnClickListener(this);
		ImageView ImgVw = null;
		String link = "";
		if (getIntent().getExtras() != null) {
			// If both "image" and "video" extras are present, the image branch wins and the video
			// URL is never read.
			if (getIntent().getExtras().containsKey("image")) {
				Utility.setFlurryAnalytics(this, "Advert_Image_CPR");
				banerImg.setVisibility(View.VISIBLE);
				link = getIntent().getExtras().getString("image");
				ImgVw = banerImg;
			} else if (getIntent().getExtras().containsKey("video")) {
				mVideoUrl = getIntent().getExtras().getString("video");
				mImgVwPlayIcon.setVisibility(View.VISIBLE);
				mVideoThumbImgVw.setVisibility(View.VISIBLE);
				banerImg.setVisibility(View.GONE);
				mImgVwPlayIcon.setOnClickListener(this);
				link = getIntent().getExtras().getString("videoImg");
				ImgVw = mVideoThumbImgVw;
			}
			// When "isVideo" is among the extras, no image is loaded and the continue control is
			// never shown.
			if (!getIntent().getExtras().containsKey("isVideo")) {
				mImageLoader.displayImage(link, ImgVw, mOptions);
				// Show the continue button after a short delay
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mContinueBack.setVisibility(View.VISIBLE);
						mTextViewContinue.setVisibility(View.VISIBLE);
						mTextViewContinue.setOnClickListener(CustomAdsActivity.this);
					}
				}, 4000);
			}
		}
		// The background is applied only for a non-empty name, and the drawable is looked up by
		// that name in the theme's map.
		if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
			mRlytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		}
	}

	/**
	 * Builds the POST body for the question request; for example, partId 3 becomes the string "3",
	 * while width and height are sent as ints.
	 */
	private HashMap<String, Object> getParams(int partId) {
		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		mHmap.put("partId", String.valueOf(partId));
		mHmap.put("quizCatId", mCatId);
		mHmap.put("width", displaymetrics.widthPixels);
		mHmap.put("height", displaymetrics.heightPixels);
		mHmap.put("deviceToken", "");
		mHmap.put("userId",
				Utility.getSharedPrefStringData(this, Constants.USER_ID));
		return mHmap;
	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		if (object instanceof Error) {
			Error err = ((Error) object);
			Utility.showToastMessage(this, err.getError());
		} else if (object != null && object instanceof QuesListDataBean) {
			quesInfo = (QuesListDataBean) object;
			ansInfo.setQuestAnsList(anslist);
			quesInfo.setQuizCatId(mCatId);
			ansInfo.setQuizCatId(mCatId);
			if (quesInfo.getQuesArrayList().size() > 0) {
				Bundle args = new Bundle();
				args.putParcelable("objectques", quesInfo);
				args.putParcelable("objectans", ansInfo);
				Intent nextQuesIntent = new Intent(this, QuizQueue
						.getInstance().getScreenClassForCurrentPart());
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);
			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_no));
			}
			// Finishing here, even when no screen was opened, means the ad does not stay behind
			// the next screen.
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

	/**
	 * Call the service to populate quiz question on next button click.
	 * */
	private void callQuestionService() {
		// The part must be set as current before getScreenClassForCurrentPart is asked which
		// screen to open.
		int partId = QuizQueue.getInstance().getFirsAvailableQuiz();
		QuizQueue.getInstance().setCurrentPart(partId);
		// A part already cached in QuizQueue follows the same steps as onComplete, with no network
		// call.
		if (QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId) != null) {
			quesInfo = QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId);
			ansInfo.setQuestAnsList(anslist);
			quesInfo.setQuizCatId(mCatId);
			ansInfo.setQuizCatId(mCatId);
			if (quesInfo.getQuesArrayList().size() > 0) {
				Bundle args = new Bundle();
				args.putParcelable("objectques", quesInfo);
				args.putParcelable("objectans", ansInfo);
				Intent nextQuesIntent = new Intent(this, QuizQueue
						.getInstance().getScreenClassForCurrentPart());
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);
			} else {
				Utility.showToastMessage(this,
						getResources().getString(R.string.lbl_no));
			}
			finish();
			return;
		}

		// The reply is parsed by QuesListParser and delivered to onComplete(IModel, ...), which
		// opens the screen.
		if (Utility.isNetworkAvailable(this)) {
			ServerIntractorAsync asyn = new ServerIntractorAsync(this,
					getString(R.string.please_wait_lbl), true,
					APIUtils.getBaseURL("utsvar-quiz-questions"),
					getParams(partId), APIUtils.REQUEST_TYPE.POST, this,
					new QuesListParser());
			asyn.execute();
		} else {
			Utility.showNetworkNotAvailToast(this);
		}
	}

	/**
	 * Click event
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ads_image_imgvw:
			if (Utility.isNetworkAvailable(this)) {
				// The event name is mAdname plus "CPC". This class never assigns mAdname, so the
				// name logged is "CPC".
				if (!mRedirectString.equals("")) {
					Map<String, String> articleParams = new HashMap<String, String>();
					articleParams.put(
							"UserName",
							Utility.getSharedPrefStringData(this,
									Constants.USER_FNAME));
					articleParams.put(
							"DOB",
							Utility.getSharedPrefStringData(this,
									Constants.USERDOB));
					articleParams.put(
							"Gender",
							Utility.getSharedPrefStringData(this,
									Constants.USER_GENDER));
					FlurryAgent.logEvent(mAdname + "CPC", articleParams);
					Utility.openLink(this, mRedirectString);
				}
			} else {
				Utility.showNetworkNotAvailToast(this);
			}
			break;
		case R.id.cross_icon_imgvw:
			// getExtras is not null-checked here, but the continue listener is only attached when
			// extras exist.
			if (getIntent().getExtras().containsKey("bonus") && getIntent().getExtras().getString("bonus", "").equals("bonus")) {
				openScoreCardActivity();
			} 
			else if(ansInfo!=null && quesInfo!=null){
				openQuizWithoutAds();
			}else {
				callQuestionService();
			}
			break;
		case R.id.play_icon_imgvw:
			if (Utility.isNetworkAvailable(this)) {
				// A failure to start the video screen is shown to the user as a toast.
				try {
					Intent videoIntent = new Intent(this, VideoActivity.class);
					videoIntent.putExtra("video", mVideoUrl);
					startActivity(videoIntent);
				} catch (Exception e) {
					Utility.showToastMessage(this, e.getMessage());
				}
			} else {
				Utility.showNetworkNotAvailToast(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The back key is swallowed, so a player cannot leave the ad with it.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The score card receives only the answer object; the question data is not passed on.
	 */
	private void openScoreCardActivity(){
		Bundle args = new Bundle();
		args.putParcelable("objectans", ansInfo);
		Intent nextQuesIntent = new Intent(CustomAdsActivity.this,
				ScoreCardActivity.class);
		nextQuesIntent.putExtras(args);
		startActivity(nextQuesIntent);
		finish();
	}

	private void openQuizWithoutAds(){
		Bundle args = new Bundle();
			if (ansInfo != null && quesInfo != null) {
					args.putParcelable("objectques", quesInfo);
					args.putParcelable("objectans", ansInfo);
			}
				// The target screen is chosen from QuizQueue's current part, which this path does
				// not change.
				Intent nextQuesIntent = new Intent(CustomAdsActivity.this, QuizQueue
						.getInstance().getScreenClassForCurrentPart());
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);
				finish();
	}
}
