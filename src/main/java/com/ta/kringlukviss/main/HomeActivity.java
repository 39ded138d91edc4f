/*
 * Home screen that styles its views, applies theme backgrounds and routes taps to the profile,
 * price list, info and game screens. initiViewReference finds the views, sets fonts and registers
 * this activity as the click listener, and onClick switches on the tapped view's id to start the
 * next activity. A Flurry analytics session is opened in onStart and closed in onStop. Starting a
 * game also logs an event with user details read from shared preferences. The three IAsyncCaller
 * onComplete callbacks have empty bodies.
 */
package com.ta.kringlukviss.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ta.asynctask.IAsyncCaller;
import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
		IAsyncCaller {
	private ImageView mImgVwDummy, mImgVwInfo;
	private LinearLayout mLnrLytPrice, mHeaderImg;
	private RelativeLayout mRelatLytBg;
	private TextView mTxtVwViewProfile, mTxtVwViewSCard, mTxtVwPlayGm,
			mTxtVwHeader;
	private Bundle bdl;
	DisplayMetrics displaymetrics = new DisplayMetrics();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);
		// Fills displaymetrics with the default display's size and density before the views are
		// set up.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		initiViewReference();
	}

	private void initiViewReference() {
		TextView mTxtVwPrice = (TextView) findViewById(R.id.home_price_txtvw);
		Utility.setFontGauthamBlack(this, mTxtVwPrice);
		mLnrLytPrice = (LinearLayout) findViewById(R.id.home_screen_price_lnrlyt);
		mLnrLytPrice.setOnClickListener(this);
		mLnrLytPrice.setVisibility(View.VISIBLE);
		// The header's back-arrow view is reused here as an info button: it gets the info icon,
		// and its click opens InfoScreenActivity.
		mImgVwInfo = (ImageView) findViewById(R.id.nag_back_imgvw);
		mImgVwInfo.setVisibility(View.VISIBLE);
		mImgVwInfo.setImageResource(R.drawable.icon_info);
		mImgVwInfo.setOnClickListener(this);
		mImgVwDummy = (ImageView) findViewById(R.id.game_header_user_demo_img);
		mTxtVwHeader = (TextView) findViewById(R.id.header_txtvw);
		mTxtVwHeader.setBackgroundResource(R.drawable.nav_bar_logo);
		mTxtVwViewProfile = (TextView) findViewById(R.id.home_view_profile_txtvw);
		mTxtVwViewSCard = (TextView) findViewById(R.id.home_view_score_card_txtvw);
		mTxtVwPlayGm = (TextView) findViewById(R.id.home_play_game_txtvw);
		Utility.setFontGauthamBlack(this, mTxtVwViewProfile, mTxtVwViewSCard,
				mTxtVwPlayGm);
		Utility.setFontHelvetica(this, mTxtVwHeader);

		mTxtVwViewProfile.setOnClickListener(this);
		mTxtVwViewSCard.setOnClickListener(this);
		mTxtVwPlayGm.setOnClickListener(this);

		ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		// The placeholder starts hidden before both image views are passed to
		// Utility.getProfileIcon.
		mImgVwDummy.setVisibility(View.GONE);

		Utility.getProfileIcon(this, mImgVwProfileIcon, mImgVwDummy);
		mRelatLytBg = (RelativeLayout) findViewById(R.id.activity_home_screen_background_rl);
		mHeaderImg = (LinearLayout) findViewById(R.id.header);

		// Each theme key is applied only when it is non-null and non-empty, by looking it up in
		// the singleton's drawable map.
		if (ThemeSingleton.getInstance().customVarBackground != null
				&& !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
			mRelatLytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().customVarBackground));
		}

		if (ThemeSingleton.getInstance().customVarHeader != null
				&& !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
			mHeaderImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().customVarHeader));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opens an analytics session keyed by the Flurry id kept in shared preferences; onStop
		// ends it, so the two calls stay paired with the activity's visible lifetime.
		FlurryAgent.onStartSession(this, Utility.getSharedPrefStringData(this,
				Constants.FLURYID));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_view_profile_txtvw:
			Intent viewProfileIntent = new Intent(this, EditProfileActivity.class);
			startActivity(viewProfileIntent);
			break;
		case R.id.home_play_game_txtvw:
			// Offline, the game is not started and only an error toast appears. Online, an event
			// carrying the user's first name, date of birth and gender is logged before
			// BaseFragmentActivity opens.
			if (Utility.isNetworkAvailable(this)) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams
						.put("UserName",
								Utility.getSharedPrefStringData(this,
										Constants.USER_FNAME));
				articleParams
						.put("DOB",
								Utility.getSharedPrefStringData(this,
										Constants.USERDOB));
				articleParams.put("Gender",
						Utility.getSharedPrefStringData(this,
								Constants.USER_GENDER));
				FlurryAgent.logEvent("Android_Play_Game", articleParams);
				Intent playIntent = new Intent(this,
						BaseFragmentActivity.class);
				startActivity(playIntent);
			} else {
				Utility.showNetworkErrorToast(this);
			}
			break;
		case R.id.home_screen_price_lnrlyt:
			Intent priceIntent = new Intent(this, ActivityPriceList.class);
			startActivity(priceIntent);
			break;

		// This id belongs to the info icon set up in initiViewReference, so here it opens the info
		// screen rather than going back.
		case R.id.nag_back_imgvw:
			Intent infoIntent = new Intent(this, InfoScreenActivity.class);
			startActivity(infoIntent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {

	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}

	@Override
	public void onComplete(String message, boolean status) {

	}

}
