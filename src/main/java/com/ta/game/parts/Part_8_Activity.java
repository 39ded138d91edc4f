/*
 * Shows the intro screen for the video-question part and leads from it to VideoQuizActivity. It
 * follows the same flow as the spot-the-difference screen: onCreate skips straight to the quiz
 * when the part has no questions and a network is up, and otherwise binds the shared part layout.
 * The banner image, redirect link and ad name come from the question bean. onStart reloads the
 * banner and logs a Flurry event each time the screen starts, and Next checks the network before
 * starting the quiz.
 */
package com.ta.game.parts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ta.game.quiz.VideoQuizActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class Part_8_Activity extends BasePartActivity implements View.OnClickListener 
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part);
		
		/** Get extra data **/
		bdl = getIntent().getExtras();
		
		if (bdl != null) 
		{
			quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable("objectques");
			ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable("objectans");
			
			// A zero count or an empty question list both count as no questions. Integer.valueOf
			// throws on a non-numeric count.
			if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) 
			{
				if (Utility.isNetworkAvailable(this)) 
				{
					skipThis = true;
					
					Utility.setWhiteLoader(Part_8_Activity.this);
					startQuize(VideoQuizActivity.class);
					finish();
				}
				else
				{
					// Offline, skipThis stays false, so the screen is bound after this toast. Its
					// Next button then starts the quiz once a network is available.
					Utility.showNetworkErrorToast(this);
				}
			}
		}
		
		if (!skipThis) 
		{
			initiViewReference();
		}
	}
	
	/** Initiate the view reference **/
	private void initiViewReference()
	{
		ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		Utility.getProfileIcon(this, mImgVwProfileIcon);
		
		mRlytBg = (LinearLayout)findViewById(R.id.activity_part_screen_background_rl);
		mHeader = (LinearLayout)findViewById(R.id.header);
		// Only bound here; this screen does not change the header image's visibility.
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
		mImgVwPartCat = (ImageView)findViewById(R.id.part_cat_imgvw);
		mImgVwPartCat.setBackgroundResource(R.drawable.icon_video_question);
		mImgVwBack = (ImageView)findViewById(R.id.row_part_back_imbgvw);
		mImgVwBanner = (ImageView)findViewById(R.id.part_banner_imgvw);
		mTxtVwPartTitle = (TextView)findViewById(R.id.part_cat_name_txtvw);
		mTxtVwPartDesp = (TextView)findViewById(R.id.part_cat_desp_txtvw);
		mTxtHeaderName = (TextView)findViewById(R.id.row_part_title_txtvw);
		mTxtNext = (TextView)findViewById(R.id.row_part_next_txtvw);
		
		mTxtVwPartTitle.setText(getResources().getString(R.string.lbl_part_eight_cat));
		mTxtVwPartDesp.setText(getResources().getString(R.string.lbl_part_eight_desp));
		mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_eight));
		
		// Hide back button
		mImgVwBack.setVisibility(View.GONE);
		
		// Add click listener to banner and next
		mImgVwBanner.setOnClickListener(this);
		mTxtNext.setOnClickListener(this);
		
		// Next starts enabled; onClick disables it on tap and enables it again only when offline.
		mTxtNext.setEnabled(true);
		
		// A theme background applies only for a non-empty key. A key missing from the drawable map
		// yields null, which clears the background.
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
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}
	
	/**
	 * When onCreate finishes the activity, Android goes straight to onDestroy, so this runs only
	 * for a shown screen. It runs on every start, so returning from the banner's viewer reloads
	 * the banner and logs the event again.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		mStrRedirectLink = quesInfo.getmAdRed();
		getImageLoaderInstance().displayImage(quesInfo.getmAdImage(), mImgVwBanner, getImageLoaderDisplayOptions());
		
		Map<String, String> articleParams1 = new HashMap<String, String>();
		articleParams1.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
		articleParams1.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
		articleParams1.put("Gender", Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
		
		// The event name is the bean's ad name plus "CPR", e.g. "SpringCPR", with the user's name,
		// date of birth and gender taken from shared preferences.
		FlurryAgent.logEvent(quesInfo.getAdName()+"CPR", articleParams1);
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.part_banner_imgvw:
				// A bean with an empty redirect link makes tapping the banner do nothing.
				if (mStrRedirectLink.length() > 0) 
				{
					Map<String, String> articleParams1 = new HashMap<String, String>();
					articleParams1.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
					articleParams1.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
					articleParams1.put("Gender", Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
					
					// The same ad name as the start event, with "CPC" appended, e.g. "SpringCPC".
					FlurryAgent.logEvent(quesInfo.getAdName()+"CPC", articleParams1);
					Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(mStrRedirectLink));
					startActivity(intent);
				}
				
				break;
				
			case R.id.row_part_next_txtvw:
				try 
				{
					// Disabling Next first ignores repeated taps while the video quiz is being
					// started.
					v.setEnabled(false);
					
					// Check network availability
					if (Utility.isNetworkAvailable(this))
					{
						// Here the quiz starts whether or not the part has questions, as in the
						// skip path of onCreate.
						startQuize(VideoQuizActivity.class);
						finish();
					}
					else
					{
						// When offline, the screen stays and Next is enabled again after the
						// toast, for a retry.
						Utility.showNetworkErrorToast(this);
						v.setEnabled(true);
					}
					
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
}
