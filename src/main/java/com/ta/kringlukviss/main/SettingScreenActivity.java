/*
 * Runs the settings screen, with rows that open the change-password and info screens, a back arrow
 * and a logout row. The header and page backgrounds come from ThemeSingleton when it names a
 * drawable key. Logout first shows an OK/Cancel CustomDialog, and only its OK callback clears the
 * session and restarts at LoginSignUpActivity. The change-password row is hidden for accounts
 * flagged as Facebook logins.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.flurry.android.FlurryAgent;
import com.ta.components.CustomDialog;
import com.ta.components.IActionOKCancel;
import com.ta.kringlukviss.R;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

public class SettingScreenActivity extends Activity implements
		View.OnClickListener, IActionOKCancel {
	private FrameLayout mFrmlytInfo;
	private View mViewChgPwd;
    private TextView mTxtVwInfo,mTxtVwHeader;
    private ImageView mImgBack;
	FrameLayout mFrmLytChangePwd,mFrmLytLogout;
	FrameLayout mFRmHdrImg;
    private  LinearLayout mLinearLytIamge,mHeader;
	private Bundle bdl;
	CustomDialog customDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_screen);
		// Must run after setContentView, because every findViewById here looks in the inflated
		// activity_setting_screen layout.
		initiViewReference();
	}

	private void initiViewReference() {
		mFrmlytInfo = (FrameLayout) findViewById(R.id.setting_info_row);
		mViewChgPwd = findViewById(R.id.setting_chg_pwd_view);
		mFRmHdrImg = (FrameLayout) findViewById(R.id.header_img_bg);
		mFRmHdrImg.setVisibility(View.GONE);
        mTxtVwHeader = (TextView)findViewById(R.id.header_txtvw);
        mTxtVwHeader.setText(getResources().getString(R.string.lbl_setting));
		mImgBack = (ImageView)findViewById(R.id.nag_back_imgvw);
        mTxtVwInfo = (TextView)findViewById(R.id.info_txtvw);
		mImgBack.setVisibility(View.VISIBLE);

        mFrmLytChangePwd = (FrameLayout) findViewById(R.id.setting_chngpwd_row);
        mFrmLytLogout = (FrameLayout)findViewById(R.id.setting_logout_row);
        mLinearLytIamge = (LinearLayout)findViewById(R.id.activity_settings_background_ll);
        mHeader = (LinearLayout) findViewById(R.id.actionbar);
        Utility.setFontHelvetica(SettingScreenActivity.this,mTxtVwHeader,(TextView)findViewById(R.id.chnge_txtvw),
        (TextView)findViewById(R.id.logout_txtvw),mTxtVwInfo);

        // A theme key is applied only when it is non-null and non-empty, and the drawable is
        // looked up in stringDrawableHashMap under that key.
        if (ThemeSingleton.getInstance().customVarBackground!=null && (!ThemeSingleton.getInstance().customVarBackground.isEmpty())) {
            mLinearLytIamge.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
        }
        if (ThemeSingleton.getInstance().customVarHeader!=null && (!ThemeSingleton.getInstance().customVarHeader.isEmpty())) {
            mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
        }


		mFrmLytChangePwd.setOnClickListener(this);
		mFrmlytInfo.setOnClickListener(this);
        mFrmLytLogout.setOnClickListener(this);
        mImgBack.setOnClickListener(this);

		// The facebook_login_type flag is written at sign-up and login. When it is true, both the
		// change-password row and its divider view are hidden.
		if(Utility.getSharedPrefBooleanData(SettingScreenActivity.this, "facebook_login_type")){
			mFrmLytChangePwd.setVisibility(View.GONE);
			mViewChgPwd.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_chngpwd_row:
			Intent chnagePwdIntent = new Intent(SettingScreenActivity.this,
					ChangePasswordActivity.class);
			startActivity(chnagePwdIntent);
			break;
		case R.id.setting_info_row:
			Intent infoIntent = new Intent(SettingScreenActivity.this,
					InfoScreenActivity.class);
            startActivity(infoIntent);
			break;
        case R.id.setting_logout_row:
            // The dialog reports back through this activity's IActionOKCancel methods with request
            // code 1001, so nothing is logged out until OK is pressed.
            customDialog = CustomDialog.getInstance(
                    SettingScreenActivity.this, this, getResources().getString(
                            R.string.msg_logout),
                    CustomDialog.DIALOG_TYPE.OK_CANCEL, 1001);
            customDialog.show();
            break;
        case R.id.nag_back_imgvw:
            finish();
            break;

		default:
			break;
		}

	}

    @Override
    public void onActionOk(int requestCode) {
        // Local user data is cleared first, so it is gone even if the session shutdown below
        // fails.
        Utility.clearUserData(SettingScreenActivity.this);
        // Any Throwable from ending the Flurry session or closing the Facebook session is printed
        // and ignored. Logout then still resets the flag and navigates.
        try {
            FlurryAgent.onEndSession(this);
            if (Session.getActiveSession().isOpened()) {
                Session.getActiveSession().closeAndClearTokenInformation();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Utility.setSharedPrefBooleanData(SettingScreenActivity.this, Constants.IS_FIRST, true);

        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen cannot
        // return to signed-in screens.
        Intent loginsignupIntent = new Intent(new Intent(this, LoginSignUpActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        startActivity(loginsignupIntent);
        finish();
    }

    @Override
    public void onActionCancel(int requestCode) {
    }

    @Override
    public void onActionNeutral(int requestCode) {

    }
}
