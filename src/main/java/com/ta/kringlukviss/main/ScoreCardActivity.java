/*
 * Shows the player's quiz result after a round and puts a full-screen ad banner over it. onCreate
 * reads the answers bean from the intent, builds the views, opens the ad dialog and sends two POST
 * requests: one for the ad, one for the score. Both requests pass this activity as the caller, and
 * the same onComplete(String, boolean) handles both replies. It tells them apart by whether the
 * Result object has a rediectLink key. Clicks from the score screen and from the ad dialog all go
 * to one onClick switch keyed by view id.
 */
package com.ta.kringlukviss.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomProgressDialog;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.rest.api.APIUtils;
import com.ta.socialplugin.facebook.FacebookLoginClass;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCardActivity extends BaseActivity implements IAsyncCaller,View.OnClickListener{
	private ImageView mImgVwProfile, mImgVwTeam,banerImg,mContinueBack,mImgVwDummyfirst,mImgVwDummySecond;
	private TextView mTxtVwUName, mTxtVwTeamName, mTxtVwScore, mmTxtVwRank, mTxtVwIceLandRank,mTxtVwFacebookShare,
			mTxtVwContinue, mTxtVwLeaderBoard, mTxtVwHeader,mTxtVwWinning,mTextViewContinue;	
	LinearLayout mHeader,mLnrLytBgImg;
	FrameLayout mFrmLytHdrImg;
	ImageView mImgVmProfileHdr;
	private FacebookLoginClass fbLoginHelperClass;
	/* image loader to cache Images*/
	ImageLoader mImageLoader;
	DisplayImageOptions mOptions;
	/*Dialog*/
	private Dialog mDialogShow;
	/**
	 * Intent extras; only checked for null before the answers bean is read from them.
	 */
	private Bundle bdl;
	/**
	 * Filled from the ad reply. While mRedirectLink is empty, a tap on the banner does nothing,
	 * and mShareString holds the share sentence built from the score reply.
	 */
	private String mRedirectLink="",mAdname="",mShareString="";
	/**
	 * Path of the saved screenshot. Empty means none has been taken yet, so getDrawingCache takes
	 * one on the first Facebook tap only.
	 */
	private String imagePath="";
   /**
    * Created when a banner image starts loading and dismissed by each of the other three loading
    * callbacks, so it relies on onLoadingStarted firing first.
    */
   protected CustomProgressDialog customProgressDialog;
	/**
	 * Answers sent for scoring and also passed on to the leaderboard. getParamsBanner and
	 * getParamsResult both dereference it, so it must be set before either request is built.
	 */
	AnsListDataBean ansInfo;
	@Override
    public void onCreate(Bundle savedInstanceState) {
	       // The order here matters: the image loader and views must exist before the ad dialog
	       // opens, and the answers bean must be read before either request builds its parameters.
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.activity_result_screen);
	       getImgLoader();
	    	bdl = this.getIntent().getExtras();
	    	if (bdl != null) {
	    		ansInfo =  getIntent().getExtras().getParcelable("objectans");
	    		}
	    	 initiViewReference();
	         getBannerDialog();
	         callResultService();
	
	   }
	   private void initiViewReference() {
		   mLnrLytBgImg = (LinearLayout)findViewById(R.id.scorecard_lynrlyt_BgIMg);
		   mHeader=(LinearLayout)findViewById(R.id.header);
		   mImgVwDummyfirst=(ImageView)findViewById(R.id.toal_score_first_profile_dummy_imageview);
		   mImgVwDummySecond=(ImageView)findViewById(R.id.toal_score_second_profile_dummy_imageview);
		   mTxtVwHeader = (TextView) findViewById(R.id.header_txtvw);
		   mTxtVwHeader.setText(getResources().getString(R.string.ttl_scoreboard));
		   mFrmLytHdrImg=(FrameLayout)findViewById(R.id.header_img_bg);
		   mFrmLytHdrImg.setVisibility(View.GONE);
		   mImgVmProfileHdr=(ImageView)findViewById(R.id.profile_header_img);
		   /*Check img availability*/
		   if(Utility.getSharedPrefStringData(this,Constants.USER_IMG)!=null&&Utility.getSharedPrefStringData(this,Constants.USER_IMG).isEmpty()){
			   mImgVmProfileHdr.setVisibility(View.INVISIBLE);
		   }
			mImgVwProfile = (ImageView) findViewById(R.id.toal_score_first_profile_imageview);
			mImgVwTeam = (ImageView) findViewById(R.id.toal_score_second_profile_imageview);
			mTxtVwUName = (TextView) findViewById(R.id.total_score_first_team_name_textview);
			mTxtVwTeamName = (TextView) findViewById(R.id.total_score_second_team_name_textview);
			mTxtVwScore = (TextView) findViewById(R.id.total_score_textview);
			mmTxtVwRank = (TextView) findViewById(R.id.total_rank_textview);
			mTxtVwIceLandRank = (TextView) findViewById(R.id.total_iceland_rank_textview);
			mTxtVwContinue = (TextView) findViewById(R.id.total_score_continue_textview);
			mTxtVwFacebookShare = (TextView) findViewById(R.id.total_score_facebook_textview);
			mTxtVwLeaderBoard = (TextView) findViewById(R.id.total_score_leaderboard_textview);
			mTxtVwWinning = (TextView) findViewById(R.id.total_score_point_desc_first_textview);
			/*---Add Click Listenere for the buttons---*/
			mTxtVwContinue.setOnClickListener(this);
			mTxtVwFacebookShare.setOnClickListener(this);
			mTxtVwFacebookShare.setVisibility(View.GONE);
			mTxtVwLeaderBoard.setOnClickListener(this);
			/*---Set text View reference---*/
			TextView scoreLbl = (TextView)findViewById(R.id.total_score_label_score_textview);
			TextView rankLbl = (TextView)findViewById(R.id.total_score_label_rank_textview);
			TextView icelandRankLbl = (TextView)findViewById(R.id.total_score_label_iceland_rank_textview);
			
			// The header background is taken from the theme's drawable map only when a custom
			// header key is set; otherwise the layout's background is kept.
			if (ThemeSingleton.getInstance().customVarHeader != null
					&& !ThemeSingleton.getInstance().customVarHeader.isEmpty())
				mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
						.get(ThemeSingleton.getInstance().customVarHeader));
			Utility.setFontGauthamBlack(this,mTxtVwUName,mTxtVwTeamName,mTxtVwScore,mmTxtVwRank,mTxtVwIceLandRank,
					mTxtVwContinue,mTxtVwFacebookShare,mTxtVwLeaderBoard,mTxtVwWinning);
			Utility.setFontHelvetica(this,scoreLbl,rankLbl,icelandRankLbl,mTxtVwHeader);
	}
/**
 * This method sets up the Image-Loader and its display options
 */
private void getImgLoader() {
	 mImageLoader = Utility.getImageLoader(this);
	 // The same drawable stands in while loading, for an empty URI and on failure, so the profile,
	 // team and banner views never show blank.
	 mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
		    		.showImageForEmptyUri(R.drawable.movie_detail_image_bg)
		    		.showImageOnFail(R.drawable.movie_detail_image_bg)
		    		.showImageOnLoading(R.drawable.movie_detail_image_bg).considerExifParams(true).build();
	 
}
/**
 * This method show Dialog For Giving OnClick to Ads banner
 */
private void getBannerDialog() {
	// The dialog is shown at once and the ad request is sent right after, so the banner appears
	// over the score screen while both requests run.
	mDialogShow = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	mDialogShow.requestWindowFeature(Window.FEATURE_NO_TITLE);
	mDialogShow.setContentView(R.layout.custom_ads_layout);
	mDialogShow.setCancelable(true);
	mTextViewContinue = (TextView)mDialogShow.findViewById(R.id.cross_icon_imgvw);
	mTextViewContinue.setVisibility(View.GONE);
	mTextViewContinue.setOnClickListener(this);
	mContinueBack = (ImageView)mDialogShow.findViewById(R.id.transparent_back);
	mContinueBack.setVisibility(View.GONE);
	banerImg =  (ImageView)mDialogShow.findViewById(R.id.ads_image_imgvw);
	banerImg.setOnClickListener(this);
	mDialogShow.show();
	getAdsData(); 
	// The close button and dark overlay stay hidden for 4000 ms, so the banner can't be closed by
	// tap until then. The dialog is cancelable, so the back key can still close it.
	new Handler().postDelayed(new Runnable() {
		
		@Override
		public void run() {
			mContinueBack.setVisibility(View.VISIBLE);
			mTextViewContinue.setVisibility(View.VISIBLE);
		}
	}, 4000);
}

/**
 * This method get parameter to show Ads
 * @return request parameters for the ad server
 */
private HashMap<String, Object> getParamsBanner() {
	// Screen size in pixels is sent with the request, for example width 1080 and height 1920,
	// alongside the quiz category and user id.
	DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	
	HashMap<String, Object> param = new HashMap<>();
	param.put("quizCatId", ansInfo.getQuizCatId());
	param.put("userId", Utility.getSharedPrefStringData(this, Constants.USER_ID));
	param.put("deviceToken","1234");
	param.put("width",displaymetrics.widthPixels);
	param.put("height",displaymetrics.heightPixels);
	return param;
}

/**
 * This method call ads url
 */
private void getAdsData() {
	if (Utility.isNetworkAvailable(ScoreCardActivity.this)) {
	// This request runs alongside the score request from callResultService; the order of their
	// replies is not fixed, which is why onComplete tells them apart by key.
	new ServerIntractorAsync(ScoreCardActivity.this, getString(R.string.please_wait_lbl), true,APIUtils.getBaseURL("getAdServer"),getParamsBanner(), APIUtils.REQUEST_TYPE.POST, this).execute();
	}else
	{
	Utility.showNetworkNotAvailToast(ScoreCardActivity.this);
	}
	
}
	@Override
			public void onComplete(IModel object, String message, boolean status) {
			}
			@Override
			public void onComplete(ArrayList<IModel> object, String message, boolean status) {
			}
	  @Override
		protected void onStart() {
			super.onStart();
			
		}
	  @Override
		protected void onStop() {
			super.onStop();
		}
	  @Override
		protected void onDestroy() {
			// Dismissing before super.onDestroy keeps the still-open ad dialog from outliving its
			// window when the activity goes away.
			mDialogShow.dismiss();
			super.onDestroy();
		}
	/**
	 * This method Handle Success Response of Api
	 */
	@Override
	public void onComplete(String message, boolean status) {
		JSONObject json;
		try {
			json = new JSONObject(message);
			// A reply with Success false, or with no Success key, only shows the lbl_no toast.
			// Malformed JSON is caught below and only printed.
			if(json.optBoolean("Success"))
			{
				JSONObject result=json.getJSONObject("Result");
					// Only the ad reply carries rediectLink. Any reply without it is treated as
					// the score reply and fills the score views.
					if (result.has("rediectLink")) {
						mRedirectLink=result.optString("rediectLink");
						// The redirect link is stored for every ad reply, but the banner is shown
						// and loaded only when type is image.
						if(result.optString("type").equalsIgnoreCase("image")){
								mAdname=result.optString("name");
								Map<String, String> articleParams = new HashMap<String, String>();
						        articleParams.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
						        articleParams.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
						        articleParams.put("Gender",Utility.getSharedPrefStringData(this,Constants.USER_GENDER));
								// The event name is the ad name plus CPR, for example an ad named
								// Summer logs SummerCPR on display; a banner click logs SummerCPC
								// in onClick.
								FlurryAgent.logEvent(mAdname+"CPR",articleParams);

								banerImg.setVisibility(View.VISIBLE);
								mImageLoader.displayImage(result.optString("uploadUrl"), banerImg,
										mOptions, new ImageLoadingListener() {

											@Override
											public void onLoadingStarted(String imageUri, View view) {
												customProgressDialog=new CustomProgressDialog(ScoreCardActivity.this,getResources().getString(R.string.msg_plz_wait));
											}

											@Override
											public void onLoadingFailed(String imageUri,

											View view, FailReason failReason) {
												customProgressDialog.dismissDialog();
												
											}

											@Override
											public void onLoadingComplete(String imageUri,
													View view, Bitmap loadedImage) {
												customProgressDialog.dismissDialog();
											}

											@Override
											public void onLoadingCancelled(String imageUri,View view) {
												customProgressDialog.dismissDialog();
												
											}
										});
								}
						}else{
							// Server values are shown as returned strings; a missing key gives an
							// empty text through optString.
							mTxtVwScore.setText(result.optString("userPoints"));
							mmTxtVwRank.setText(result.optString("userRank"));
							mTxtVwTeamName.setText( result.optString("teamName"));
							mTxtVwIceLandRank.setText(result.optString("iceRank"));
							
							if(result.optBoolean("isFacebook")){
								// The share button starts hidden in initiViewReference and is
								// shown only when the server sets isFacebook.
								mTxtVwFacebookShare.setVisibility(View.VISIBLE);
							}else{
								mTxtVwFacebookShare.setVisibility(View.GONE);
							}
							
							mTxtVwUName.setText(Utility.getSharedPrefStringData(this, Constants.USER_FNAME)+" "+Utility.getSharedPrefStringData(this, Constants.USER_LFNAME));
							
							// The best rank, best Iceland rank and best points are stored in
							// shared preferences under the team rank, ice rank and team score
							// keys.
							Utility.setSharedPrefStringData(this,Constants.TEAMRANK,result.optString("maxUserRank"));
							Utility.setSharedPrefStringData(this,Constants.ICERANK,result.optString("maxIceRank"));
							Utility.setSharedPrefStringData(this,Constants.TEAMSCORE,result.optString("maxUserPoints"));
							
							// The share sentence embeds the returned userPoints, for example 45
							// gives a sentence ending in 45 stig.
							mShareString="Ég var að spila Útsvar og fékk "+result.optString("userPoints")+" stig.";
							
							// Three cases pick the message. A rank of exactly 1 shows the
							// first-rank label. Otherwise, if isCurrentUserTop is set, a sentence
							// joins userPoints, topUserBehind and maxUserPoints with labels.
							// Otherwise the points behind the next player and behind the top
							// player are shown.
							if(result.optString("userRank").equalsIgnoreCase("1")){
								mTxtVwWinning.setText(getResources().getString(R.string.lbl_fr_rank));
							}else if(result.optBoolean("isCurrentUserTop")){
								mTxtVwWinning.setText(getResources().getString(R.string.lbl_you_scored)+" "
														+result.optString("userPoints")+" "+getResources().getString(R.string.lbl_pitr)+" "
														+ result.optString("topUserBehind")+" "+getResources().getString(R.string.lbl_personal_best)+" "
														+result.optString("maxUserPoints")+" "+getResources().getString(R.string.lbl_points));
								
							}else{
								String first = getResources().getString(R.string.lbl_ur)+" ";
								// Both numbers are wrapped in black font tags and rendered through
								// Html.fromHtml. For nextUserBehind 3 and topUserBehind 10, the
								// text reads lbl_ur, 3, lbl_nextp, 10, lbl_nextl, with 3 and 10 in
								// black.
								String middle = "<font color='#000000'>"+result.optString("nextUserBehind")+"</font> "+getResources().getString(R.string.lbl_nextp)+" <font color='#000000'>"+
										result.optString("topUserBehind")+"</font>";
								String last = " "+getResources().getString(R.string.lbl_nextl);
								mTxtVwWinning.setText(Html.fromHtml(first + middle + last));
							}
							// The profile and team images come from shared preferences, not from
							// the reply. Each loader hides its placeholder overlay once loading
							// ends, whatever the outcome.
							mImageLoader.displayImage(Utility.getSharedPrefStringData(this,Constants.USER_IMG), mImgVwProfile,mOptions,
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted(String imageUri, View view) {
										}

										@Override
										public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
											// On failure the overlay is still removed; the fail
											// drawable from mOptions then shows in its place.
											mImgVwDummyfirst.setVisibility(View.GONE);
										}

										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											mImgVwDummyfirst.setVisibility(View.GONE);
											
										}

										@Override
										public void onLoadingCancelled(String imageUri, View view) {
											mImgVwDummyfirst.setVisibility(View.GONE);
										}
									});
							
							mImageLoader.displayImage(Utility.getSharedPrefStringData(this,Constants.TEAMIMAGE), mImgVwTeam,mOptions,
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted(String imageUri, View view) {
										}

										@Override
										public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
											mImgVwDummySecond.setVisibility(View.GONE);
										}

										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											mImgVwDummySecond.setVisibility(View.GONE);
											
										}

										@Override
										public void onLoadingCancelled(String imageUri, View view) {
											mImgVwDummySecond.setVisibility(View.GONE);
										}
									});
						}
			}else{
				Utility.showToastMessage(ScoreCardActivity.this,getResources().getString(R.string.lbl_no));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	/**
	 * This method Handle Result AFter Facebook login
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The login started by FacebookLoginClass returns through this callback, so the result is
		// handed to the active Facebook session to finish signing in.
		Session.getActiveSession().onActivityResult(ScoreCardActivity.this,requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * This method call API for score board
	 */
	public  void callResultService(){
		if (Utility.isNetworkAvailable(this)) {
			// The score request is built from getParamsResult. Its reply lands in onComplete
			// without a rediectLink key, which sends it to the score branch.
			new ServerIntractorAsync(this,
					this.getString(R.string.please_wait_lbl), true,
					APIUtils.getBaseURL("utsvar-quiz-results"), getParamsResult(), APIUtils.REQUEST_TYPE.POST, this)
					.execute();
		} else {
			Utility.showNetworkNotAvailToast(this);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.total_score_facebook_textview:
			
			/*---Get Drawing Cache for share on facebook---*/
			getDrawingCache();
			// A screenshot of the current screen is read back from disk and posted as photo bytes.
			// If reading fails, data stays null and is put into the bundle as is.
			Bundle postParams = new Bundle();
			byte[] data = null;
			try {
				data = FileUtils.readFileToByteArray(new File(imagePath));
			} catch (IOException e) {
				e.printStackTrace();
			}
			postParams.putByteArray("photo", data);
			postParams.putBoolean("my_key", true);
			// The login helper is created on the first share tap and reused on later taps.
			if(fbLoginHelperClass==null)
			fbLoginHelperClass=new FacebookLoginClass(ScoreCardActivity.this);
			fbLoginHelperClass.facebookLogin(false,postParams);
			
			break;
		case R.id.total_score_leaderboard_textview:
			// When 'Leaderboard' button is clicked
			Bundle args = new Bundle();
			// The same bean is passed on under the objectans key that onCreate reads, so the
			// leaderboard gets the same quiz data.
			args.putParcelable("objectans", ansInfo);
			Intent mLeaderBIntent=new Intent(ScoreCardActivity.this,LeaderBoardActivity.class);
			mLeaderBIntent.putExtras(args);
			startActivity(mLeaderBIntent);
			break;
		// Continue is the way back out, because onBackPressed does nothing on this screen.
		case R.id.total_score_continue_textview:
			/*Finish result screen*/
			finish();
			
			break;
		case R.id.cross_icon_imgvw:
			/*Close the ads dialog*/
			mDialogShow.dismiss();
			
			break;
		case R.id.ads_image_imgvw:
			
			/*Open the ad link if one is available*/
			if (Utility.isNetworkAvailable(ScoreCardActivity.this)) {
				// A banner tap only logs and opens the link once an ad reply has stored a
				// non-empty redirect link.
				if(!mRedirectLink.equals("")){
					Map<String, String> articleParams = new HashMap<String, String>();
			        articleParams.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
			        articleParams.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
			        articleParams.put("Gender",Utility.getSharedPrefStringData(this,Constants.USER_GENDER));
					FlurryAgent.logEvent(mAdname+"CPC",articleParams);
					Utility.openLink(this, mRedirectLink);
					}
			} else {
				Utility.showNetworkNotAvailToast(this);
			}
			
			break;
		default:
			break;
		}

	}
	/*---Create Bitmap and store into the file for share on Facebook---*/
	private void getDrawingCache() {
		// The screenshot is taken only on the first call. Later shares reuse that file, so they
		// show the screen as it was at the first tap.
		if(imagePath.equalsIgnoreCase("")){
		View rootview ;
		
		rootview = findViewById(android.R.id.content);
		rootview.setDrawingCacheEnabled(true);
		Bitmap bm = rootview.getDrawingCache();
		// The content view's drawing cache is rounded at the corners and saved under a name from
		// the current time in milliseconds, for example 1700000000000.png; the returned path is
		// kept for reuse.
		imagePath=Utility.saveOutput(Utility.getRoundedCornerBitmap(bm, this) ,System.currentTimeMillis()+".png", this);
		}
	}
	
	/**
	 * This method return "HashMap" of Parameters required for the quiz results request
	 *  
	 * @return - Returns HashMap. 
	 */
	private HashMap<String, Object> getParamsResult() {

		Log.e("catId", "is" + ansInfo.getQuesId());
		// The parameters are user id, device token from the registration_id preference, quiz
		// category and team id, plus the answer lists below.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userId", Utility.getSharedPrefStringData(this, Constants.USER_ID));
		param.put("deviceToken", Utility.getSharedPrefStringData(this, "registration_id"));
		param.put("quizCatId", ansInfo.getQuizCatId());
		param.put("teamId",Utility.getSharedPrefStringData(this, Constants.TEAMID));
		
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, Object>> Bonuslist = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> Spotlist = new ArrayList<HashMap<String, Object>>();
		// Each main answer becomes a map with qId, qAnswer taken from getRightAns, and qRemTime.
		// qAnsList is always sent, even when it is empty.
		for (int j = 0; j < ansInfo.getQuestAnsList().size(); j++) {
			HashMap<String, String> ansList = new HashMap<String, String>();
			
			ansList.put("qId", ansInfo.getQuestAnsList().get(j)
					.getQuesId());
			
			ansList.put("qAnswer", ansInfo.getQuestAnsList()
					.get(j).getRightAns());
			ansList.put("qRemTime", ansInfo.getQuestAnsList()
					.get(j).getRemTime());
			list.add(ansList);
		}
		param.put("qAnsList", list);
		// The bonus and spot lists are added only when present and non-empty, so with 2 main
		// answers and no bonus answers the request has qAnsList with 2 maps and no bnsQAnsList key
		// at all.
		if(ansInfo.getBonusAnsList()!=null&& ansInfo.getBonusAnsList().size() > 0){
			for (int j = 0; j < ansInfo.getBonusAnsList().size(); j++) {
				HashMap<String, Object> ansList = new HashMap<String, Object>();
				ansList.put("qId", ansInfo.getBonusAnsList().get(j)
						.getQuesId());
				ansList.put("qAnswer", ansInfo.getBonusAnsList()
						.get(j).getRightAns());
				Log.e("answer", "is"+ansInfo.getBonusAnsList()
						.get(j).getRightAns());
				ansList.put("qRemTime", ansInfo.getBonusAnsList()
						.get(j).getRemTime());
				Bonuslist.add(ansList);
			}
			param.put("bnsQAnsList", Bonuslist);
		}
		if(ansInfo.getSpottAnsList()!=null&&ansInfo.getSpottAnsList().size() > 0){
			for (int j = 0; j < ansInfo.getSpottAnsList().size(); j++) {
				HashMap<String, Object> ansList = new HashMap<String, Object>();
				ansList.put("qId", ansInfo.getSpottAnsList().get(j)
						.getQuesId());
				ansList.put("qAnswer", ansInfo.getSpottAnsList()
						.get(j).getRightAns());
				Log.e("answer", "is"+ansInfo.getSpottAnsList()
						.get(j).getRightAns());
				ansList.put("qRemTime", ansInfo.getSpottAnsList()
						.get(j).getRemTime());
				Spotlist.add(ansList);
			}
			param.put("spotQAnsList", Spotlist);
		}
		return param;
	}
	/**
	 * The empty body keeps the back key from closing this screen; only Continue finishes it.
	 */
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen
	}

}
