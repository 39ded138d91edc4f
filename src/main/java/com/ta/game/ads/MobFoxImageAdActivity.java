package com.ta.game.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuizQueue;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;

/**
 * MobFox for image
 */

public class MobFoxImageAdActivity extends Activity {

	private String mRedirectString = "";
	private String mAdname = "", mCatId = "", mCatName = "";
	private String mVideoUrl = "";
	DisplayMetrics displaymetrics = new DisplayMetrics();
	private String videoAdUrl;
	ArrayList<AnsListDataBean> anslist = new ArrayList<AnsListDataBean>();
	AnsListDataBean ansInfo = new AnsListDataBean();
	Boolean flag = true;
	private String mStartPubId = "", mEndPubId = "";
	private String mStartPubActiveStatus="",mEndPubActiveStatus="";

	QuesListDataBean quesInfo;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	}

	/**
	 * Nothing is shown on screen here. The quiz screen is forwarded to whether or not a start
	 * publisher id is stored; in every case the activity finishes in onResume.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Intent intent = getIntent();

		if (intent.getExtras() != null) {

			quesInfo = intent.getExtras().getParcelable("objectques");
			ansInfo = intent.getExtras().getParcelable("objectans");

			// Both conditions test whether the stored start publisher id is empty.
			if (Utility.getSharedPrefStringData(this,
					Constants.STARTPUBID).equalsIgnoreCase("")
					&& Utility.getSharedPrefStringData(this,
							Constants.STARTPUBID).isEmpty()) {
				Bundle args = new Bundle();
				// Question and answer data are forwarded only as a pair.
				if (ansInfo != null && quesInfo != null) {
					args.putParcelable("objectques", quesInfo);
					args.putParcelable("objectans", ansInfo);
				}
				Intent nextQuesIntent = new Intent(MobFoxImageAdActivity.this,
						QuizQueue.getInstance().getScreenClassForCurrentPart());
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);
				finish();
			} else {
				// A start publisher id would show a MobFox ad first. That SDK is not built in, so
				// the quiz screen opens all the same.
				Bundle args = new Bundle();
				if (ansInfo != null && quesInfo != null) {
					args.putParcelable("objectques", quesInfo);
					args.putParcelable("objectans", ansInfo);
				}
				Intent nextQuesIntent = new Intent(MobFoxImageAdActivity.this,
						QuizQueue.getInstance().getScreenClassForCurrentPart());
				nextQuesIntent.putExtras(args);
				startActivity(nextQuesIntent);
				finish();
			}

		}

		finish();
	}
}
