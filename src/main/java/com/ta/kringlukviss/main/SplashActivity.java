package com.ta.kringlukviss.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.components.CustomDialog;
import com.ta.components.IActionOKCancel;
import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.model.ThemeImageDataBean;
import com.ta.parsers.ThemeImageParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is use to check whether user has device token or not. If not
 * already assigned then assign the latest device token to it.
 * 
 */
public class SplashActivity extends Activity implements IAsyncCaller,
		IActionOKCancel {
	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCM Demo";

	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";

	private String updateMessage = "";
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private static int SPLASH_TIME_OUT = 250;

	/**
	 * GCM sender ID (project number) used for registration.
	 */
	String SENDER_ID = "YOUR_GCM_SENDER_ID";

	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public static String regId = "";
	public MyApplication app;
	public ThemeImageDataBean mThemeDataModel;
	private ArrayList<String> stringArrayList;
	private CustomDialog dialog;
	DisplayMetrics displaymetrics = new DisplayMetrics();
	private Boolean isUpdateValue;

	GoogleCloudMessaging gcm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Must run before any theme request, since getThemeParams reads these metrics.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		mImageLoader = Utility.getImageLoader(SplashActivity.this);
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();

		app = (MyApplication) getApplication();

		app.customAppMethod();

	}

	public void setBackgroundImage() {
		// Without a network only a toast is shown and no theme is loaded, so getNextActivity is
		// never reached from here.
		if (Utility.isNetworkAvailable(this)) {
			new ServerIntractorAsync(this, getString(R.string.please_wait_lbl),
					false, APIUtils.getBaseURL("getThemeImage"), getThemeParams(),
					APIUtils.REQUEST_TYPE.POST, this, new ThemeImageParser())
					.execute();
		} else {
			Utility.showNetworkErrorToast(this);
		}

	}

	/**
	 * Sends the screen size in pixels so the server can size the theme images, e.g. 1080 x 1920 on
	 * a full-HD portrait screen.
	 */
	private HashMap<String, Object> getThemeParams() {
		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		mHmap.put("width", displaymetrics.widthPixels);
		mHmap.put("height", displaymetrics.heightPixels);
		return mHmap;
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Recoverable errors show the Play Services dialog and keep the activity open; others
		// close the activity. Either way no GCM registration happens.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Checking device has active internet or not. If Internet available than, it
	 * getDeviceToken else display the message in a non-cancelable Dialog
	 */
	@Override
	protected void onResume() {
		// Runs on every resume, so returning from the settings screen or the Play Services dialog
		// repeats the network check and token lookup.
		if (Utility.isNetworkAvailable(this)) {
			getDeviceToken();
		} else {
			// Request code 1001 routes onActionOk to the system settings branch; the dialog cannot
			// be dismissed, so the user must leave through it.
			dialog = CustomDialog.getInstance(this, this, getResources()
					.getString(R.string.msg_iseting), getResources()
					.getString(R.string.lbl_goto_seting),
					CustomDialog.DIALOG_TYPE.OK_ONLY, 1001);
			dialog.setCancellable(false);
			dialog.show();
		}
		super.onResume();
	}

	@Override
	public void onActionOk(int requestCode) {
		Log.e("request code", "is" + requestCode);
		// 1000 is the update dialog raised from onComplete(String, boolean); any other code, such
		// as 1001, opens system settings and closes this screen.
		if (requestCode == 1000) {
			if (Utility.isNetworkAvailable(SplashActivity.this)) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.ta.kringlukviss&hl=en"));
				startActivity(i);
			} else {
				Utility.showNetworkNotAvailToast(SplashActivity.this);
			}
		} else {
			Intent dialogIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			// NEW_TASK is added because this activity finishes right after starting settings.
			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialogIntent);
			finish();
		}

	}

	@Override
	public void onActionCancel(int requestCode) {

	}

	@Override
	public void onActionNeutral(int requestCode) {

	}

	private HashMap<String, Object> getUserParam() {
		HashMap<String, Object> userParam = new HashMap<String, Object>();
		// The bundle version is a fixed literal and must be changed by hand with each release.
		userParam.put("bundleVersion", "3.0.3");
		return userParam;
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGcmPreferences(Context context) {
		// The context argument is not used; the preferences file is named after this class and
		// read from this activity.
		return getSharedPreferences(SplashActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * <p>
	 * If result is empty, the app needs to register.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.length() == 0) {
			registrationId = "";
			return registrationId;
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		// The stored version is read with Integer.MIN_VALUE as default, so an id saved without an
		// "appVersion" entry never matches and is treated as absent.
		int currentVersion = getAppVersion(this);
		// An id saved under an older version code is dropped, forcing a fresh registration on the
		// first start after an update.
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			registrationId = "";
			return registrationId;
		}
		return registrationId;
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID in the application's shared preferences.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(SplashActivity.this);
					}

					// Loops until register returns a non-empty id; an IOException leaves the loop
					// and keeps regId as it was, so onPostExecute then skips saving it.
					while (regId.isEmpty()) {
						regId = gcm.register(SENDER_ID);
					}
					msg = "Device registered, registration ID=" + regId;

					// Persist the regID - no need to register again.
					storeRegistrationId(SplashActivity.this, regId);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}
			@Override
			protected void onPostExecute(String msg) {

				// If this splash sits on top of an existing task it just closes; only as task root
				// does it go on to load the theme and route onward.
				if (!SplashActivity.this.isTaskRoot())
					finish();
				else {
					// The theme request starts SPLASH_TIME_OUT (250 ms) after registration
					// finishes, whether or not an id was obtained.
					getSpalshCheck();
					// when device token is not null the insert into prefrences
					if (!regId.isEmpty()) {
						Utility.setSharedPrefStringData(SplashActivity.this,
								"regId", regId);
					}
				}
			}
		}.execute(null, null, null);
	}

	
	private void getSpalshCheck() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setBackgroundImage();
			} }, SPLASH_TIME_OUT);

	}

	private void storeRegistrationId(Context context, String regId) {
		// The key is written through Utility, where other screens read it, and with the app
		// version into the "SplashActivity" preferences file, where getRegistrationId reads it.
		Utility.setSharedPrefStringData(context, PROPERTY_REG_ID, regId);
		getGcmPreferences(context).edit().putString(PROPERTY_REG_ID, regId)
				.putInt("appVersion", getAppVersion(context)).commit();
	}

	private void getDeviceToken() {

		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			regId = getRegistrationId(SplashActivity.this);
			Log.e("Registration Id", "is blank:" + regId);

			// An empty id means either no stored id or a stored one from another version code;
			// both cases register again in the background.
			if (regId.isEmpty()) {
				registerInBackground();
				Log.e("Registration Id", regId);
			} else {
				// when device token is not null the insert into prefrences
				Utility.setSharedPrefStringData(SplashActivity.this,
						"regId", regId);
				// A stored id needs no registration, so this goes on as its onPostExecute does.
				if (!SplashActivity.this.isTaskRoot())
					finish();
				else
					getSpalshCheck();
			}
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// A parser Error only shows a toast; the app then stays on the splash screen.
		if (object instanceof com.ta.model.Error) {
			Utility.showToastMessage(this, ((com.ta.model.Error) object).getError());
		} else if (object != null && object instanceof ThemeImageDataBean) {
			mThemeDataModel = (ThemeImageDataBean) object;
			// Collects the theme URLs in download order; this list is kept but not read elsewhere
			// in this class.
			stringArrayList = new ArrayList<String>();
			stringArrayList.add(mThemeDataModel.getLogoImg());
			stringArrayList.add(mThemeDataModel.getBackgroundImg());
			stringArrayList.add(mThemeDataModel.getHeaderImg());
			stringArrayList.add(mThemeDataModel.getNormalBtn());
			stringArrayList.add(mThemeDataModel.getRightAnsBtn());
			stringArrayList.add(mThemeDataModel.getWrongAnsBtn());
			stringArrayList.add(mThemeDataModel.getWordConnectNormalBtn());
			stringArrayList.add(mThemeDataModel.getGroupOneBtn());
			stringArrayList.add(mThemeDataModel.getGroupTwoBtn());
			stringArrayList.add(mThemeDataModel.getGroupThreeBtn());
			stringArrayList.add(mThemeDataModel.getGroupFourBtn());
			stringArrayList.add(mThemeDataModel.getLoginSignUpBack());
			stringArrayList.add(mThemeDataModel.getHomeBackground());

			if (mThemeDataModel != null) {
				ThemeSingleton.getInstance().logoEnable = mThemeDataModel
						.getLogoEnable();
				ThemeSingleton.getInstance().logoImg = mThemeDataModel
						.getLogoImg();
				ThemeSingleton.getInstance().customVarBackground = mThemeDataModel
						.getBackgroundImg();
				ThemeSingleton.getInstance().customVarHeader = mThemeDataModel
						.getHeaderImg();
				ThemeSingleton.getInstance().normalBtn = mThemeDataModel
						.getNormalBtn();
				ThemeSingleton.getInstance().rightAnsBtn = mThemeDataModel
						.getRightAnsBtn();
				ThemeSingleton.getInstance().wrongAnsBtn = mThemeDataModel
						.getWrongAnsBtn();
				ThemeSingleton.getInstance().wordConnectNormalBtn = mThemeDataModel
						.getWordConnectNormalBtn();
				ThemeSingleton.getInstance().quitContinueBtn = mThemeDataModel
						.getQuitContinueBtn();
				ThemeSingleton.getInstance().groupOneBtn = mThemeDataModel
						.getGroupOneBtn();
				ThemeSingleton.getInstance().groupTwoBtn = mThemeDataModel
						.getGroupTwoBtn();
				ThemeSingleton.getInstance().groupThreeBtn = mThemeDataModel
						.getGroupThreeBtn();
				ThemeSingleton.getInstance().groupFourBtn = mThemeDataModel
						.getGroupFourBtn();
				ThemeSingleton.getInstance().loginSignUpBack = mThemeDataModel
						.getLoginSignUpBack();
				ThemeSingleton.getInstance().homeBackground = mThemeDataModel
						.getHomeBackground();
				// Navigation waits for every theme image to be downloaded and decoded, since
				// getNextActivity runs only from this task's onPostExecute.
				new DownloadImageAsync().execute();

			}
		}

	}

	/**
	 * Downloads each theme image to a local path and caches it in ThemeSingleton keyed by its URL;
	 * runs off the UI thread.
	 */
	class DownloadImageAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			String path;

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getLogoImg()); // logoImg

			getDrawable(path, mThemeDataModel.getLogoImg());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getBackgroundImg()); // customVarBackground
			getDrawable(path, mThemeDataModel.getBackgroundImg());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getHeaderImg()); // customVarHeader
			getDrawable(path, mThemeDataModel.getHeaderImg());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getNormalBtn()); // normalBtn
			getDrawable(path, mThemeDataModel.getNormalBtn());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getRightAnsBtn()); // rightAnsBtn
			getDrawable(path, mThemeDataModel.getRightAnsBtn());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getWrongAnsBtn()); // wrongAnsBtn
			getDrawable(path, mThemeDataModel.getWrongAnsBtn());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getWordConnectNormalBtn()); // wordConnectNormalBtn
			getDrawable(path, mThemeDataModel.getWordConnectNormalBtn());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getGroupOneBtn()); // groupOneBtn
			getDrawable(path, mThemeDataModel.getGroupOneBtn());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getGroupTwoBtn()); // groupTwoBtn
			getDrawable(path, mThemeDataModel.getGroupTwoBtn());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getGroupThreeBtn()); // groupThreeBtn
			getDrawable(path, mThemeDataModel.getGroupThreeBtn());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getGroupFourBtn()); // groupFourBtn
			getDrawable(path, mThemeDataModel.getGroupFourBtn());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getLoginSignUpBack()); // loginSignUpBack
			getDrawable(path, mThemeDataModel.getLoginSignUpBack());

			path = Utility.drawable_from_url(SplashActivity.this,
					mThemeDataModel.getHomeBackground()); // homeBackground
			getDrawable(path, mThemeDataModel.getHomeBackground());

			return null;
		}

		/**
		 * Decodes only URLs not yet cached, so a URL shared by two theme fields is decoded once. A
		 * failed decode stores null, which is tried again next time.
		 */
		private void getDrawable(String path, String url) {
			if (ThemeSingleton.getInstance().stringBitmapHashMap.get(url) == null) {
				Bitmap b = BitmapFactory.decodeFile(path);
				ThemeSingleton.getInstance().stringBitmapHashMap.put(url, b);
			}

			if (ThemeSingleton.getInstance().stringDrawableHashMap.get(url) == null) {
				Drawable d = Drawable.createFromPath(path);
				ThemeSingleton.getInstance().stringDrawableHashMap.put(url, d);
			}

		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			getNextActivity();
		}
	}

	private void getNextActivity() {

		// IS_FIRST is set to true just before it is read, so the video splash branch below is
		// never taken.
		Utility.setSharedPrefBooleanData(this, Constants.IS_FIRST, true);
		// With no network at this point the activity stays open and nothing starts.
		if (Utility.isNetworkAvailable(this)) {
			if (Utility.getSharedPrefBooleanData(this, Constants.IS_FIRST)) {
				if (Utility.getSharedPrefBooleanData(this,
						"login_status")) {
					if (Utility.getSharedPrefBooleanData(this,
							"isTeam")) { // If Team is Created then directly goes to Home Screen
						Intent homeIntent = new Intent(SplashActivity.this,
								BaseFragmentActivity.class);
						startActivity(homeIntent);
						finish();
					} else { // If Team is not created then goes to AddTeam Scren
						Intent addTeamIntent = new Intent(SplashActivity.this,
								AddTeamActivity.class);
						startActivity(addTeamIntent);
						finish();
					}

				} else { // If User is not login then goes to LoginSignUp Screen
					Intent loginSignUpIntent = new Intent(SplashActivity.this,
							LoginSignUpActivity.class);
					startActivity(loginSignUpIntent);
					finish();
				}

			} else {
				Intent videoIntent = new Intent(SplashActivity.this,
						VideoSplashActivity.class);
				startActivity(videoIntent);
				finish();
			}
		}
	}

	@Override
	public void onComplete(String message, boolean status) {
		try {
			JSONObject jsonObject = new JSONObject(message);
			// isUpdate false means this build must be updated: an undismissable dialog with code
			// 1000 sends the user to the store. true carries on with the device token.
			if (jsonObject.optBoolean("Success")) {
				isUpdateValue = jsonObject.optBoolean("isUpdate");
				if (!isUpdateValue) {
					updateMessage = jsonObject.optString("Message");
					dialog = CustomDialog.getInstance(this, this,
							updateMessage, getResources().getString(
									R.string.lbl_update),
							CustomDialog.DIALOG_TYPE.OK_ONLY, 1000);
					dialog.show();
					dialog.setCancellable(false);

				} else {
					getDeviceToken();
				}

			} else {
				// A response without Success only shows its message; the flow stops here.
				Utility.showToastMessage(this, jsonObject.optString("Message"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}
}
