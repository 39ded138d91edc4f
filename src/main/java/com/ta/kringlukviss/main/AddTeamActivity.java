/*
 * Lists the teams fetched from the server in a grid. onCreate inflates the layout, and
 * InitiViewReference binds the views and applies theme backgrounds. It then calls getTeamData,
 * which posts the device token to the getAllTeams endpoint when a network is available. The string
 * onComplete callback parses the JSON reply into one map per team and appends them to mTeamList.
 * It then hands the list to setTeamData, which builds a new TeamAdapter for the grid. The back
 * arrow only finishes the activity and is shown only when the "isTeam" preference is true.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.adapter.TeamAdapter;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTeamActivity extends Activity implements IAsyncCaller, View.OnClickListener {
	
	private GridView mGdVwTeam;
	private TextView mTxtVwHeader;
	private ImageView mImgVwBack;
	private Bundle bdl;
	
	FrameLayout mFrmHdrImg;
	LinearLayout mHeaderIMg;
	LinearLayout mLnyLytImg;
	ImageView mImgVmProfileHdr;
	
	/**
	 * Each entry maps "teamId", "teamName" and "teamImage" to strings; the list starts empty, and
	 * parsed rows are appended to it rather than replacing it.
	 */
	ArrayList<HashMap<String, String>> mTeamList = new ArrayList<>();
	private TeamAdapter mAdapterTeam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_add_team);
		
		InitiViewReference();
	}
	
	private void InitiViewReference() {
		
		mTxtVwHeader = (TextView) findViewById(R.id.header_txtvw);
		mImgVwBack = (ImageView) findViewById(R.id.nag_back_imgvw);
		mFrmHdrImg = (FrameLayout) findViewById(R.id.header_img_bg);
		mFrmHdrImg.setVisibility(View.GONE);
		
		mImgVmProfileHdr = (ImageView) findViewById(R.id.profile_header_img);
		// The profile image is hidden only when the stored USER_IMG value is an empty string; a
		// null value leaves it as laid out.
		if (Utility.getSharedPrefStringData(this, Constants.USER_IMG) != null && Utility.getSharedPrefStringData(this, Constants.USER_IMG).isEmpty()) {
			mImgVmProfileHdr.setVisibility(View.INVISIBLE);
		}
		// When "isTeam" is false, the back arrow is hidden and its listener cleared, so this
		// screen offers no arrow to leave it.
		if (Utility.getSharedPrefBooleanData(this, "isTeam")) {
			mImgVwBack.setVisibility(View.VISIBLE);
			mImgVwBack.setOnClickListener(this);
		} else {
			mImgVwBack.setVisibility(View.GONE);
			mImgVwBack.setOnClickListener(null);
		}
		mTxtVwHeader.setText(getResources().getString(R.string.lbl_ch_team));
		mGdVwTeam = (GridView) findViewById(R.id.team_grd_vw);
		Utility.setFontHelvetica(this, mTxtVwHeader);
		
		mLnyLytImg = (LinearLayout) findViewById(R.id.activity_add_team_background_ll);
		mHeaderIMg = (LinearLayout) findViewById(R.id.header);
		
		if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty())
			mLnyLytImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty())
			mHeaderIMg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
		
		// Runs last, so the grid view is already bound when the reply is handled.
		getTeamData();
	}
	
	private void getTeamData() {
		
		if (Utility.isNetworkAvailable(AddTeamActivity.this)) {
			ServerIntractorAsync service = new ServerIntractorAsync(this, getString(R.string.please_wait_lbl), true, APIUtils.getBaseURL("getAllTeams"), getAllTeamsParams(),
			        APIUtils.REQUEST_TYPE.POST, this);
			service.execute();
		} else {
			Utility.showNetworkNotAvailToast(this);
		}
	}
	
	private HashMap<String, Object> getAllTeamsParams() {
		
		HashMap<String, Object> params = new HashMap<>();
		// The only parameter is the "registration_id" preference, sent under the name
		// "deviceToken".
		params.put("deviceToken", Utility.getSharedPrefStringData(this, "registration_id"));
		return params;
	}
	
	@Override
	public void onComplete(IModel object, String message, boolean status) {

	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message, boolean status) {
	}

	@Override
	public void onComplete(String message, boolean status) {
		
		// A reply flagged as failed shows a toast and leaves the grid untouched.
		if (status) {
			try {
				JSONObject json = new JSONObject(message);
				// Expects an object whose "Result" holds an "allTeams" array; a missing key throws
				// JSONException, which is logged, and no new adapter is set. optString yields an
				// empty string for a missing field, so every row has all three keys.
				JSONArray jsonarray = json.getJSONObject("Result").getJSONArray("allTeams");
				HashMap<String, String> groupMap;
				for (int i = 0; jsonarray.length() > i; i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					groupMap = new HashMap<String, String>();
					groupMap.put("teamId", jsonobject.optString("teamId"));
					groupMap.put("teamName", jsonobject.optString("teamName"));
					groupMap.put("teamImage", jsonobject.optString("teamImage"));
					mTeamList.add(groupMap);
				}
				setTeamData(mTeamList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
			Utility.showToastMessage(AddTeamActivity.this, getResources().getString(R.string.lbl_no));
	}
	
	public void setTeamData(ArrayList<HashMap<String, String>> mlist) {
		
		// Replaces the field with the given list, which is the same object when called from
		// onComplete.
		mTeamList = mlist;
		mAdapterTeam = new TeamAdapter(this, mTeamList);
		mGdVwTeam.setAdapter(mAdapterTeam);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nag_back_imgvw:
			finish();
			break;
		}
	}
}
