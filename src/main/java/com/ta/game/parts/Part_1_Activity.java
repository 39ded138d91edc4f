/*
 * Intro screen for the multiple-choice part, built on BasePartActivity's fields and helpers.
 * onCreate reads the question and answer beans; with no questions it sets skipThis and goes
 * straight to MultipleChoiceQuizActivity without inflating a layout. Otherwise it binds the intro
 * views, and each onStart loads the banner ad, logs a Flurry view event and applies the theme. A
 * banner tap logs a click event and opens the redirect link in a viewer. Next starts the quiz only
 * when a network is available.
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
import com.ta.game.quiz.MultipleChoiceQuizActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class Part_1_Activity extends BasePartActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getting Intent bundle from previous screen
		bdl = getIntent().getExtras();
		if (bdl != null) {
			quesInfo = (QuesListDataBean) getIntent().getExtras()
					.getParcelable("objectques");
			ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable(
					"objectans");
			// Either a zero count or an empty list means there is nothing to introduce; skipThis
			// then keeps onCreate from inflating a layout and onStart from touching views that
			// were never bound.
			if (Integer.valueOf(quesInfo.getQuesCount()) == 0
					|| quesInfo.getQuesArrayList().size() == 0) {
				skipThis = true;
				Utility.setWhiteLoader(this);
				startQuize(MultipleChoiceQuizActivity.class);
				finish();
			}
		}
		// Reached with skipThis false when there are questions, and also when the intent carried
		// no extras at all.
		if (!skipThis) {
			// setting Screen Layout
			setContentView(R.layout.activity_part);
			initiViewReference();
		}
	}
	/**
	 * Initialize the View Components (TextView, ImageView)
	 * **/
	private void initiViewReference() {

		// initiate View Component
		ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		Utility.getProfileIcon(this, mImgVwProfileIcon);
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
		mRlytBg = (LinearLayout) findViewById(R.id.activity_part_screen_background_rl);
		mHeader = (LinearLayout) findViewById(R.id.header);

		// initiate View Component
		mImgVwPartCat = (ImageView) findViewById(R.id.part_cat_imgvw);
		mImgVwPartCat.setBackgroundResource(R.drawable.icon_general_knowladge_question);
		
		mImgVwBack = (ImageView) findViewById(R.id.row_part_back_imbgvw);
		mImgVwBanner = (ImageView) findViewById(R.id.part_banner_imgvw);
		mTxtVwPartTitle = (TextView) findViewById(R.id.part_cat_name_txtvw);
		mTxtVwPartDesp = (TextView) findViewById(R.id.part_cat_desp_txtvw);
		mTxtHeaderName = (TextView) findViewById(R.id.row_part_title_txtvw);
		mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_one));
		mTxtNext = (TextView) findViewById(R.id.row_part_next_txtvw);
		mTxtNext.setEnabled(true);
		mTxtVwPartTitle
				.setText(getResources().getString(R.string.lbl_obj_quest));
		mTxtVwPartDesp.setText(getResources().getString(
				R.string.lbl_obj_quest_desp));
		// Hidden, so the back-arrow case in onClick is not reached by tapping on this screen.
		mImgVwBack.setVisibility(View.GONE);

		// setting on click listener
		mImgVwBanner.setOnClickListener(this);
		mTxtNext.setOnClickListener(this);

		// setting Font 
		Utility.setFontGauthamBlack (this, mTxtVwPartTitle,mTxtNext);
		Utility.setFontHelvetica(this, mTxtVwPartDesp, mTxtHeaderName);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// onStart runs again whenever the screen returns, for example from the browser opened by
		// the banner, so the banner is reloaded and another view event is logged each time.
		if (!skipThis) {
			// load the Banner Ad
			mStrRedirectLink = quesInfo.getmAdRed();
			getImageLoaderInstance().displayImage(quesInfo.getmAdImage(),mImgVwBanner, getImageLoaderDisplayOptions());
			
			// Flurry event for banner view with user name, date of birth and gender
			Map<String, String> articleParams = new HashMap<String, String>();
			articleParams.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
			articleParams.put("DOB", Utility.getSharedPrefStringData(this, Constants.USERDOB));
			articleParams.put("Gender", Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
			// The event name is the ad name with "CPR" appended; banner clicks use the same name
			// with "CPC".
			FlurryAgent.logEvent(quesInfo.getAdName()+"CPR", articleParams);
			
			// Theme drawables are looked up in stringDrawableHashMap by the key names held in
			// ThemeSingleton and applied only when a key is set. Here this happens on every start;
			// Part 2 does it once at creation.
			if (ThemeSingleton.getInstance().customVarBackground != null
						&& !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
					mRlytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
									.get(ThemeSingleton.getInstance().customVarBackground));
				}
				if (ThemeSingleton.getInstance().customVarHeader != null
						&& !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
					mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
							.get(ThemeSingleton.getInstance().customVarHeader));
				}
		}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Handle click on Ad banner
		case R.id.part_banner_imgvw:
			// The click event carries name and gender, but not the date of birth sent with the
			// view event.
			if (mStrRedirectLink.length()>0) {
				
				// Flurry event for banner click with user name and gender
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("UserName", Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
				articleParams.put("Gender", Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
				FlurryAgent.logEvent(quesInfo.getAdName()+"CPC", articleParams);
				
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mStrRedirectLink));
				startActivity(intent);
			}
			break;

		// handleOn Quest
		case R.id.row_part_next_txtvw:

			try {
				// Disabled before the network check, so a double tap cannot start the quiz twice.
				// Without a network it is enabled again, so the user can retry.
				v.setEnabled(false);
				// check for internet connection of the device
				if (Utility.isNetworkAvailable(this)) {
					// Start the Quest with parameters
					if (quesInfo != null
							&& quesInfo.getQuesArrayList().size() > 0) {
						startQuize(MultipleChoiceQuizActivity.class);
						finish();
					}
				} else {
					Utility.showNetworkErrorToast(this);
					v.setEnabled(true);
				}
			} catch (Exception e) {

			}
			break;

		// handle back button to finish current activity
		case R.id.row_part_back_imbgvw:
			finish();
			break;

		}
	}

}
