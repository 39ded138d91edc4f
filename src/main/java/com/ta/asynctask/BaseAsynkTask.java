/*
 * Base for background server calls. Subclasses implement doInBackground, while this class holds
 * each call's settings and runs an optional progress dialog. The constructors take either a
 * parameter map (mParams) or a ready string (mNewParam), plus an optional parser and file map.
 * onPreExecute creates the dialog only when asked and onPostExecute dismisses it if present, so
 * subclasses that override them must call super. getURL, getParams and getJSONParams turn
 * parameter maps into a query string, form pairs or a JSON body.
 */
package com.ta.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.ta.components.CustomProgressDialog;
import com.ta.parsers.INormalParser;
import com.ta.parsers.IParser;
import com.ta.rest.api.APIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAsynkTask extends
		AsyncTask<Void, Void, Integer> implements IGetPostRequest {
	public static enum STATUS {
		OK, ERROR
	};

	protected Context mContext;
	protected String mUrl, mDialogMessage, mNewParam, mApiMessage;
	protected int RENEW_ERROR_CODE = 400;
	protected HashMap<String, Object> mParams;
	protected HashMap<String, File> mFileMap;
	protected CustomProgressDialog mDialog;
	protected IAsyncCaller caller;
	protected APIUtils.REQUEST_TYPE mRequestType;
	protected boolean mShowDialog;
	protected IParser parser;
	protected INormalParser iNormalParser;
	protected final String mKey_1 = "1234567812345678";
	protected final String mKey_2 = "1234567812345678";

	/**
	 * Fields a constructor is not given stay null: parser here, and mFileMap in every overload but
	 * the last.
	 */
	public BaseAsynkTask(Context context, String message, boolean show,
			String url, HashMap<String, Object> params, APIUtils.REQUEST_TYPE type,
			IAsyncCaller caller) {
		mContext = context;
		mDialogMessage = message;
		mShowDialog = show;
		mParams = params;
		mRequestType = type;
		this.caller = caller;
		mUrl = url;
	}

	public BaseAsynkTask(Context context, String message, boolean show,
			String url, String params, APIUtils.REQUEST_TYPE type, IAsyncCaller caller) {
		mContext = context;
		mDialogMessage = message;
		mShowDialog = show;
		mNewParam = params;
		mRequestType = type;
		this.caller = caller;
		mUrl = url;

	}

	public BaseAsynkTask(Context context, String message, boolean show,
			String url, String params, APIUtils.REQUEST_TYPE type, IAsyncCaller caller,
			IParser parser) {
		mContext = context;
		mDialogMessage = message;
		mShowDialog = show;
		mNewParam = params;
		mRequestType = type;
		this.caller = caller;
		mUrl = url;
		this.parser = parser;
	}

	public BaseAsynkTask(Context context, String message, boolean show,
			String url, HashMap<String, Object> params, APIUtils.REQUEST_TYPE type,
			IAsyncCaller caller, IParser parser) {
		mContext = context;
		mDialogMessage = message;
		mShowDialog = show;
		mParams = params;
		mRequestType = type;
		this.caller = caller;
		mUrl = url;
		this.parser = parser;
	}

	public BaseAsynkTask(Context context, String message, boolean show,
			String url, HashMap<String, Object> params,
			HashMap<String, File> fileList, APIUtils.REQUEST_TYPE type,
			IAsyncCaller caller, IParser parser) {
		mContext = context;
		mDialogMessage = message;
		mShowDialog = show;
		mParams = params;
		mRequestType = type;
		this.caller = caller;
		mUrl = url;
		this.parser = parser;
		mFileMap =fileList;

	}

	protected void onPreExecute() {
		super.onPreExecute();
		if (mShowDialog) {
			mDialog = new CustomProgressDialog(mContext, mDialogMessage, this);
		}
	}

	@Override
	public abstract Integer doInBackground(Void... params);

	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (mDialog != null) {
			mDialog.dismissDialog();
		}
	}

	/**
	 * Appends "?" and key=value pairs joined by "&", in HashMap iteration order, with values added
	 * as given. A null or empty map returns url unchanged. For example, url "base" with {a=1, b=2}
	 * gives "base?a=1&b=2", or "base?b=2&a=1".
	 */
	@Override
	public String getURL(final String url, final HashMap<String, String> param) {

		StringBuilder sb = new StringBuilder();
		sb.append(url);
		if (param != null && param.size() > 0) {
			sb.append("?");
			boolean isEntered = true;
			for (Map.Entry<String, String> entry : param.entrySet()) {
				if (isEntered) {
					sb.append(entry.getKey()).append("=")
							.append(entry.getValue());
					isEntered = false;
				} else {
					sb.append("&").append(entry.getKey()).append("=")
							.append(entry.getValue());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Wraps one user id under the key "UserID", in the map form that getURL takes.
	 */
	protected HashMap<String, String> createHashMap(String userId) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("UserID", userId);
		return hashMap;

	}

	/**
	 * Turns each entry into a form pair. Every value must be a String or null, because any other
	 * type throws ClassCastException. A null map gives null and an empty map gives an empty list.
	 */
	@Override
	public List<NameValuePair> getParams(HashMap<String, Object> params) {

		if (params == null) {
			return null;
		} else {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				paramsList.add(new BasicNameValuePair(entry.getKey(),
						(String) entry.getValue()));
			}
			return paramsList;
		}
	}

	/**
	 * Returns null for a null map and "{}" for an empty one. Other values are put as they are. An
	 * entry whose put throws JSONException is logged and skipped, while the remaining entries are
	 * still added.
	 */
	@Override
	public String getJSONParams(HashMap<String, Object> params) {
		if (params == null) {
			return null;
		} else {
			JSONObject object = new JSONObject();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				try {
					// a list of maps is put in as a JSON array of objects

					if (entry.getValue() instanceof ArrayList) {
						JSONArray jsonArray = new JSONArray();
						// Each element must be a map. The cast is unchecked, so a different
						// element type shows up as a ClassCastException only when that element is
						// read.
						ArrayList<HashMap<String, String>> coverdImageHashMap = ((ArrayList<HashMap<String, String>>) entry
								.getValue());
						for (int ii = 0; ii < coverdImageHashMap.size(); ii++) {
							JSONObject json = new JSONObject(
									coverdImageHashMap.get(ii));
							jsonArray.put(json);
						}
						object.put(entry.getKey(), jsonArray);
					} else {
						object.put(entry.getKey(), entry.getValue());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return object.toString();

		}
	}
	
	/**
	 * Joins the two parts as "id#token"; for example, "d1" and "t9" give "d1#t9". A null part is
	 * appended as "null".
	 */
	String concatinateDeviceIdAndToken(String deviceToken,String deviceId){
		StringBuilder builder = new StringBuilder();
		builder.append(deviceId);
		builder.append("#");
		builder.append(deviceToken);
		return  builder.toString();
	}

}
