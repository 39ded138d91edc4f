/*
 * Shows the intro screen for the bonus-round part and leads from it to
 * BonusQuizLandingScreenActivity. onCreate reads the question and answer beans from the intent
 * extras. If the part has no questions, it starts the bonus quiz at once, with no network check,
 * and finishes. It also sets skipThis so that no views are bound. Otherwise initiViewReference
 * fills the shared part layout, applies theme backgrounds and fonts, and last asks the server for
 * an ad banner, with this activity as the callback. The string onComplete then shows the banner
 * and stores the redirect link and ad name that onClick uses when the banner is tapped.
 */
package com.ta.game.parts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.game.quiz.BonusQuizLandingScreenActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Part_6_BonusRoundActivity extends BasePartActivity implements IAsyncCaller, View.OnClickListener
{
	/**
	 * Ad name from the last successful banner reply, set in onComplete together with the redirect
	 * link, and prefixed to the click event name.
	 */
	private String mAdName = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part);
		
		// Fills displaymetrics, which getParam later reads for the width and height sent with the
		// banner request.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		/** Get extra data **/
		bdl = getIntent().getExtras();
		
		if (bdl != null) 
		{
			quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable("objectques");
			ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable("objectans");
			
			// Integer.valueOf parses the count string, so a non-numeric count throws
			// NumberFormatException. Either test alone skips the screen: a count of "3" with an
			// empty question list still skips.
			if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) 
			{
				// Set before returning so the block below binds no views and sends no banner
				// request while this activity is finishing.
				skipThis = true;
				Utility.setWhiteLoader(Part_6_BonusRoundActivity.this);
				startQuize(BonusQuizLandingScreenActivity.class);
				finish();
			}
		}
		
		if (!skipThis) 
		{
			initiViewReference();
		}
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
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/** Initiate the view reference **/
	private void initiViewReference()
	{
		ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		Utility.getProfileIcon(this, mImgVwProfileIcon);
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
		// The shared preference is read twice, once for null and once for emptiness. INVISIBLE
		// hides the header image but keeps its space in the layout.
		if(Utility.getSharedPrefStringData(this, Constants.USER_IMG) != null && !Utility.getSharedPrefStringData(this, Constants.USER_IMG).isEmpty())
		{
			mImgVmProfileHdr.setVisibility(View.INVISIBLE);
		}
		mImgVwPartCat = (ImageView)findViewById(R.id.part_cat_imgvw);
		mImgVwPartCat.setBackgroundResource(R.drawable.icon_bonus_round);
		mImgVwBack = (ImageView)findViewById(R.id.row_part_back_imbgvw);
		mImgVwBanner = (ImageView)findViewById(R.id.part_banner_imgvw);
		mTxtVwPartTitle = (TextView)findViewById(R.id.part_cat_name_txtvw);
		mTxtVwPartDesp = (TextView)findViewById(R.id.part_cat_desp_txtvw);
		mTxtHeaderName = (TextView)findViewById(R.id.row_part_title_txtvw);
		mTxtNext = (TextView)findViewById(R.id.row_part_next_txtvw);
		
		
		mTxtVwPartTitle.setText(getResources().getString(R.string.lbl_part_six_cat));
		mTxtVwPartDesp.setText(getResources().getString(R.string.lbl_part_six_desp));
		mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_six));
		
		// Hide back button
		mImgVwBack.setVisibility(View.GONE);
		
		// Add click listener to banner and next
		mImgVwBanner.setOnClickListener(this);
		mTxtNext.setOnClickListener(this);
		
		// onClick disables Next on tap, which blocks a second tap while the quiz is being started.
		mTxtNext.setEnabled(true);
		
		mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_six));
		
		
		mRlytBg = (LinearLayout)findViewById(R.id.activity_part_screen_background_rl);
		mHeader = (LinearLayout)findViewById(R.id.header);
		
		// The theme key must be non-null and non-empty. The drawable is then looked up by that
		// key, and a key absent from the map yields null, which clears the background.
		if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) 
		{
			mRlytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		}
		
		if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty()) 
		{
			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
		}
		
		// Set typeface
		Utility.setFontGauthamBlack(this, mTxtVwPartTitle, mTxtNext);
		Utility.setFontHelvetica(this, mTxtVwPartDesp, mTxtHeaderName);
		
		// Called last, after mImgVwBanner is bound, because onComplete loads the banner image into
		// that view.
		getBannerData();
	}
	
	/** Call Method To Get Banner Data **/
	private void getBannerData()
	{
		if (Utility.isNetworkAvailable(this))
		{
			// POSTs the map from getParam to the getAdServerNew endpoint. The reply comes back
			// through the string onComplete overload.
			ServerIntractorAsync serverMgrAsync = new ServerIntractorAsync(this,getString(R.string.please_wait_lbl), true, APIUtils.getBaseURL("getAdServerNew"), getParam(), APIUtils.REQUEST_TYPE.POST, this);
			serverMgrAsync.execute();
		}
		else
		{
			// With no network, no request is sent, so the banner stays empty and the redirect link
			// keeps whatever value it already had.
			Utility.showNetworkNotAvailToast(this);
		}
	}
	
	/** Param for add banner data api calling **/
	private HashMap<String, Object> getParam() 
	{
		HashMap<String, Object> param = new HashMap<String, Object>();
		
		param.put("width", displaymetrics.widthPixels);
		param.put("height", displaymetrics.heightPixels);
		param.put("userId", Utility.getSharedPrefStringData(this, Constants.USER_ID));
		param.put("deviceToken", "");

		return param;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.part_banner_imgvw:
				// Acts only on a non-empty link. A reply without a rediectLink key gives "" from
				// optString, so tapping the banner then does nothing.
				if (mStrRedirectLink.length() > 0) 
				{
					Map<String, String> articleParams1 = new HashMap<String, String>();
					articleParams1.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
					articleParams1.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
					articleParams1.put("Gender", Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
					// The event name is the ad name plus "CPC", e.g. an ad named "Spring" logs
					// "SpringCPC". The user's first name, date of birth and gender from shared
					// preferences go along as parameters.
					FlurryAgent.logEvent(mAdName+"CPC", articleParams1);
					
					Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(mStrRedirectLink));
					startActivity(intent);
				}
				
				break;
				
			case R.id.row_part_next_txtvw:
				try 
				{
					// If starting the quiz throws, the exception is caught and ignored below, and
					// Next then stays disabled.
					v.setEnabled(false);
					
					startQuize(BonusQuizLandingScreenActivity.class);
					finish();
					
				} 
				catch (Exception e) 
				{
				}
				break;
				
			case R.id.row_part_back_imbgvw:
				finish();
				break;
				
			default:
				break;
		}
	}

	/**
	 * The model-based IAsyncCaller callbacks do nothing here; the banner request is handled only
	 * by the string overload.
	 */
	@Override
	public void onComplete(IModel object, String message, boolean status)
	{
		
	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status)
	{
		
	}

	@Override
	public void onComplete(String message, boolean status)
	{
		Log.e("server msg", message);
		if (status)
		{
			try
			{
				// The reply must be an object holding a "Result" object. If "Result" is absent, a
				// JSONException is thrown and printed, and the link and banner stay unchanged.
				// Missing inner keys read as "" through optString.
				JSONObject response = new JSONObject(message);
				JSONObject objResult = response.getJSONObject("Result");
				
				mStrRedirectLink = objResult.optString("rediectLink");
				getImageLoaderInstance().displayImage(objResult.optString("uploadUrl"), mImgVwBanner, getImageLoaderDisplayOptions());
				
				Map<String, String> articleParams1 = new HashMap<String, String>();
				articleParams1.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
				articleParams1.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
				articleParams1.put("Gender", Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
				
				mAdName = objResult.optString("name");
				
				// Reads the same name just stored in mAdName, so a banner named "Spring" logs
				// "SpringCPR" here and "SpringCPC" on a later tap.
				FlurryAgent.logEvent(objResult.optString("name")+"CPR", articleParams1);
				
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		else
		{
			// A failed request shows a toast from the lbl_noadds string and leaves the banner
			// empty.
			Utility.showToastMessage(this, getResources().getString(
					R.string.lbl_noadds));
		}
		
	}
}
