/*
 * Shows the intro screen for the audio-question part of a game, with fixed title and description
 * texts, theme backgrounds and a sponsor banner, and leads on to AudioQuizActivity. onCreate reads
 * the question and answer beans from the intent extras. When there are no questions and the
 * network is up, it goes straight to the quiz, and skipThis keeps the views from being set up.
 * onStart loads the banner and logs a view event to Flurry. onClick starts the quiz from Next, or
 * opens the banner's link.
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
import com.ta.game.quiz.AudioQuizActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class Part_9_Activity extends BasePartActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part);
		
		bdl = getIntent().getExtras();
		if (bdl != null) {
			quesInfo = (QuesListDataBean) getIntent().getExtras().getParcelable("objectques");
			ansInfo = (AnsListDataBean) getIntent().getExtras().getParcelable("objectans");
			
			// A zero question count or an empty question list both mean there is nothing to show,
			// so the part is skipped.
			if(Integer.valueOf(quesInfo.getQuesCount()) == 0 || quesInfo.getQuesArrayList().size() == 0 )
			{
				if (Utility.isNetworkAvailable(this)) {
					// Set before leaving so the check at the end of onCreate skips view setup.
					// Because finish() is called in onCreate, Android moves on to destruction
					// without running onStart.
					skipThis = true;
					Utility.setWhiteLoader(this);
					startQuize(AudioQuizActivity.class);
					finish();
				} else {
					// Offline, skipThis stays false, so the screen is built normally and the Next
					// button lets the user retry.
					Utility.showNetworkErrorToast(Part_9_Activity.this);
				}
			}
		}
		
		if(!skipThis)
			initiViewReference();
	}

	private void initiViewReference() {
		ImageView mImgVwProfileIcon = (ImageView) findViewById(R.id.game_header_user_img);
		Utility.getProfileIcon(this, mImgVwProfileIcon);
		
		mRlytBg = (LinearLayout) findViewById(R.id.activity_part_screen_background_rl);
		mHeader = (LinearLayout) findViewById(R.id.header);
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);

		mImgVwPartCat = (ImageView) findViewById(R.id.part_cat_imgvw);
		// The category icon is fixed to the audio-question image whatever the beans hold.
		mImgVwPartCat.setBackgroundResource(R.drawable.icon_audio_question);
		mImgVwBack = (ImageView) findViewById(R.id.row_part_back_imbgvw);
		mImgVwBanner = (ImageView) findViewById(R.id.part_banner_imgvw);
		mTxtVwPartTitle = (TextView) findViewById(R.id.part_cat_name_txtvw);
		mTxtVwPartDesp = (TextView) findViewById(R.id.part_cat_desp_txtvw);
		mTxtHeaderName = (TextView) findViewById(R.id.row_part_title_txtvw);
		mTxtNext = (TextView) findViewById(R.id.row_part_next_txtvw);

		mTxtVwPartTitle.setText(getResources().getString(R.string.lbl_part_nine_cat));
		mTxtVwPartDesp.setText(getResources().getString(R.string.lbl_part_nine_desp));
		mTxtHeaderName.setText(getResources().getString(R.string.lbl_part_nine));

		mImgVwBack.setVisibility(View.GONE);

		mImgVwBanner.setOnClickListener(this);
		mTxtNext.setOnClickListener(this);

		// Next starts enabled; a tap disables it, and one that fails for lack of network enables
		// it again.
		mTxtNext.setEnabled(true);

		// A theme background is applied only when its key is non-empty. The drawable is looked up
		// in stringDrawableHashMap by that key, and otherwise the layout's default stays.
		if (ThemeSingleton.getInstance().customVarBackground != null
				&& !ThemeSingleton.getInstance().customVarBackground
						.isEmpty()) {
			mRlytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		}
		if ( ThemeSingleton.getInstance().customVarHeader != null
				&& ! ThemeSingleton.getInstance().customVarHeader .isEmpty()) {
			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
		}

		Utility.setFontGauthamBlack(this, mTxtVwPartTitle, mTxtNext);
		Utility.setFontHelvetica(this, mTxtVwPartDesp, mTxtHeaderName);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Relies on quesInfo from onCreate. The redirect link is kept for banner taps in onClick.
		mStrRedirectLink = quesInfo.getmAdRed();
		getImageLoaderInstance().displayImage(quesInfo.getmAdImage(), mImgVwBanner, getImageLoaderDisplayOptions());
		
		// onStart runs each time the screen becomes visible, so this view event is logged again on
		// every return, with the user's stored name, birth date and gender.
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("UserName", Utility.getSharedPrefStringData(Part_9_Activity.this, Constants.USER_FNAME));
		articleParams.put("DOB", Utility.getSharedPrefStringData(Part_9_Activity.this, Constants.USERDOB));
		articleParams.put("Gender", Utility.getSharedPrefStringData(Part_9_Activity.this, Constants.USER_GENDER));
		
		// The event name is the ad name plus "CPR". Banner clicks below use the same parameters
		// with "CPC".
		FlurryAgent.logEvent(quesInfo.getAdName()+"CPR",articleParams);//advertisement name
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.row_part_back_imbgvw:
			finish();
			break;
		case R.id.row_part_next_txtvw:
			try {
				// Disabled at once to block double taps. After a network error it is enabled
				// again, so the user can retry.
				v.setEnabled(false);
				if (Utility.isNetworkAvailable(Part_9_Activity.this)) {
					startQuize(AudioQuizActivity.class);
					// The part screen is closed so Back from the quiz does not return here.
					finish();
				} else {
					Utility.showNetworkErrorToast(Part_9_Activity.this);
					v.setEnabled(true);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.part_banner_imgvw:
			// An empty redirect link makes the banner inert: no event is logged and no browser is
			// opened.
			if (mStrRedirectLink.length() > 0) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("UserName", Utility.getSharedPrefStringData(Part_9_Activity.this, Constants.USER_FNAME));
				articleParams.put("DOB", Utility.getSharedPrefStringData(Part_9_Activity.this, Constants.USERDOB));
				articleParams.put("Gender", Utility.getSharedPrefStringData(Part_9_Activity.this, Constants.USER_GENDER));
				
				FlurryAgent.logEvent(quesInfo.getAdName()+"CPC",articleParams);//advertisement name
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(mStrRedirectLink));
				startActivity(intent);
			}
			break;
		}
	}

}
