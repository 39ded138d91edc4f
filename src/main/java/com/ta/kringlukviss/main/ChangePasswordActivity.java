/*
 * Lets a user change their password using three fields for the current, new and confirmation
 * values. The submit button runs validateFields and then, when a network is available, posts to
 * the changePassword endpoint. The request carries the stored USER_ID, the current password as
 * typed and the new password trimmed. The string onComplete callback shows the server's Message as
 * a toast. When Success is true, it also clears the fields and finishes the activity.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity implements View.OnClickListener, IAsyncCaller {
	/**
	 * The current, new and confirmation fields are bound to the views edit_fname_edtvw,
	 * edit_lname_edtvw and edit_email_edtvw respectively.
	 */
	private EditText mEdtTvPassword;
	private EditText mEdtTvNPassword;
	private EditText mEdtTvCPassword;
	private TextView mTxtVwHeader;
	private ImageView mImgBack;
	private Button mBtnDone;
	private LinearLayout mLinearLytIamge;
	private LinearLayout mHeader;
	private ImageView mHeaderBgImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activit_change_pwd);
		initiViewRefrence();
		initiClickListner();
	}

	private void initiClickListner() {
		mBtnDone.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	private void initiViewRefrence() {
		mTxtVwHeader = (TextView) findViewById(R.id.header_txtvw);
		mTxtVwHeader.setText(getResources().getString(R.string.lbl_chng_pwd));
		mImgBack = (ImageView) findViewById(R.id.nag_back_imgvw);
		mImgBack.setVisibility(View.VISIBLE);
		
		mEdtTvPassword = (EditText) findViewById(R.id.edit_fname_edtvw);
		mEdtTvNPassword = (EditText) findViewById(R.id.edit_lname_edtvw);
		mEdtTvCPassword = (EditText) findViewById(R.id.edit_email_edtvw);
		mHeaderBgImg = (ImageView) findViewById(R.id.profile_header_img);
		mHeaderBgImg.setVisibility(View.GONE);
		
		mBtnDone = (Button) findViewById(R.id.edit_submit_btn);
		Utility.setFontHelvetica(this, mBtnDone, mTxtVwHeader);
		Utility.setFontHelvetica(this, mEdtTvPassword, mEdtTvNPassword,
				mEdtTvCPassword);
		mLinearLytIamge = (LinearLayout) findViewById(R.id.activity_change_pwd_background_ll);
		mHeader = (LinearLayout) findViewById(R.id.actionbar);
		// Theme drawables apply only when the matching key is a non-empty string.
		if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()){
			mLinearLytIamge.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		}
		if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty()){
			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_submit_btn:
			// A failed check has already shown its own toast, so nothing more happens here when
			// this returns false.
			if (validateFields()) {
				if (Utility.isNetworkAvailable(ChangePasswordActivity.this)) {
					callChangePassswordService();
				} else {
					Utility.showNetworkNotAvailToast(ChangePasswordActivity.this);
				}
			}
			break;

		case R.id.nag_back_imgvw:
			finish();
			break;

		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	private void callChangePassswordService() {
		HashMap<String, Object> userParam = new HashMap<String, Object>();
		userParam.put(Constants.USER_ID,
				Utility.getSharedPrefStringData(this, Constants.USER_ID));
		// The current password is sent exactly as typed, while the new one is trimmed, matching
		// the trimmed comparison in validateFields.
		userParam.put("currentPassword", mEdtTvPassword.getText().toString());
		userParam.put("newPassword", mEdtTvNPassword.getText().toString().trim());

		// Only the string onComplete overload below acts on a reply; the other two overloads are
		// empty.
		new ServerIntractorAsync(this, getString(R.string.please_wait_lbl),
				true, APIUtils.getBaseURL("changePassword"), userParam,
				APIUtils.REQUEST_TYPE.POST, this, null).execute();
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
		// The status flag is not consulted: the message is always parsed as JSON, and a reply that
		// is not JSON is only logged.
		JSONObject responseJson;
		try {
			responseJson = new JSONObject(message);
			boolean success = responseJson.optBoolean("Success");
			// getString throws when "Message" is absent, which skips both the toast and the
			// success branch; optBoolean treats a missing Success as false.
			Utility.showToastMessage(ChangePasswordActivity.this,
					responseJson.getString("Message"));
			if (success) {
				mEdtTvNPassword.setText("");
				mEdtTvCPassword.setText("");
				mEdtTvPassword.setText("");
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast. The
	 * current password must be present and at least 6 characters, the new password likewise, the
	 * confirmation present, and the trimmed new password must equal the trimmed confirmation.
	 * Lengths count untrimmed characters, so a current password of "abc" fails with
	 * tst_limit_pass, while six spaces pass the length check.
	 */
	public boolean validateFields() {
		if (mEdtTvPassword.getText().length() > 0) {
			if (mEdtTvPassword.getText().length() > 5) {
				if (mEdtTvNPassword.getText().length() > 0) {
					if (mEdtTvNPassword.getText().length() > 5) {
						if (mEdtTvCPassword.getText().length() > 0) {
							// The comparison ignores leading and trailing spaces, and the
							// trimmed text is what gets sent; "abcdef " matches "abcdef".
							if (mEdtTvNPassword.getText().toString().trim()
									.compareTo(mEdtTvCPassword.getText().toString().trim()) == 0) {
								return true;
							} else {
								Utility.showToastMessage(
										ChangePasswordActivity.this,
										getString(R.string.tst_enter_pass_mismatch));
							}
						} else {
							Utility.showToastMessage(
									ChangePasswordActivity.this,
									getString(R.string.alt_confirm_pwd));
						}
					} else {
						Utility.showToastMessage(ChangePasswordActivity.this,
								getString(R.string.tst_limit_pass));
					}
				} else {
					Utility.showToastMessage(ChangePasswordActivity.this,
							getString(R.string.tst_enter_new));
				}
			} else {
				Utility.showToastMessage(ChangePasswordActivity.this,
						getString(R.string.tst_limit_pass));
			}
		} else {
			Utility.showToastMessage(ChangePasswordActivity.this,
					getString(R.string.tst_enter_old));
		}

		// Reached only after a toast has named the failed check.
		return false;
	}
}
