/*
 * Serves as the entry screen that offers login by email, which opens LoginScreenActivity, or by
 * Facebook, which goes through FacebookLoginClass. On creation it tries to read a GPS position and
 * turn it into an address list. callLoginViaFacebook adds that position, the Facebook profile's
 * gender and birthday, and a location string to the request, then posts it to "user_login".
 * onActivityResult passes a matching result to the active Facebook Session. A returned
 * LoginSignupInfo is saved, and the screen is replaced by the home screen or the add-team screen.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.model.LoginSignupInfo;
import com.ta.parsers.LoginSignUpParser;
import com.ta.rest.api.APIUtils;
import com.ta.socialplugin.facebook.FBBean;
import com.ta.socialplugin.facebook.FacebookLoginClass;
import com.ta.utils.Constants;
import com.ta.utils.GPSTracker;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginSignUpActivity extends Activity implements View.OnClickListener,IAsyncCaller{
	private TextView mTxtVwEmail,mTxtVwLoginSignUp;
  private Bundle bdl;
  private FacebookLoginClass mFbLoginClass;
  private FBBean fbDataBean;
  private TextView fbSignupTextView;
  LinearLayout mLinearLytImg;
  LinearLayout mLinearLytLogo;
  /**
   * Stays 0.0 when no fix is available, and these values are sent as they are in the Facebook
   * login request.
   */
  private double latitude = 0.0;
  private double longitude = 0.0;
  GPSTracker gpsTracker;
  /**
   * Address parts from reverse geocoding; it stays empty when no usable position was found.
   */
  ArrayList<String> address=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginsignup);
		initiViewReference();
	}
	
	/**
   * This method used to get the latitude & longitude from the GPS
   */
  private void getLatLong() {
    gpsTracker = new GPSTracker(this);
    if (gpsTracker.canGetLocation()) {
      latitude = gpsTracker.getLatitude();
      longitude = gpsTracker.getLongitude();
      // A value of 0.0 for both coordinates is treated as "no fix", so no address lookup is made
      // and a toast is shown instead.
      if (latitude != 0.0&& longitude != 0.0) { 
      	address=Utility.getAddressFromLatLong(this,latitude,longitude);
      } else {
      	Utility.showToastMessage(this, getResources().getString(R.string.lbl_latlong_nfound));
      }

    } else {
    	Utility.showToastMessage(this,getResources().getString(R.string.msg_plz_check_gps));
    }
  }
	private void initiViewReference() {
		mTxtVwEmail=(TextView)findViewById(R.id.lgsg_email_textview);
		mTxtVwLoginSignUp=(TextView)findViewById(R.id.lgsg_fb_textview);
		Utility.setFontGauthamBlack(this,(TextView)findViewById(R.id.lgsp_textview));
		Utility.setFontHelvetica(this,mTxtVwLoginSignUp,mTxtVwEmail);
		mTxtVwLoginSignUp.setOnClickListener(this);
		mTxtVwEmail.setOnClickListener(this);
		
		mLinearLytImg=(LinearLayout)findViewById(R.id.activity_login_signup_background_ll);
		mLinearLytLogo=(LinearLayout)findViewById(R.id.activity_login_signup_logo_ll);
     getLatLong();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lgsg_email_textview:
			Intent emailSignIntent = new Intent(this,LoginScreenActivity.class);
			startActivity(emailSignIntent);
			break;
			
		case R.id.lgsg_fb_textview:
			if (Utility.isNetworkAvailable(this)) {
        // Created on first use and then reused for later taps.
        if (mFbLoginClass == null) {
          mFbLoginClass = new FacebookLoginClass(this);
        }
        mFbLoginClass.facebookLogin(true, null);
      } else {
        Utility.showNetworkNotAvailToast(this);
      }
			break;
		default:
			break;
		}
	}
	
	/**
   * This method used to call the login service.
   */
  private void callLoginService(HashMap<String, Object> userParam) {
    if (Utility.isNetworkAvailable(this)) {
      new ServerIntractorAsync(LoginSignUpActivity.this, getString(R.string.please_wait_lbl), true,
          APIUtils.getBaseURL("user_login"), userParam, APIUtils.REQUEST_TYPE.POST, this,
          new LoginSignUpParser()).execute();
    } else
      Utility.showNetworkNotAvailToast(this);

  }

  /**
   * This method used to call the login service via Facebook
   * 
   * @param userDataBean
   * @param userParam
   */
  public void callLoginViaFacebook(FBBean userDataBean,HashMap<String, Object> userParam) {
    userParam.put("latitude", latitude);
    userParam.put("longitude", longitude);
    userParam.put("gender", userDataBean.getGender());
    userParam.put("dob", userDataBean.getBirthday());
    // Stores the Facebook birthday locally as well as sending it.
    Utility.setSharedPrefStringData(this, Constants.USERDOB, userDataBean.getBirthday());
    if(address.size()>0){
    	// Joins the first three address entries with commas; for example, ["Main
    	// St","Reykjavik","Iceland"] gives "Main St,Reykjavik,Iceland". With no address, an empty
    	// string is sent.
    	userParam.put("location", address.get(0)+","+address.get(1)+","+address.get(2));
    }else{
    	userParam.put("location","");
    }
    fbDataBean = userDataBean;
    callLoginService(userParam);
  }
  
  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("requestCode",":"+requestCode);
		// The result is forwarded to the Facebook Session only for request code 64206 with
		// RESULT_OK. An exception raised there is printed and not passed on.
		if(requestCode==64206&&resultCode==RESULT_OK)
		{
			try {
				Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		 if (object != null && object instanceof com.ta.model.Error) {
      Utility.showToastMessage(this, ((com.ta.model.Error) object).getError());
    } else if (object != null && object instanceof LoginSignupInfo) {
      LoginSignupInfo loginSignupInfo = (LoginSignupInfo) object;
      // Save the user data to place holder
      Utility.saveUserData(this, loginSignupInfo);
      Utility.setSharedPrefBooleanData(this, Constants.IS_FIRST, false);
      // Marks the session as a Facebook login whatever the request contained.
      Utility.setSharedPrefBooleanData(this, "facebook_login_type", true);
      if (loginSignupInfo.isIs_team()) {
        // Call the home screen
        Intent teamIntent = new Intent(this, BaseFragmentActivity.class);
        startActivity(teamIntent);
        // finish() removes this entry screen, so Back from the next screen does not return here.
        finish();
      } else {
        // Call the add team screen
        Intent addTeamIntent = new Intent(this, AddTeamActivity.class);
        startActivity(addTeamIntent);
        finish();
      }

    }
	 
	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message, boolean status) {
		
	}

	@Override
	public void onComplete(String message, boolean status) {
		
	}
	
}
