/*
 * Shows four captioned pictures for a quiz bonus round and fetches the next questions for the one
 * the user taps. onCreate reads the question and answer beans from the intent extras. If there are
 * no regular questions, it forwards straight to MultipleChoiceQuizActivity and finishes. Otherwise
 * it binds the views, sets up the image loader and posts a request for the picture list; the
 * String callback parses that list into imgDataArrayList and fills the captions and images. A tap
 * sends the picture's imageId in a second request; the model callback opens the multiple choice
 * quiz when questions come back, and then finishes this screen.
 */
package com.ta.game.quiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ta.components.CustomProgressDialog;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.parsers.QuesListParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both requests report back through this class as IAsyncCaller: the picture-list request is read
 * in the String overload of onComplete, and the bonus request, built with a QuesListParser, is
 * handled in the IModel overload.
 */
public class BonusQuizLandingScreenActivity extends Activity implements View.OnClickListener,IAsyncCaller{

	//UIL
	ImageLoader mImageLoader;
	//program defined
	private Bundle bdl;
	//int
	protected int loadedImageCount=0;
	//boolean
	boolean skipThis=false;
	//UIL
	DisplayImageOptions mOptions;
	//objects
	QuesListDataBean quesInfo;
	AnsListDataBean ansInfo;

	//Array list
	ArrayList<HashMap<String, String>> imgDataArrayList=new ArrayList<HashMap<String,String>>();
	/**
	 * Filled in initView in the order first to fourth, the same index order that setGameData and
	 * onClick use.
	 */
	private ArrayList<ImageView> aLImages=new ArrayList<ImageView>();

	//Layouts
	RelativeLayout mHeader;
	LinearLayout mLyrLytBg;
	
	private ImageView mImgFirstImage,mImgSecoImage,mImgThirdImage,mImgFourImage;
	private TextView mTxtVwOne,mTxtVwTwo,mTxtVwThree,mTxtVwFour;

	//Progress
	CustomProgressDialog mCustomProgressDialog;
	
	//DisplayMetrics
	DisplayMetrics displaymetrics =new DisplayMetrics();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonus_round_xml);
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		bdl=getIntent().getExtras();
		if(bdl!=null){
			quesInfo=getIntent().getExtras().getParcelable("objectques");
			ansInfo=getIntent().getExtras().getParcelable("objectans");
			// no regular questions: go straight to the multiple choice quiz
			if(Integer.valueOf(quesInfo.getQuesCount())==0||quesInfo.getQuesArrayList().size()==0){
				skipThis=true;
				Utility.setWhiteLoader(this);
				Bundle args=new Bundle();
				args.putParcelable("objectques",quesInfo);
				args.putParcelable("objectans", ansInfo);
				Intent nextQuesIntent=new Intent(this,MultipleChoiceQuizActivity.class);
				nextQuesIntent.putExtras(args);
				// Same extras and keys as the navigation in onComplete(IModel), so the quiz screen
				// receives the same data whichever path reaches it.
				nextQuesIntent.putExtra("bonus", "bonus");
				startActivity(nextQuesIntent);
				// Together with skipThis, this stops the rest of onCreate from inflating views or
				// sending a request.
				finish();
			}
		}
		if(!skipThis){
			initView();
			// The loader and options must exist before the response reaches setGameData, so this
			// call comes before the request is sent.
			getImageLoader();
			getServerData();
		}
	}

	private void getServerData() {
			if (Utility.isNetworkAvailable(this)) {
				// No parser is passed here, so the raw response text is handled in
				// onComplete(String, boolean).
				new ServerIntractorAsync(this,getString(R.string.please_wait_lbl),true, APIUtils.getBaseURL("utsvar-quiz-questions"), getServerDataParams(), APIUtils.REQUEST_TYPE.POST, this).execute();
			} else {
				Utility.showNetworkNotAvailToast(this);
			}
		
	}
	
	private HashMap<String, Object> getServerDataParams() {
		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		// Fixed partId "6" and an empty deviceToken; userId is read from shared preferences under
		// Constants.USER_ID.
		mHmap.put("partId", "6");
		mHmap.put("quizCatId", ansInfo.getQuizCatId());
		mHmap.put("deviceToken", "");
		mHmap.put("userId",Utility.getSharedPrefStringData(this, Constants.USER_ID));
		return mHmap;
	}

	private void setGameData() {
		// Expects at least four entries. With fewer, one of these get calls throws before any
		// image load starts.
		mTxtVwOne.setText(imgDataArrayList.get(0).get("description"));
		mTxtVwTwo.setText(imgDataArrayList.get(1).get("description"));
		mTxtVwThree.setText(imgDataArrayList.get(2).get("description"));
		mTxtVwFour.setText(imgDataArrayList.get(3).get("description"));
		// Runs for every entry and pairs entry i with aLImages i, so the list is expected to hold
		// exactly four entries.
		for(int i=0;imgDataArrayList.size()>i;i++){
			mImageLoader.displayImage(imgDataArrayList.get(i).get("imageUrl"), aLImages.get(i), mOptions, new ImageLoadingListener() {



				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The first load to start creates the single dialog that all four listeners
					// share and later dismiss; later starts reuse it.
					if(mCustomProgressDialog==null){
						mCustomProgressDialog=new CustomProgressDialog(BonusQuizLandingScreenActivity.this,getResources().getString(R.string.please_wait_lbl));
						mCustomProgressDialog.setCancelable(false);
					}

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
					Toast.makeText(BonusQuizLandingScreenActivity.this, "Loading failed due to "+failReason, Toast.LENGTH_SHORT).show();	
					// One failed load dismisses the shared dialog even while other images are
					// still loading.
					mCustomProgressDialog.dismissDialog();

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					if (loadedImage != null) {

						// Counts only the loads that returned a bitmap. The dialog closes when
						// the third one arrives, for example after loads 1, 2 and 3 succeed,
						// whichever finishes last.
						loadedImageCount=loadedImageCount+1;
						// Only the third success dismisses the dialog. A fourth success does
						// nothing, and neither does a third one while the dialog is not visible.
						if(loadedImageCount==3&&mCustomProgressDialog.isVisible()){
							mCustomProgressDialog.dismissDialog();
						}

					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					Toast.makeText(BonusQuizLandingScreenActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
					mCustomProgressDialog.dismissDialog();
				}
			});
		}

	}

	private void getImageLoader() {
		//Context set on UIL classes
		mImageLoader=ImageLoader.getInstance();
		// Runs on the singleton loader each time this screen is created.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(BonusQuizLandingScreenActivity.this));

		//UIL for option
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(null)
		.showImageOnFail(null)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true) 
		.build();

	}

	private void initView() {
		// initialising image views
		ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		Utility.getProfileIcon(this, mImgVwProfileIcon);
		mImgFirstImage=(ImageView)findViewById(R.id.bonus_one_imgvw);
		mImgSecoImage=(ImageView)findViewById(R.id.bonus_two_imgvw);
		mImgThirdImage=(ImageView)findViewById(R.id.bonus_three_imgvw);
		mImgFourImage=(ImageView)findViewById(R.id.bonus_four_imgvw);
		//Layouts
		mLyrLytBg=(LinearLayout)findViewById(R.id.activity_bonus_round_background_ll);
		aLImages.add(mImgFirstImage);
		aLImages.add(mImgSecoImage);
		aLImages.add(mImgThirdImage);
		aLImages.add(mImgFourImage);

		//initialising TextViews
		mTxtVwOne=(TextView)findViewById(R.id.bonus_one_textvw);
		mTxtVwTwo=(TextView)findViewById(R.id.bonus_two_textvw);
		mTxtVwThree=(TextView)findViewById(R.id.bonus_three_textvw);
		mTxtVwFour=(TextView)findViewById(R.id.bonus_four_textvw);

		//setting click listeners for image views
		mImgFirstImage.setOnClickListener(this);
		mImgSecoImage.setOnClickListener(this);
		mImgThirdImage.setOnClickListener(this);
		mImgFourImage.setOnClickListener(this);

		mHeader=(RelativeLayout) findViewById(R.id.header);
		// Theme drawables are looked up by key in stringDrawableHashMap, and only when the key is
		// set and non-empty; otherwise the layout's own background stays.
		if(ThemeSingleton.getInstance().customVarBackground!=null&&!ThemeSingleton.getInstance().customVarBackground.isEmpty()){
			mLyrLytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		}
		if(ThemeSingleton.getInstance().customVarHeader!=null&&!ThemeSingleton.getInstance().customVarHeader.isEmpty()){
			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
		}

		/**
		 * setting font
		 * */
		Utility.setFontGauthamBlack(this, mTxtVwOne, mTxtVwTwo, mTxtVwThree, mTxtVwFour, (TextView)findViewById(R.id.bonus_round_ins_txtvw));
		
		Utility.setFontHelvetica(this, (TextView)findViewById(R.id.game_title_txtvw));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each picture maps to a fixed index, from 0 to 3. A tap before the list arrives does
		// nothing. A missing or non-numeric imageId makes Integer.valueOf throw
		// NumberFormatException, which the empty catch swallows.
		case R.id.bonus_one_imgvw:
			try{
				if(imgDataArrayList!=null&&imgDataArrayList.size()>0){
					getBonusData(Integer.valueOf(imgDataArrayList.get(0).get("imageId")));
				}
			}catch(ArrayIndexOutOfBoundsException e){
				e.printStackTrace();
			}catch(Exception e){
			}
			break;
		case R.id.bonus_two_imgvw:
			try{
				if(imgDataArrayList!=null&&imgDataArrayList.size()>0){
					getBonusData(Integer.valueOf(imgDataArrayList.get(1).get("imageId")));
				}
			}catch(ArrayIndexOutOfBoundsException e){
				e.printStackTrace();
			}catch(Exception e){
			}
			break;
		case R.id.bonus_three_imgvw:
			try{
				if(imgDataArrayList!=null&&imgDataArrayList.size()>0){
					getBonusData(Integer.valueOf(imgDataArrayList.get(2).get("imageId")));
				}
			}catch(ArrayIndexOutOfBoundsException e){
				e.printStackTrace();
			}catch(Exception e){
			}
			break;
		case R.id.bonus_four_imgvw:
			try{
				if(imgDataArrayList!=null&&imgDataArrayList.size()>0){
					getBonusData(Integer.valueOf(imgDataArrayList.get(3).get("imageId")));
				}
			}catch(ArrayIndexOutOfBoundsException e){
				e.printStackTrace();
			}catch(Exception e){
			}
			break;

		default:
			break;
		}
	}

	private void getBonusData(int imageId) {
		if(imgDataArrayList!=null&&imgDataArrayList.size()>0){

			// When this check fails, the network error toast is shown instead of the not-available
			// toast.
			if (Utility.isNetworkAvailable(this)) {
				if (Utility.isNetworkAvailable(this)) {
					// The QuesListParser turns the response into a model that is handled by
					// onComplete(IModel, String, boolean).
					new ServerIntractorAsync(this,getString(R.string.please_wait_lbl),true, APIUtils.getBaseURL("bonus-quiz-questions"), getParamsBonus(imageId), APIUtils.REQUEST_TYPE.POST, this,new QuesListParser()).execute();
				} else {
					Utility.showNetworkNotAvailToast(this);
				}
			} else {
				Utility.showNetworkErrorToast(this);
			}
		}

	}
	private HashMap<String, Object> getParamsBonus(int imageId) {
		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		mHmap.put("partId", "6");
		// Screen size in pixels, taken from displaymetrics as read in onCreate.
		mHmap.put("width", displaymetrics.widthPixels);
		mHmap.put("height", displaymetrics.heightPixels);
		mHmap.put("quizCatId", ansInfo.getQuizCatId());
		mHmap.put("deviceToken", "");
		mHmap.put("userId",Utility.getSharedPrefStringData(this, Constants.USER_ID));
		// The id of the tapped picture, parsed from its map entry.
		mHmap.put("imageId", imageId);
		return mHmap;
	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// check if result is an object of "com.ta.model.Error"
		if (object instanceof  com.ta.model.Error) {
			Utility.showToastMessage(this, ((com.ta.model.Error)object).getError());
		}
		else if(object!=null){
			if(object instanceof QuesListDataBean) {
				// Replaces the bean that came with the intent, so the quiz receives the bonus
				// questions instead.
				quesInfo=(QuesListDataBean) object;
				// With an empty question list nothing is started, but the next line still closes
				// this screen.
				if (quesInfo.getQuesArrayList().size()>0) {
					Bundle args=new Bundle();
					args.putParcelable("objectques",quesInfo);
					args.putParcelable("objectans", ansInfo);
					Intent nextQuesIntent=new Intent(this,MultipleChoiceQuizActivity.class);
					nextQuesIntent.putExtras(args);
					nextQuesIntent.putExtra("bonus", "bonus");
					startActivity(nextQuesIntent);
				}
				finish();
			}
		}
	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message, boolean status) {

	}

	@Override
	public void onComplete(String message, boolean status) {
		// A false status is ignored, which leaves the pictures empty.
		if (status) {
			try {
				JSONObject mJO=new JSONObject(message);
				// Expects {"Result":{"questions":[...]}}; optString stores an empty string for any
				// key an entry lacks.
				JSONObject mInnerJO=mJO.getJSONObject("Result");
				JSONArray mJarray=mInnerJO.getJSONArray("questions");
				for(int i=0;mJarray.length()>i;i++){
					JSONObject obj=mJarray.getJSONObject(i);
					HashMap<String, String> map=new HashMap<String, String>();
					map.put("imageId", obj.optString("imageId"));
					map.put("imageUrl", obj.optString("imageUrl"));
					map.put("description",obj.optString("description"));
					imgDataArrayList.add(map);
				}
				// setGameData runs only after the whole array parsed and yielded at least one
				// entry.
				if(imgDataArrayList!=null&&imgDataArrayList.size()>0){
					setGameData();	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	

}
