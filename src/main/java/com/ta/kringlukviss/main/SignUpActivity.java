/*
 * Collects a new user's name, email, password, gender, birth date and an optional profile photo,
 * then registers the account with the server. While the views are set up it reads the GPS position
 * once and turns it into address parts, which are sent with the form. Done runs validateFields,
 * checks the network and posts a multipart request through ServerIntractorAsync, parsed by
 * LoginSignUpParser. The parsed model comes back to onComplete. There, an Error or ResponseMsgInfo
 * becomes a toast, and a LoginSignupInfo is saved before the user moves on to the home or add-team
 * screen.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.SetImageFromCamera;
import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.model.LoginSignupInfo;
import com.ta.model.ResponseMsgInfo;
import com.ta.parsers.LoginSignUpParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.GPSTracker;
import com.ta.utils.MyDatePickerDialog;
import com.ta.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Sign Up activity
 */
public class SignUpActivity extends Activity implements IAsyncCaller,
		View.OnClickListener {

	private EditText mEdtTvFname, mEdtTvLname, mEdtTvPwd, mEdtTvEmail,
			mEdtTvRePwd;
	private TextView mTxtVwDob;
	private Button mBtnDone;
	private ImageView mImgVwProfilePic;
	private LinearLayout mLynLytBg;
	private SetImageFromCamera mImgFromCamera;
	private Bundle bdl;
	private String mImagePath;
	private RadioButton radioSexButton;
	private RadioGroup radioSexGroup;

    // These Temporary data members are for capturing the current location

     GPSTracker gpsTracker;
     /**
      * Both stay 0 unless getLatLong gets a fix, and in that case zeros are what doRegistration
      * sends.
      */
     private double latitude = 0, longitude = 0;
     /**
      * Stays empty unless a non-zero fix was reverse-geocoded. An empty list makes doRegistration
      * send an empty location.
      */
     ArrayList<String> address = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		initiViewRefrence();
		initiClickListner();
	}

    /**
     * this is responsible for finding the current Location from the GPS
     */
    private void getLatLong() {
        // Runs once, from initiViewRefrence during onCreate, so the position sent is the one read
        // when the screen opened, not refreshed at submit time.
        gpsTracker = new GPSTracker(SignUpActivity.this);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            // A reading of exactly 0 on either axis counts as no location: the address lookup is
            // skipped and a toast is shown.
            if (latitude != 0 && longitude != 0) {
                address = Utility.getAddressFromLatLong(this, latitude, longitude);
            } else {
                Utility.showToastMessage(SignUpActivity.this, getResources()
                        .getString(R.string.lbl_latlong_nfound));
            }
        } else {
            Utility.showToastMessage(SignUpActivity.this,
                    getResources().getString(R.string.msg_plz_check_gps));
        }
    }

	private void initiClickListner() {
		mBtnDone.setOnClickListener(this);
		mImgVwProfilePic.setOnClickListener(this);
		mTxtVwDob.setOnClickListener(this);

	}

	@SuppressWarnings("deprecation")
	private void initiViewRefrence() {
		mTxtVwDob = (TextView) findViewById(R.id.sign_up_dob_txtvw);
		radioSexGroup =(RadioGroup)findViewById(R.id.radioSex);

		// The back arrow's listener is set here rather than in initiClickListner, and onClick's
		// back_img case finishes the activity.
		findViewById(R.id.back_img).setOnClickListener(this);
		mEdtTvFname = (EditText) findViewById(R.id.rgstr_fname_edtvw);
		mEdtTvLname = (EditText) findViewById(R.id.rgstr_lname_edtvw);
		mEdtTvEmail = (EditText) findViewById(R.id.rgstr_email_edtvw);
		mEdtTvPwd = (EditText) findViewById(R.id.rgstr_pwd_edttv);
		mEdtTvRePwd = (EditText) findViewById(R.id.rgstr_repwd_edttv);
		mBtnDone = (Button) findViewById(R.id.rgstr_done_btn);
		mImgVwProfilePic = (ImageView) findViewById(R.id.rgstr_profile_imgvw);
		mLynLytBg = (LinearLayout) findViewById(R.id.signup_bg_ll);
		if (ThemeSingleton.getInstance().loginSignUpBack!=null && (!ThemeSingleton.getInstance().loginSignUpBack.isEmpty())) {
			mLynLytBg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().loginSignUpBack));
		}
		Utility.setFontHelvetica(SignUpActivity.this,mTxtVwDob,mBtnDone,
				(RadioButton)findViewById(R.id.radioFemale),(RadioButton)findViewById(R.id.radioMale));
		Utility.setFontHelvetica(SignUpActivity.this,mEdtTvFname,mEdtTvLname,mEdtTvEmail,mEdtTvPwd,mEdtTvRePwd);
        // Called last, after all views and fonts are set up, so the toasts it may show appear on a
        // ready screen.
        getLatLong();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.rgstr_profile_imgvw:
			// The helper is created on the first photo tap and reused. onActivityResult forwards
			// results only once it exists.
			if (mImgFromCamera == null) {
				mImgFromCamera = new SetImageFromCamera(SignUpActivity.this);
			}
			mImgFromCamera.showCameraDialog();
			break;
		case R.id.sign_up_dob_txtvw:
			showDatePicker();

			break;
		case R.id.rgstr_done_btn:

			if (validateFields()) {
				if (Utility.isNetworkAvailable(SignUpActivity.this)) {
					doRegistration();

				} else {
					Utility.showNetworkNotAvailToast(SignUpActivity.this);
				}
			}
			break;
		}
	}

	private void showDatePicker() {
		// The picker opens on today's date.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		MyDatePickerDialog dialog = new MyDatePickerDialog(SignUpActivity.this,
				new mDateSetListener(), mYear, mMonth, mDay, true);
		dialog.show();
	}

	class mDateSetListener implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// DatePicker months are zero-based. Picking 5 March 2001 gives monthOfYear 2, so
			// mMonth 3, and with zero padding the text "05-03-2001" is shown and later sent as
			// dob.
			int mMonth = monthOfYear+1;
			int mDay = dayOfMonth;
			String day = "" + mDay;
			String month = "" + mMonth;
			if(mDay<10){
				day = "0"+mDay;
			}
			if(mMonth<10){
				month = "0"+mMonth;
			}
			mTxtVwDob.setText(day + "-" + month + "-" + year);
		}
	}

	/**
	 * Public so code outside this class can hand back a chosen photo. The path is kept for the
	 * image1 upload in doRegistration, while the bitmap is only displayed.
	 */
	public void setProfileImage(String mImagePath, Bitmap image) {
		this.mImagePath = mImagePath;
		mImgVwProfilePic.setImageBitmap(image);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (mImgFromCamera != null) {
			// hand the camera or gallery result to the image helper
			mImgFromCamera.onImgTknFrmCamOrGalleryResult(requestCode,
					resultCode, data);
		}
	}

	private void doRegistration() {
		// The layout checks Male from the start and a checked radio button cannot be unchecked,
		// so a gender is always chosen here; validateFields does not check gender.
		int selectedId = radioSexGroup.getCheckedRadioButtonId();

		// find the radiobutton by returned id
		radioSexButton = (RadioButton) findViewById(selectedId);
		HashMap<String, Object> userParam = new HashMap<String, Object>();

		userParam.put("email", mEdtTvEmail
				.getText().toString().trim());
		userParam
				.put("first_name", mEdtTvFname.getText().toString().trim());
		userParam.put("last_name", mEdtTvLname.getText().toString().trim());
		userParam.put("gender", radioSexButton.getText().toString().trim());
		userParam.put("password", mEdtTvPwd.getText().toString().trim());
		// Whatever text the birth-date view holds is sent, since validateFields does not require a
		// date to be picked.
		userParam.put("dob", mTxtVwDob.getText().toString().trim());

		// These three values are fixed for every registration made from this screen.
		userParam.put("registration_type", "email");
		userParam.put("device_type", "android");
		userParam.put("social_id", "0");

        userParam.put("latitude",latitude);
        userParam.put("longitude", longitude);
        // With a non-empty address list the first three entries are joined with commas. For
        // example, ["Main St", "Reykjavik", "Iceland"] gives "Main St,Reykjavik,Iceland". This
        // reads indices 0 to 2 of the list.
        if(address.size()>0) {
            userParam.put("location",address.get(0)+","+address.get(1)+","+address.get(2));
        }else {
            userParam.put("location","" );
        }
        // The device token is whatever string is stored under the shared-preference key regId.
        userParam.put("device_token",Utility.getSharedPrefStringData(SignUpActivity.this,"regId"));
		HashMap<String, File> fileMap = new HashMap<String, File>();

		// The image1 part is added only once a photo has been chosen. Otherwise the file map goes
		// out empty.
		if (mImagePath != null) {
			fileMap.put("image1", new File(mImagePath));
		}

		// Sent as a MULTIPART_POST to the user_registration URL, with this activity as the
		// IAsyncCaller. The parsed model arrives in onComplete(IModel, String, boolean).
		new ServerIntractorAsync(SignUpActivity.this,
				this.getString(R.string.please_wait_lbl), true,
				APIUtils.getBaseURL("user_registration"), userParam, fileMap,
				APIUtils.REQUEST_TYPE.MULTIPART_POST, this,
				new LoginSignUpParser()).execute();

	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// The result is dispatched by model type. A null object, or any other type, does nothing,
		// and the user stays on the form.
		if (object != null && object instanceof com.ta.model.Error) {
			Utility.showToastMessage(SignUpActivity.this,
					((com.ta.model.Error) object).getError());
		} else if (object != null && object instanceof LoginSignupInfo) {

			LoginSignupInfo info = (LoginSignupInfo) object;
			Utility.saveUserData(SignUpActivity.this, info);
			// Marks the account as a non-Facebook login, which is what makes SettingScreenActivity
			// show the change-password row.
			Utility.setSharedPrefBooleanData(SignUpActivity.this,
					"facebook_login_type", false);

			// The is_team flag picks the next screen. Both paths clear the task, so Back cannot
			// return to sign-up, and overridePendingTransition(0, 0) turns off the switch
			// animation.
			if (info.isIs_team()) {
				Intent homeIntent = new Intent(SignUpActivity.this, BaseFragmentActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK); 
		        startActivity(homeIntent);
		        overridePendingTransition(0, 0);
		        
			} else {
			Intent addTeamIntent = new Intent(SignUpActivity.this, AddTeamActivity.class);
			addTeamIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK); 
			startActivity(addTeamIntent);
			overridePendingTransition(0, 0);
			}
		} else if (object != null && object instanceof ResponseMsgInfo) {
			Utility.showToastMessage(SignUpActivity.this,
					((ResponseMsgInfo) object).getMessage());
		}

	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}

	@Override
	public void onComplete(String message, boolean status) {

	}

	/**
	 * The checks run in a fixed order, and the first one that fails shows its toast and returns
	 * false. The password must exceed 5 characters, so at least 6, counted before trimming, while
	 * the match test compares trimmed text. So "secret" and " secret " count as equal.
	 */
	public boolean validateFields() {
		if (mEdtTvFname.getText().length() > 0) {
			if (mEdtTvLname.getText().length() > 0) {
				if (mEdtTvEmail.getText().length() > 0) {
					if (Utility.isEmailValid(mEdtTvEmail.getText())) {
						if (mEdtTvPwd.getText().length() > 5) {
							if (mEdtTvRePwd.getText().length() > 0) {
								if (mEdtTvPwd.getText().toString().trim()
										.compareTo(mEdtTvRePwd.getText().toString().trim()) == 0) {
									return true;
								} else {
									Utility.showToastMessage(
											SignUpActivity.this,
											getString(R.string.tst_enter_pass_mismatch));
								
								}
							} else {
								Utility.showToastMessage(SignUpActivity.this,
										getString(R.string.tst_enter_repass));
		
							}
						} else {
							Utility.showToastMessage(SignUpActivity.this,
									getString(R.string.tst_limit_pass));
		
						}
					} else {
						Utility.showToastMessage(SignUpActivity.this,
								getString(R.string.tst_invalid_email));
	
					}
				} else {
					Utility.showToastMessage(SignUpActivity.this,
							getString(R.string.tst_enter_email));

				}
			} else {
				Utility.showToastMessage(SignUpActivity.this,
						getString(R.string.tst_enter_lname));
			}
		} else {
			Utility.showToastMessage(SignUpActivity.this,
					getString(R.string.tst_enter_fname));

		}
		return false;

	}
}
