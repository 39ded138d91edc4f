/*
 * Shows the intro screen for the spot-the-difference part and leads from it to
 * SpotTheDifferenceActivity. Unlike the bonus round, the banner data comes from the question bean
 * itself (image, redirect link and ad name), so no server request is made. onCreate reads the
 * beans from the intent. When the part has no questions and a network is up, it skips straight to
 * the quiz; otherwise it binds the shared part layout. onStart then loads the banner and sets the
 * redirect link that onClick reads, and Next checks the network again before starting the quiz.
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
import com.ta.game.quiz.SpotTheDifferenceActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class Part_7_Activity extends BasePartActivity implements View.OnClickListener 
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
			
			// A part with no questions skips this screen when a network is available. Otherwise
			// the user sees an error toast and the screen is shown, its Next starting the quiz
			// once the network is back.
			if (Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0) 
			{
				if (Utility.isNetworkAvailable(this)) 
				{
					skipThis = true;
					if (quesInfo != null)
					{
						startQuize(SpotTheDifferenceActivity.class);
						finish();
					}
				}
				else
				{
					Utility.showNetworkErrorToast(Part_7_Activity.this);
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
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
		// The header image is hidden, keeping its space, only when a non-empty user image is
		// stored in shared preferences.
		if(Utility.getSharedPrefStringData(this, Constants.USER_IMG) != null && !Utility.getSharedPrefStringData(this, Constants.USER_IMG).isEmpty())
		{
			mImgVmProfileHdr.setVisibility(View.INVISIBLE);
		}
		mImgVwPartCat = (ImageView)findViewById(R.id.part_cat_imgvw);
		// The spot-the-difference icon is set as the category view's background rather than its
		// image.
		mImgVwPartCat.setBackgroundResource(R.drawable.spot_the_difference);
		mImgVwBack = (ImageView)findViewById(R.id.row_part_back_imbgvw);
		mImgVwBanner = (ImageView)findViewById(R.id.part_banner_imgvw);
		mTxtVwPartTitle = (TextView)findViewById(R.id.part_cat_name_txtvw);
		mTxtVwPartDesp = (TextView)findViewById(R.id.part_cat_desp_txtvw);
		mTxtHeaderName = (TextView)findViewById(R.id.row_part_title_txtvw);
		mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_seven));
		mTxtNext = (TextView)findViewById(R.id.row_part_next_txtvw);
		
		mTxtVwPartTitle.setText(getResources().getString(R.string.lbl_part_seven_cat));
		mTxtVwPartDesp.setText(getResources().getString(R.string.lbl_part_seven_desp));
		
		// Hide back button
		mImgVwBack.setVisibility(View.GONE);
		
		// Add click listener to banner and next
		mImgVwBanner.setOnClickListener(this);
		mTxtNext.setOnClickListener(this);
		
		// onClick disables Next on tap and enables it again only on the offline path.
		mTxtNext.setEnabled(true);
		mRlytBg = (LinearLayout)findViewById(R.id.activity_part_screen_background_rl);
		mHeader = (LinearLayout)findViewById(R.id.header);
		
		// A theme background applies only for a non-empty key. A key absent from the drawable map
		// gives null, which clears the background.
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
	
	/**
	 * Runs on every start, including a return from the viewer opened by a banner tap, so the
	 * banner is reloaded and the link re-read each time. The skipThis guard keeps it from touching
	 * views that were never bound.
	 */
	@Override
	protected void onStart() 
	{
		super.onStart();
		if (!skipThis) 
		{
			mStrRedirectLink = quesInfo.getmAdRed();
			getImageLoaderInstance().displayImage(quesInfo.getmAdImage(), mImgVwBanner, getImageLoaderDisplayOptions());
			
			Map<String, String> articleParams1 = new HashMap<String, String>();
			articleParams1.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
			articleParams1.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
			articleParams1.put("Gender", Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
		}
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.row_part_back_imbgvw:
				finish();
				
				
			case R.id.part_banner_imgvw:
				// mStrRedirectLink is set in onStart from the bean, so a bean with an empty
				// redirect link makes the banner do nothing.
				if (mStrRedirectLink.length() > 0) 
				{
					Map<String, String> articleParams1 = new HashMap<String, String>();
					articleParams1.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
					articleParams1.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
					articleParams1.put("Gender", Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
					
					// The event name is the bean's ad name plus "CPC", e.g. "SpringCPC", with the
					// user's name, date of birth and gender as parameters.
					FlurryAgent.logEvent(quesInfo.getAdName()+"CPC", articleParams1);
					Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(mStrRedirectLink));
					startActivity(intent);
				}
				
				break;
				
			case R.id.row_part_next_txtvw:
				try 
				{
					// Disabling Next first ignores repeated taps while the quiz is being started.
					v.setEnabled(false);
					
					// Check network availability
					if (Utility.isNetworkAvailable(this))
					{
						// A part without questions reaches here only when it was opened offline;
						// its quiz screen then moves on to the next part, as the skip in onCreate
						// does.
						if (quesInfo != null) 
						{
							startQuize(SpotTheDifferenceActivity.class);
							finish();
						}
					}
					else
					{
						// When offline, the user stays on this screen after the error toast, and
						// Next is enabled again for a retry.
						Utility.showNetworkErrorToast(this);
						v.setEnabled(true);
					}
					
				} 
				catch (Exception e) 
				{
					// After a caught exception, Next stays disabled because only the offline path
					// enables it again.
					e.printStackTrace();
				}
				break;
				
			default:
				break;
		}
	}
}
