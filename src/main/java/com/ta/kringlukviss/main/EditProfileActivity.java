/*
 * Profile screen that lays out themed views, wires click handling and, when the placeholder image
 * is tapped, posts a request through ServerIntractorAsync. onCreate sets the layout, then resolves
 * views, then attaches listeners. The activity itself serves as both the click listener and the
 * async callback. Only the string form of onComplete acts: it reads the JSON reply, shows its
 * message and closes the screen on success.
 */
package com.ta.kringlukviss.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomDialog;
import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity implements
		View.OnClickListener, IAsyncCaller {
	private ImageView mImgBack, mImgVwProfile, mImgVwDummyPic, mImgTeamPic;
	private RelativeLayout mRlytTeamPic;
	private TextView mTxtVwHeader, mTxtVwLogout;
	private TextView mTxtVwName;
	private Bundle bdl;
	LinearLayout mHeaderImg, mLnyrLytIMg;
	CustomDialog customDialog;
	ImageLoader mImageLoader ;
	DisplayImageOptions mOptions ;
	



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile);
		// View lookup must run before initiClickListenner, which calls setOnClickListener on the
		// fields filled here; reversing the two calls would throw NullPointerException.
		initiViewRefrence();
		initiClickListenner();

	}

	public void initiViewRefrence() {
		mTxtVwLogout = (TextView) findViewById(R.id.logout_imgvw);
		mTxtVwLogout.setVisibility(View.VISIBLE);
		mTxtVwHeader = (TextView) findViewById(R.id.header_txtvw);
		mTxtVwHeader.setText(getResources().getString(R.string.ttl_profilek));
		mImgBack = (ImageView) findViewById(R.id.nag_back_imgvw);
		mImgBack.setVisibility(View.VISIBLE);
		mImgTeamPic = (ImageView) findViewById(R.id.profile_team_imgvw);
		mImgVwProfile = (ImageView) findViewById(R.id.profile_imgvw);
		mImgVwDummyPic = (ImageView) findViewById(R.id.profile_dumy_imgvw);
		// Views set to GONE receive no touches, so the placeholder's click branch in onClick runs
		// only once this view is shown again.
		mImgVwDummyPic.setVisibility(View.GONE);
		mTxtVwName = (EditText) findViewById(R.id.profile_name_txtvw);
		mRlytTeamPic = (RelativeLayout) findViewById(R.id.profile_team_rlyt);
		
		Utility.setFontGauthamBlack(this, mTxtVwName);
		Utility.setFontHelvetica(this, mTxtVwLogout, mTxtVwHeader);

		mLnyrLytIMg = (LinearLayout) findViewById(R.id.profile_screen_lynr_lyt);
		mHeaderImg = (LinearLayout) findViewById(R.id.header);

		// The background key is used only when it is non-null and non-empty; it is then looked up
		// in the singleton's drawable map and the result is set on the screen layout.
		if (ThemeSingleton.getInstance().customVarBackground != null
				&& !ThemeSingleton.getInstance().customVarBackground
						.isEmpty()) {
			mLnyrLytIMg
					.setBackground(ThemeSingleton
							.getInstance().stringDrawableHashMap
							.get(ThemeSingleton.getInstance().customVarBackground));
		}

		if (ThemeSingleton.getInstance().customVarHeader != null
				&& !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
			mHeaderImg.setBackground(ThemeSingleton
					.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().customVarHeader));
		}

	}

	
	public void initiClickListenner() {
		// Of the five views registered here, only the placeholder image and the back button have
		// cases in onClick; the other three fall to the default branch.
		mRlytTeamPic.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mTxtVwLogout.setOnClickListener(this);
		mImgVwDummyPic.setOnClickListener(this);
		mTxtVwName.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.profile_dumy_imgvw:
			if (Utility.isNetworkAvailable(this)) {
			callChangeImageService();
			}
			else {
				Utility.showNetworkNotAvailToast(this);
			}
			break;
		case R.id.nag_back_imgvw:
			finish();
			break;


		default:
			break;
		}

	}

	
	/**
	 * Sends the stored user id and an empty currentImage value as a POST to the URL built from the
	 * given key, with a wait message; the reply comes back to this activity through IAsyncCaller.
	 */
	private void callChangeImageService() {
		HashMap<String, Object> userParam = new HashMap<String, Object>();
		userParam.put(Constants.USER_ID,
				Utility.getSharedPrefStringData(this, Constants.USER_ID));
		userParam.put("currentImage", "");
		new ServerIntractorAsync(this,
				getString(R.string.please_wait_lbl), true,
				APIUtils.getBaseURL("changePassword"), userParam,
				APIUtils.REQUEST_TYPE.POST, this, null).execute();
	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {

	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}

	/**
	 * For example, {"Success":true,"Message":"Saved"} toasts "Saved" and finishes the activity,
	 * while a false or missing Success only toasts. If Message is absent, getString throws, the
	 * exception is printed and nothing is shown.
	 */
	@Override
	public void onComplete(String message, boolean status) {

		try {
			JSONObject responseJson = new JSONObject(message);
			boolean success = responseJson.optBoolean("Success");
			Utility.showToastMessage(this, responseJson.getString("Message"));
			if (success) {
				finish();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
