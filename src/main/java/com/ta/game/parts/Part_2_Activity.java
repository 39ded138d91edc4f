/*
 * Intro screen for the face-mix part, built like Part_1_Activity on BasePartActivity's fields and
 * helpers. It differs in order and checks: the layout is inflated before the extras are read, and
 * the jump straight to FaceMixQuizActivity for an empty question list also needs a network. The
 * theme is applied once while the views are bound, and onStart logs the banner view without
 * checking skipThis. Banner taps log a "CPC" event with name, date of birth and gender, then open
 * the redirect link.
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
import com.ta.game.quiz.FaceMixQuizActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class Part_2_Activity extends BasePartActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated before the extras are checked, so even the skip path sets a layout.
		setContentView(R.layout.activity_part);

		bdl = getIntent().getExtras();
		if (bdl != null) {
			quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable(
					"objectques");
			ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable(
					"objectans");
			// With no questions and no network, a toast is shown, skipThis stays false and the
			// intro is shown as usual.
			if(Integer.valueOf(quesInfo.getQuesCount())==0||quesInfo.getQuesArrayList().size()==0){
				if (Utility.isNetworkAvailable(this)) {
					skipThis = true;
					Utility.setWhiteLoader(this);
					startQuize(FaceMixQuizActivity.class);
					finish();
				} else {
					Utility.showNetworkErrorToast(this);
				}
			}
		}
		if (!skipThis) {
			initiViewReference();
		}

	}

	/*** Initialize The View Component View Reference */
	private void initiViewReference() {
		ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		Utility.getProfileIcon(this, mImgVwProfileIcon);
		mRlytBg = (LinearLayout) findViewById(R.id.activity_part_screen_background_rl);
		mHeader = (LinearLayout) findViewById(R.id.header);
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
		mImgVwPartCat = (ImageView) findViewById(R.id.part_cat_imgvw);
		mImgVwPartCat.setBackgroundResource(R.drawable.icon_face_mix_question);
		mImgVwBack = (ImageView) findViewById(R.id.row_part_back_imbgvw);
		mImgVwBanner = (ImageView) findViewById(R.id.part_banner_imgvw);
		mTxtVwPartTitle = (TextView) findViewById(R.id.part_cat_name_txtvw);
		mTxtVwPartDesp = (TextView) findViewById(R.id.part_cat_desp_txtvw);
		mTxtHeaderName = (TextView) findViewById(R.id.row_part_title_txtvw);
		mTxtNext = (TextView) findViewById(R.id.row_part_next_txtvw);

		mTxtVwPartTitle.setText(getResources().getString(R.string.lbl_part_two_cat));
		mTxtVwPartDesp.setText(getResources().getString(R.string.lbl_part_two_desp));
		mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_two));
		mImgVwBack.setVisibility(View.GONE);
		// Banner and Next share this activity's onClick, which tells them apart by view id.
		mImgVwBanner.setOnClickListener(this);
		mTxtNext.setOnClickListener(this);
		mTxtNext.setEnabled(true);

		// Applied once here, unlike Part 1, which applies the theme again on each onStart.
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

		Utility.setFontGauthamBlack(this, mTxtVwPartTitle, mTxtNext);
		Utility.setFontHelvetica(this, mTxtVwPartDesp, mTxtHeaderName);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * No skipThis guard is needed here: an activity that calls finish() in onCreate goes straight
	 * to onDestroy, and onStart does not run.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// load Ad Banner
		mStrRedirectLink = quesInfo.getmAdRed();
		getImageLoaderInstance().displayImage(quesInfo.getmAdImage(),
				mImgVwBanner, getImageLoaderDisplayOptions());
		// Flurry event for banner view with user name, date of birth and gender
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("UserName",
				Utility.getSharedPrefStringData(this, Constants.USER_FNAME));
		articleParams.put("DOB",
				Utility.getSharedPrefStringData(this, Constants.USERDOB));
		articleParams.put("Gender",
				Utility.getSharedPrefStringData(this, Constants.USER_GENDER));
		FlurryAgent.logEvent(quesInfo.getAdName() + "CPR", articleParams);


	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// handling banner ad click
		case R.id.part_banner_imgvw:
			if (mStrRedirectLink.length() > 0) {
				// Flurry event for banner click with user name, date of birth and gender
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("UserName", Utility.getSharedPrefStringData(
						this, Constants.USER_FNAME));
				articleParams.put(
						"DOB",
						Utility.getSharedPrefStringData(this,
								Constants.USERDOB));
				articleParams.put("Gender", Utility.getSharedPrefStringData(
						this, Constants.USER_GENDER));
				FlurryAgent.logEvent(quesInfo.getAdName() + "CPC",
						articleParams);
				final Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(mStrRedirectLink));
				startActivity(intent);
			}

			break;

		// Start The Quest With List Of Questions
		case R.id.row_part_next_txtvw:
			try {
				// Disabled before the network check, so a double tap cannot start the quiz twice.
				// Without a network it is enabled again, so the user can retry.
				v.setEnabled(false);

				// Unlike Part 1, the question list is not checked here; with a network available,
				// the quiz always starts.
				if (Utility.isNetworkAvailable(this)) {
					startQuize(FaceMixQuizActivity.class);
					finish();
				} else {
					Utility.showNetworkErrorToast(this);
					v.setEnabled(true);
				}

			} catch (Exception e) {

			}

			break;

		// handle back to end the current activity
		case R.id.row_part_back_imbgvw:
			finish();
			break;

		}
	}
}
