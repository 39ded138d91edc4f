package com.ta.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.ta.kringlukviss.R;
import com.ta.model.LoginSignupInfo;

/**
 * Static helpers shared by the screens: network state, toasts, the preferences file, fonts, the
 * image loader, HTTP calls and Flurry events.
 */
public class Utility {

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null when there is no active network.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToastMessage(Context context, String message) {
		// Toasts must be made on a thread with a Looper, normally the main thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every caller uses it where no network is available, as ServerIntractorAsync does for a
	 * request that could not start, so it shows the same text as showNetworkNotAvailToast.
	 */
	public static void showNetworkErrorToast(Context context) {
		showNetworkNotAvailToast(context);
	}

	public static void showNetworkNotAvailToast(Context context) {
		showToastMessage(context, context.getString(R.string.network_not_avail));
	}

	private static SharedPreferences getSharedPref(Context context) {
		// Every helper here shares this one private file.
		return context.getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" for a key never written, so callers may compare the result at once.
	 */
	public static String getSharedPrefStringData(Context context, String key) {
		return getSharedPref(context).getString(key, "");
	}

	/**
	 * commit() writes at once, so the value can be read back right after this call.
	 */
	public static void setSharedPrefStringData(Context context, String key, String value) {
		getSharedPref(context).edit().putString(key, value).commit();
	}

	public static boolean getSharedPrefBooleanData(Context context, String key) {
		// false for a key never written.
		return getSharedPref(context).getBoolean(key, false);
	}

	public static void setSharedPrefBooleanData(Context context, String key, boolean value) {
		getSharedPref(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Stores a login or sign-up reply. login_status and isTeam are booleans, as SplashActivity,
	 * AddTeamActivity and TeamAdapter read them; everything else is a string.
	 */
	public static void saveUserData(Context context, LoginSignupInfo info) {
		// One commit writes every key together, login_status included, so a reader never sees part
		// of a user.
		getSharedPref(context).edit()
				.putBoolean(Constants.LOGIN_STATUS, true)
				.putBoolean(Constants.IS_TEAM, info.isIs_team())
				.putString(Constants.USER_ID, info.getUserID())
				.putString(Constants.USER_FNAME, info.getUserFname())
				.putString(Constants.USER_LFNAME, info.getUserLname())
				.putString(Constants.USER_IMG, info.getUserImgUrl())
				.putString(Constants.USER_GENDER, info.getGender())
				.putString(Constants.USER_EMAIL, info.getUserEmail())
				.putString(Constants.USERDOB, info.getDob())
				.putString(Constants.LATITUDE, info.getLatitude())
				.putString(Constants.LONGITUDE, info.getLongitude())
				.putString(Constants.LOCATION, info.getLocation())
				.putString(Constants.TEAMID, info.getTeamId())
				.putString(Constants.TEAMRANK, info.getTeamRank())
				.putString(Constants.TEAMSCORE, info.getTeamScore())
				.putString(Constants.TEAMIMAGE, info.getTeamImageUrl())
				.putString(Constants.ICERANK, info.getIceRank())
				.putString(Constants.ICESCORE, info.getIceScore())
				.putString(Constants.FLURYID, info.getFluryId())
				.commit();
	}

	/**
	 * Empties the preferences file on logout. The push registration ids ("regId" and
	 * registration_id) belong to the device, not the user, so they are written back.
	 */
	public static void clearUserData(Context context) {
		// Read before clear() drops them. A missing id is written back as "".
		String regId = getSharedPrefStringData(context, "regId");
		String registrationId = getSharedPrefStringData(context, Constants.PROPERTY_REG_ID);
		getSharedPref(context).edit().clear()
				.putString("regId", regId)
				.putString(Constants.PROPERTY_REG_ID, registrationId)
				.commit();
	}

	public static boolean isEmailValid(CharSequence email) {
		// A null email throws NullPointerException from the matcher.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void setFontHelvetica(Context context, TextView... views) {
		setFont(context, "fonts/Helvetica.ttf", views);
	}

	public static void setFontGauthamBlack(Context context, TextView... views) {
		setFont(context, "fonts/GothamBlack.ttf", views);
	}

	private static void setFont(Context context, String asset, TextView... views) {
		// Loads a new Typeface from assets on every call.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), asset);
		for (TextView view : views) {
			view.setTypeface(typeface);
		}
	}

	/**
	 * The shared loader; the first call configures it with memory and disk caching.
	 */
	public static ImageLoader getImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Configured only once. Later calls reuse that setup whatever context they pass, and the
		// application context keeps no activity alive.
		if (!imageLoader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).build();
			imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options).build());
		}
		return imageLoader;
	}

	private static DisplayImageOptions getProfileOptions() {
		// New options on each call; R.drawable.profile covers the loading, empty and failed
		// states.
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.profile)
				.showImageForEmptyUri(R.drawable.profile).showImageOnFail(R.drawable.profile)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Shows the stored user image in the header icon; R.drawable.profile while it is empty,
	 * loading or failing.
	 */
	public static void getProfileIcon(Activity activity, ImageView imageView) {
		getImageLoader(activity).displayImage(
				getSharedPrefStringData(activity, Constants.USER_IMG), imageView,
				getProfileOptions());
	}

	/**
	 * As getProfileIcon(Activity, ImageView); the dummy placeholder over the icon is hidden once
	 * loading ends, whatever the outcome.
	 */
	public static void getProfileIcon(Activity activity, ImageView imageView,
			final ImageView dummy) {
		getImageLoader(activity).displayImage(
				getSharedPrefStringData(activity, Constants.USER_IMG), imageView,
				getProfileOptions(), new SimpleImageLoadingListener() {

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						dummy.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						dummy.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						dummy.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Same as getProfileIcon(Activity, ImageView), with the arguments the other way round.
	 */
	public static void getProfileIcon(ImageView imageView, Activity activity) {
		getProfileIcon(activity, imageView);
	}

	/**
	 * Downloads url into the cache dir and returns the file's path. An empty or failing URL gives
	 * "", which BitmapFactory.decodeFile and Drawable.createFromPath turn into null.
	 */
	public static String drawable_from_url(Context context, String url) {
		try {
			// Named from the URL's hash in hex (hash -1 gives "img_ffffffff"), so the same URL
			// overwrites the same file. url must not be null: a NullPointerException is not caught
			// here.
			File file = new File(context.getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
			// The same timeout applies to connecting and to reading.
			FileUtils.copyURLToFile(new URL(url), file, Constants.CONNECTION_TIME_OUT,
					Constants.CONNECTION_TIME_OUT);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String readBody(HttpURLConnection connection) throws IOException {
		// An error status makes getInputStream throw IOException, which the callers turn into
		// null.
		InputStream in = connection.getInputStream();
		String body = IOUtils.toString(in, "UTF-8");
		in.close();
		connection.disconnect();
		return body;
	}

	/**
	 * POSTs json as the request body; returns the reply body, or null when the call fails or the
	 * server answers with an error status.
	 */
	public static String httpPostRequestToServer(String url, String json) {
		try {
			// Blocking network I/O: Android forbids it on the main thread.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(Constants.CONNECTION_TIME_OUT);
			connection.setReadTimeout(Constants.CONNECTION_TIME_OUT);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			// Must come before getOutputStream so the body can be written.
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			return readBody(connection);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GETs url, with params appended as its query string when not empty; returns the reply body or
	 * null.
	 */
	public static String httpGetRequest(String params, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					params.isEmpty() ? url : url + "?" + params).openConnection();
			connection.setConnectTimeout(Constants.CONNECTION_TIME_OUT);
			connection.setReadTimeout(Constants.CONNECTION_TIME_OUT);
			return readBody(connection);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Locality, admin area and country of the first address found; an empty list when none is
	 * found or the lookup fails. Callers join the three parts into the "location" parameter.
	 */
	public static ArrayList<String> getAddressFromLatLong(Context context, double latitude,
			double longitude) {
		ArrayList<String> address = new ArrayList<String>();
		try {
			// A blocking lookup, so keep it off the main thread. Parts the address lacks are added
			// as null.
			List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				address.add(addresses.get(0).getLocality());
				address.add(addresses.get(0).getAdminArea());
				address.add(addresses.get(0).getCountryName());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return address;
	}

	public static DisplayMetrics getDisplayMat(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * Copy of bitmap with its corners rounded by 10dp.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, Context context) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// 10dp in pixels: at density 2.0 the radius is 20 px.
		float radius = 10 * context.getResources().getDisplayMetrics().density;
		// A transparent start keeps the cut corners clear.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the bitmap only where the round rect was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Writes bitmap as a PNG named name in the external cache dir (the internal one when there is
	 * no external storage); returns its path, or "" when writing fails.
	 */
	public static String saveOutput(Bitmap bitmap, String name, Context context) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir()
				: context.getCacheDir();
		File file = new File(dir, name);
		try {
			OutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void openLink(Context context, String url) {
		// Pass an Activity, since the intent has no FLAG_ACTIVITY_NEW_TASK. With no app for the
		// URL, ActivityNotFoundException is thrown.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Covers the screen with plain white and a spinner, for screens that skip their questions and
	 * move straight on to the next one. It is laid over the layout, so views stay findable.
	 */
	public static void setWhiteLoader(Activity activity) {
		FrameLayout layout = new FrameLayout(activity);
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		// Added last, so it draws over the layout; nothing here removes it.
		activity.addContentView(layout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Starts the Flurry session; pair it with StopFlury.
	 */
	public static void getFullry(Context context) {
		FlurryAgent.onStartSession(context, Constants.FLURYID);
	}

	public static void StopFlury(Context context) {
		// Ends the session that getFullry started.
		FlurryAgent.onEndSession(context);
	}

	/**
	 * Logs event with the user's name, birth date and gender, as the screens' own ad events do.
	 */
	public static void setFlurryAnalytics(Context context, String event) {
		Map<String, String> params = new HashMap<String, String>();
		// Values never stored are sent as "".
		params.put("UserName", getSharedPrefStringData(context, Constants.USER_FNAME));
		params.put("DOB", getSharedPrefStringData(context, Constants.USERDOB));
		params.put("Gender", getSharedPrefStringData(context, Constants.USER_GENDER));
		FlurryAgent.logEvent(event, params);
	}

	/**
	 * Logs event with the two given key/value pairs.
	 */
	public static void setFluryAnalytics(Context context, String key1, String value1,
			String key2, String value2, String event) {
		Map<String, String> params = new HashMap<String, String>();
		// If key2 equals key1, value2 replaces value1.
		params.put(key1, value1);
		params.put(key2, value2);
		FlurryAgent.logEvent(event, params);
	}
}
