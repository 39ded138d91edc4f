/*
 * Handles email and password login, plus a forgot-password dialog, with both sending POSTs through
 * ServerIntractorAsync and this activity as the callback. Login posts to "user_login" with
 * LoginSignUpParser, and the reset posts to "forgot_password" with MessageParser. The single
 * onComplete tells the two replies apart by result type: an Error shows its text, a
 * LoginSignupInfo stores the user and opens the next screen, and a ResponseMsgInfo shows the
 * server message. Going back marks the first-run flag as true again.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.model.LoginSignupInfo;
import com.ta.model.ResponseMsgInfo;
import com.ta.parsers.LoginSignUpParser;
import com.ta.parsers.MessageParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginScreenActivity extends Activity implements View.OnClickListener,IAsyncCaller {
	private EditText mEdtTxtEmail,mEdtTxtPassword;
	private Bundle bdl;
	private TextView mTxtVwForgotPass,mTxtVwRegister;
	private Button mBtnBack,mBtnLogin;
	public static LoginSignUpActivity instance = null;
	/**
	 * Forgot-password dialog, kept in a field so the positive button's listener can dismiss it
	 * after the email is validated.
	 */
	private AlertDialog dialog;
	private LinearLayout mLnyrLytIMg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}
	private void initViews() 
	{
		mBtnBack=(Button)findViewById(R.id.login_back);
		mEdtTxtEmail=(EditText)findViewById(R.id.login_signup_screen_email_edtTxt);
		mEdtTxtPassword=(EditText)findViewById(R.id.login_signup_screen_password_edtTxt);
		mTxtVwForgotPass=(TextView)findViewById(R.id.login_signup_screen_forgot_pass_txtVW);
		mBtnLogin=(Button)findViewById(R.id.login_signup_screen_login_btn);
		mTxtVwRegister=(TextView)findViewById(R.id.login_signup_screen_signup_new_usr_txtvw);
		mLnyrLytIMg=(LinearLayout)findViewById(R.id.login_bg_ll);
		Utility.setFontHelvetica(this,mEdtTxtEmail,mEdtTxtPassword,mTxtVwForgotPass,mTxtVwRegister);
		Utility.setFontHelvetica(this,mBtnLogin);
		// The login background is themed only when a non-empty key is set; the drawable comes from
		// the theme's key map.
		if((ThemeSingleton.getInstance().loginSignUpBack!=null)&&(!ThemeSingleton.getInstance().loginSignUpBack.isEmpty()))
			mLnyrLytIMg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().loginSignUpBack));
		mTxtVwForgotPass.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mTxtVwRegister.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			onBackPressed();
			break;
			case R.id.login_signup_screen_forgot_pass_txtVW:
				showForgotPassword();
				break;
			case R.id.login_signup_screen_signup_new_usr_txtvw:
				// Opens registration on top of this screen, so this login screen stays on the back
				// stack behind it.
				Intent signIntent = new Intent(new Intent(this,SignUpActivity.class));
				startActivity(signIntent);
				break;
			case R.id.login_signup_screen_login_btn:
				validateFields();
				break;
		default:
			break;
		}
	}
	/**
	 * Checks run in order (empty email, invalid format, empty password), and only the first
	 * failure is toasted. The service is called only when all three pass.
	 */
	private void validateFields() {
		String email=mEdtTxtEmail.getText().toString().trim();
		String pass=mEdtTxtPassword.getText().toString().trim();
		
		if(email.length()==0)
		{
			Utility.showToastMessage(this,getString(R.string.tst_enter_email));	
		}else if(Utility.isEmailValid(email)==false)
		{
			Utility.showToastMessage(this,getString(R.string.tst_invalid_email));
		}else if(pass.length()==0)
		{
			Utility.showToastMessage(this,getString(R.string.tst_enter_pass));
		}else{
			HashMap<String, Object> userParam=new HashMap<String, Object>();
			userParam.put("email",email);
			userParam.put("password",pass);
			// This screen always sends "email" registration with blank social fields; the device
			// token is read from the "regId" preference.
			userParam.put("registration_type", "email");
			userParam.put("device_type", "android");
			userParam.put("social_id", "");
			userParam.put("gender", "");
			userParam.put("dob", "");
			userParam.put("device_token",Utility.getSharedPrefStringData(this,"regId"));
            callLoginService(userParam);			
		}
		
	}
	private void callLoginService(HashMap<String, Object> userParam) 
	{
		if(Utility.isNetworkAvailable(this))
		{
			// Stores whether this login came from Facebook. From this screen registration_type is
			// always "email", so the flag becomes false.
			if(((String) userParam.get("registration_type")).equalsIgnoreCase("facebook"))
				Utility.setSharedPrefBooleanData(this, "facebook_login_type", true);
			else
				Utility.setSharedPrefBooleanData(this, "facebook_login_type", false);
		new ServerIntractorAsync(LoginScreenActivity.this, getString(R.string.please_wait_lbl), true, APIUtils.getBaseURL("user_login"),
				userParam, APIUtils.REQUEST_TYPE.POST, this,new LoginSignUpParser()).execute();
		}else
			Utility.showNetworkNotAvailToast(this);		
	}

	
	/**
	 * This method used to show the forgot password
	 */
  private void showForgotPassword() {
  	AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getString(R.string.app_name));
      builder.setIcon(R.mipmap.ic_launcher);
      builder.setMessage(getString(R.string.lbl_forgot_pass));
      final EditText input = new EditText(this);
      input.setHint(getString(R.string.lbl_email));
      input.setInputType(InputType.TYPE_CLASS_TEXT);
      input.setSingleLine(true);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      input.setLayoutParams(lp);
      builder.setView(input);
      // The listener passed here does nothing; the real handler is set on the button after show(),
      // as explained below.
      builder.setPositiveButton(getResources().getString(R.string.lbl_ok),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
          });

      builder.setNegativeButton(
        getResources().getString(R.string.lbl_cancel),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
            }
          });

       dialog = builder.show();
       // Replacing the positive button's listener after show() means a tap no longer closes the
       // dialog by itself. An empty or invalid email shows a toast and the dialog stays open,
       // while a valid one dismisses it and sends the reset request.
       dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(
          new View.OnClickListener() {

            public void onClick(View v) {
              String in = input.getText().toString().trim();

              if (in.length() == 0) {

              	Utility.showToastMessage(LoginScreenActivity.this, getString(R.string.tst_enter_email));
              } else if (!Utility.isEmailValid(in)) {
              	Utility.showToastMessage(LoginScreenActivity.this, getString(R.string.tst_invalid_email));
              } else {
                dialog.dismiss();
                // Call forgot password service
                callForgotPassword(in);
              }

            }
          }

        );

    }

  /**
   * This method used to call the forgot password
   * 
   * @param email
   */
  private void callForgotPassword(String email) {
  	
  	if(Utility.isNetworkAvailable(this))
		{
			new ServerIntractorAsync(LoginScreenActivity.this, getString(R.string.please_wait_lbl), true,
					APIUtils.getBaseURL("forgot_password"), getLoginParams(email), APIUtils.REQUEST_TYPE.POST,
					this, new MessageParser())
					.execute();
		}
		else
			Utility.showNetworkNotAvailToast(this);
  	
    
  }

  /**
   * @param email to parsed into key-value pair
   * @return hash map params
   */
  private HashMap<String, Object> getLoginParams(String email) {
  	HashMap<String, Object> userParam=new HashMap<String, Object>();
		userParam.put("email", email);
		return userParam;
  	
  }

 

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// Checks Error first so a server failure is toasted rather than treated as a login. A null
		// object falls through every branch and does nothing.
		if(object!= null && object instanceof com.ta.model.Error) {
			Utility.showToastMessage(this,((com.ta.model.Error) object).getError());
		}else if(object!= null && object instanceof LoginSignupInfo) {
			LoginSignupInfo logInfo=(LoginSignupInfo)object;
			Utility.saveUserData(this,logInfo);
			// Clears the first-run flag on a successful login; onBackPressed sets it back to true.
			Utility.setSharedPrefBooleanData(this,Constants.IS_FIRST,false);
			// Users who already have a team go to the main screen, and the others go to team
			// creation.
			if(logInfo.isIs_team()){
				
				 Intent intent = new Intent(this, BaseFragmentActivity.class);
				 // NEW_TASK together with CLEAR_TASK removes the login screens from the back
				 // stack, so Back cannot return here after login.
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
	       startActivity(intent);
	       overridePendingTransition(0,0);
			}else{
				Intent intent = new Intent(this, AddTeamActivity.class);
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
	       startActivity(intent);
	       overridePendingTransition(0,0);
			}
		} else if(object!= null && object instanceof ResponseMsgInfo)
		{
			Utility.showToastMessage(this,((ResponseMsgInfo) object).getMessage());
		}
		
	}
	@Override
	public void onBackPressed() {
		// Leaving the screen without logging in marks the app as first-run again.
		Utility.setSharedPrefBooleanData(this,Constants.IS_FIRST,true);
		finish();
		super.onBackPressed();
	
	}
	@Override
	public void onComplete(String message, boolean status) {
		
	}
	@Override
	public void onComplete(ArrayList<IModel> object, String message, boolean status) {
		
	}
}
