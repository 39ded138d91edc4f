/*
 * Shows a list of teams, each a map with "teamName", "teamImage" and "teamId", and lets the user
 * pick one. getView marks the row whose id matches the stored "teamId" preference as selected, and
 * sets click listeners only on the other rows. A click records the row in pos and opens an
 * OK/Cancel dialog. OK posts the "selectTeam" request built by getParams, which reads pos, and
 * passes this adapter as the callback. The string onComplete then stores the returned team fields
 * in shared preferences and leaves the screen.
 */
package com.ta.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomDialog;
import com.ta.components.IActionOKCancel;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.EditProfileActivity;
import com.ta.model.IModel;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamAdapter extends BaseAdapter implements View.OnClickListener,
		IAsyncCaller, IActionOKCancel {
	LayoutInflater mInflater;
	ImageLoader mImageLoader;
	DisplayImageOptions mOptions;
	CustomDialog mDialog;
	private Activity mActivity;
	private ArrayList<HashMap<String, String>> mList;
	/**
	 * Row index of the last clicked row, starting at 0. getParams reads it when OK is pressed, so
	 * onClick must set it before the request is built.
	 */
	int pos = 0;
	private int _position;

	public TeamAdapter(Activity activity,
			ArrayList<HashMap<String, String>> list) {
		mActivity = activity;
		mList = list;
		mInflater = LayoutInflater.from(mActivity);
		mImageLoader = ImageLoader.getInstance();
		// Initialises the shared image loader with the default configuration each time an adapter
		// is built. The options draw nothing for an empty or failed URI, cache images in memory
		// and on disk, and apply EXIF orientation.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * No item object or stable id is exposed; every row reads its data from mList by position
	 * instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		_position = position;
		// Rows are recycled. A new row is inflated and its three views are looked up once, then
		// kept in a ViewHolder tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.row_choose_team_layout, null);
			holder = new ViewHolder();
			holder.teamImageView = (ImageView) convertView
					.findViewById(R.id.team_imageview);
			holder.teamSelectImgVw = (ImageView) convertView
					.findViewById(R.id.team_selection_imageview);
			holder.mTeamNameTxtVw = (TextView) convertView
					.findViewById(R.id.team_name_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTeamNameTxtVw.setText(mList.get(position).get("teamName"));
		Utility.setFontGauthamBlack(mActivity, holder.mTeamNameTxtVw);

		// Clears a recycled row's old picture so that it does not show while the new image loads.
		holder.teamImageView.setImageBitmap(null);
		mImageLoader.displayImage(mList.get(position).get("teamImage"),
				holder.teamImageView, mOptions);
		// Both clickable views are tagged with the row index, which onClick reads back as an
		// Integer.
		holder.teamSelectImgVw.setTag(position);
		holder.teamImageView.setTag(position);
		// The team already chosen is shown as selected and cannot be picked again
		if (Utility.getSharedPrefStringData(mActivity, "teamId")
				.equalsIgnoreCase(mList.get(position).get("teamId"))) {
			holder.teamSelectImgVw
					.setBackgroundResource(R.drawable.btn_check_selected);
			holder.teamSelectImgVw.setOnClickListener(null);
			holder.teamImageView.setOnClickListener(null);
		} else {
			holder.teamSelectImgVw
					.setBackgroundResource(R.drawable.btn_check_unselect);
			// Listeners are set in both branches because a recycled row may still carry those of
			// its previous position.
			holder.teamSelectImgVw.setOnClickListener(this);
			holder.teamImageView.setOnClickListener(this);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView teamImageView, teamSelectImgVw;
		private TextView mTeamNameTxtVw;

	}

	@Override
	public void onClick(View v) {
		// The row index comes from the tag set in getView and is kept in pos for getParams.
		pos = (Integer) v.getTag();
		// Both views open the same OK/Cancel dialog, with the team name on the first line and the
		// select prompt below it. Its request code 1001 is not checked in onActionOk.
		switch (v.getId()) {
		case R.id.team_selection_imageview:
			mDialog = CustomDialog.getInstance(mActivity, this, mList.get(pos)
					.get("teamName")
					+ "\n"
					+ mActivity.getResources().getString(R.string.lbl_team_select), mActivity.getResources().getString(R.string.app_name), CustomDialog.DIALOG_TYPE.OK_CANCEL, 1001);
			mDialog.show();
			break;
		case R.id.team_imageview:
			mDialog = CustomDialog.getInstance(mActivity, this, mList.get(pos)
					.get("teamName")
					+ "\n"
					+ mActivity.getResources().getString(R.string.lbl_team_select), mActivity.getResources().getString(R.string.app_name), CustomDialog.DIALOG_TYPE.OK_CANCEL, 1001);
			mDialog.show();
			break;

		default:
			break;
		}

	}

	@Override
	public void onActionOk(int requestCode) {
		if (Utility.isNetworkAvailable(mActivity)) {
			new ServerIntractorAsync(mActivity,
					mActivity.getString(R.string.please_wait_lbl), true,
					APIUtils.getBaseURL("selectTeam"),
					getParams(), APIUtils.REQUEST_TYPE.POST, this).execute();
		} else {
			Utility.showNetworkNotAvailToast(mActivity);
		}
	}

	/**
	 * Cancel and neutral do nothing, so pos keeps the last clicked row until the next click.
	 */
	@Override
	public void onActionCancel(int requestCode) {

	}

	@Override
	public void onActionNeutral(int requestCode) {

	}

	/**
	 * The model-based callbacks do nothing in this adapter.
	 */
	@Override
	public void onComplete(IModel object, String message, boolean status) {

	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}

	/**
	 * On success, the six team fields of the JSON "Result" object are copied into shared
	 * preferences, and optString stores "" for a missing key. A JSONException stops at the failing
	 * step, so nothing after it is stored and the screen is not left. A false status only shows
	 * the lbl_no toast.
	 */
	@Override
	public void onComplete(String message, boolean status) {
		Log.e("msg", message);
		if (status) {
			JSONObject resJsonObject;
			try {
				resJsonObject = new JSONObject(message).getJSONObject("Result");
				Utility.setSharedPrefStringData(mActivity, Constants.TEAMID,
						resJsonObject.optString("teamId"));
				Utility.setSharedPrefStringData(mActivity, Constants.TEAMNAME,
						resJsonObject.optString("teamName"));
				Utility.setSharedPrefStringData(mActivity, Constants.TEAMIMAGE,
						resJsonObject.optString("teamImage"));
				Utility.setSharedPrefStringData(mActivity, Constants.TEAMRANK,
						resJsonObject.optString("teamRank"));
				Utility.setSharedPrefStringData(mActivity, Constants.ICERANK,
						resJsonObject.optString("iceRank"));
				Utility.setSharedPrefStringData(mActivity, Constants.TEAMSCORE,
						resJsonObject.optString("teamScore"));
				// "isTeam" tells a team change apart from the first pick: a change just closes
				// this screen, while the first pick sets the flag and opens EditProfileActivity with
				// the "addteam" extra.
				if (Utility.getSharedPrefBooleanData(mActivity,
						"isTeam")) {
					mActivity.finish();
				} else {
					Utility.setSharedPrefBooleanData(mActivity,
							"isTeam", true);
					Intent profileIntent = new Intent(mActivity,
							EditProfileActivity.class);
					profileIntent.putExtra("addteam", "addteam");
					mActivity.startActivity(profileIntent);
					mActivity.finish();
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Log.e("msg", message);
		} else {
			Utility.showToastMessage(mActivity, mActivity.getResources()
					.getString(R.string.lbl_no));

		}
	}

	/**
	 * Builds the POST body from the user id and device token in shared preferences plus the team
	 * id of row pos. It is only meaningful after onClick has set pos.
	 */
	private HashMap<String, Object> getParams() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put(
				"userId",
				Utility.getSharedPrefStringData(mActivity, Constants.USER_ID));
		hashMap.put(
				"deviceToken",
				Utility.getSharedPrefStringData(mActivity,
						"registration_id"));

		hashMap.put("teamId", mList.get(pos).get("teamId"));

		return hashMap;
	}
}
