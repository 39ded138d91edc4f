package com.ta.game.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ScoreCardActivity;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sits in front of the score card. If no end publisher id is stored, it forwards straight to the
 * score card; otherwise it requests ad data and forwards once the reply is in, or at once offline.
 */
public class MobfoxScoreImageActivity extends Activity implements
		IAsyncCaller {
	private Bundle bdl;
	private String videoAdUrl;
	QuesListDataBean quesInfo;
	AnsListDataBean ansInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bdl = getIntent().getExtras();

		if (bdl != null) {
			quesInfo = getIntent().getExtras().getParcelable("objectques");
			ansInfo = getIntent().getExtras().getParcelable("objectans");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every onStart, not only the first, so returning to this activity repeats the
		// check or the request.
		if (Utility.getSharedPrefStringData(this,Constants.ENDPUBID).equalsIgnoreCase("")
				&& Utility.getSharedPrefStringData(this, 
						Constants.ENDPUBID).isEmpty()) {
			Bundle args = new Bundle();
			// The score card receives only the answer data. If that data is missing, it starts
			// with empty extras.
			if (ansInfo != null ) {
				args.putParcelable("objectans", ansInfo);
			}
			Intent nextQuesIntent = new Intent(this, ScoreCardActivity.class);
			nextQuesIntent.putExtras(args);
			// setFlags replaces any flags the intent already had rather than adding to
			// them.
			nextQuesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(nextQuesIntent);
			finish();
			
		} else {
			getAdsData();
		}
	}

	public void getAdvertisement() {
	}

	/**
	 * Screen size is measured fresh on each call. The width and height go as pixel Integers, and
	 * deviceToken is a fixed string.
	 */
	private HashMap<String, Object> getParamsBanner() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userId",
				Utility.getSharedPrefStringData(this, Constants.USER_ID));
		param.put("deviceToken", "1234");
		param.put("width", displaymetrics.widthPixels);
		param.put("height", displaymetrics.heightPixels);
		return param;
	}

	private void getAdsData() {

		if (Utility.isNetworkAvailable(this)) {
			ServerIntractorAsync asyn = new ServerIntractorAsync(this,
					getString(R.string.please_wait_lbl), true,
					APIUtils.getBaseURL("getAdServer"),
					getParamsBanner(), APIUtils.REQUEST_TYPE.POST, this);
			asyn.execute();
		} else {
			Utility.showNetworkNotAvailToast(this);
			// The score card opens without the ad, as it does once a reply is in.
			onComplete("", false);
		}
	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// A failed ad request opens the score card all the same.
		onComplete("", false);
	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}

	/**
	 * The ad reply is not shown (no ad SDK is built in): the score card opens, as it does without
	 * an end publisher id.
	 */
	@Override
	public void onComplete(String message, boolean status) {
		Bundle args = new Bundle();
		if (ansInfo != null) {
			args.putParcelable("objectans", ansInfo);
		}
		Intent nextQuesIntent = new Intent(this, ScoreCardActivity.class);
		nextQuesIntent.putExtras(args);
		nextQuesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(nextQuesIntent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// finish() here comes after super.onDestroy(), once the activity is already being
		// destroyed.
		finish();
	}
}
