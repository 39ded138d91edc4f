/*
 * Runs one HTTP request off the UI thread and reports the outcome to an IAsyncCaller.
 * doInBackground first checks connectivity, then requestData picks a GET, a JSON POST or a
 * multipart POST from the request type held in BaseAsynkTask. Every response string passes through
 * parseGetPostResposnse, which either builds responseModel with a known parser or keeps the raw
 * text in mNormalResponse. onPostExecute then reads those fields together with the returned status
 * code (1 success, 0 no network, -1 failure) to choose the callback or toast.
 */
package com.ta.asynctask;

import android.content.Context;
import android.util.Log;

import com.ta.kringlukviss.R;
import com.ta.model.IModel;
import com.ta.parsers.EditProfileParser;
import com.ta.parsers.IParser;
import com.ta.parsers.LoginSignUpParser;
import com.ta.parsers.MessageParser;
import com.ta.parsers.QuesListParser;
import com.ta.parsers.QuestCategoryOverviewParser;
import com.ta.parsers.QuizeCategoryListParser;
import com.ta.parsers.ScoreCardParser;
import com.ta.parsers.ThemeImageParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.AESAlgo;
import com.ta.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on fields inherited from BaseAsynkTask, such as mUrl, mParams, mFileMap, mRequestType,
 * parser, caller and mContext.
 */
public class ServerIntractorAsync extends BaseAsynkTask {

	/**
	 * Passed as the message argument of every model callback; nothing in this class reassigns it,
	 * so callers receive an empty string.
	 */
	private String message = "";
	private IModel responseModel;// single object or data in the response
	private String mNormalResponse;// when parser not
	// required just to return the
	// normal json object

	@SuppressWarnings("unused")
	private int requestFor;
	private ArrayList<IModel> model;
	/**
	 * Raw body of the last GET or POST call; a null here makes parseGetPostResposnse return -1.
	 */
	private String response = null;

	private Context context;
	private MultipartResponseHandler mRespHandler;
	int canWriteFile = -1;
	@SuppressWarnings("unused")
	private boolean saveInFref;

	public ServerIntractorAsync(Context context, String dialogMessage,
			boolean showDialog, String url, String params,
			APIUtils.REQUEST_TYPE requestType, IAsyncCaller caller) {
		super(context, dialogMessage, showDialog, url, params, requestType,
				caller);
		this.context = context;
	}

	public ServerIntractorAsync(Context context, String dialogMessage,
			boolean showDialog, String url, String params,
			APIUtils.REQUEST_TYPE requestType, IAsyncCaller caller, IParser parser) {
		super(context, dialogMessage, showDialog, url, params, requestType,
				caller, parser);
		this.context = context;
	}

	public ServerIntractorAsync(Context context, String dialogMessage,
			boolean showDialog, String url, HashMap<String, Object> params,
			APIUtils.REQUEST_TYPE requestType, IAsyncCaller caller) {
		super(context, dialogMessage, showDialog, url, params, requestType,
				caller);

		this.context = context;

	}

	public ServerIntractorAsync(Context context, String dialogMessage,
			boolean showDialog, String url, HashMap<String, Object> params,
			APIUtils.REQUEST_TYPE requestType, IAsyncCaller caller, IParser parser) {
		super(context, dialogMessage, showDialog, url, params, requestType,
				caller, parser);
		this.context = context;
	}

	/**
	 * Only this overload hands a file map to the base class, and the MULTIPART_POST branch of
	 * requestData calls mFileMap.isEmpty().
	 */
	public ServerIntractorAsync(Context context, String dialogMessage,
			boolean showDialog, String url, HashMap<String, Object> params,
			HashMap<String, File> fileList, APIUtils.REQUEST_TYPE requestType,
			IAsyncCaller caller, IParser parser) {
		super(context, dialogMessage, showDialog, url, params, fileList,
				requestType, caller, parser);
		this.context = context;
		mRespHandler = new MultipartResponseHandler();
	}

	@Override
	public Integer doInBackground(Void... v1) {
		// Returning 0 skips the request entirely; onPostExecute turns 0 into a network-error toast
		// without notifying the caller.
		if (!Utility.isNetworkAvailable(mContext)) {
			return 0;
		} else {
			return (requestData());
		}
	}

	// calling web services and get the response
	final int requestData() {
		switch (mRequestType) {
		case GET:
			response = Utility.httpGetRequest("", mUrl);
			Log.e("mResponse", response + "@");
			return parseGetPostResposnse(response);

		case POST:
			// posting to web service
			if (mParams != null) {
				Log.e("urls", mUrl.toString());
				Log.e("params", mParams.toString());

				// The parameter map is converted to a JSON body by getJSONParams before posting.
				response = Utility.httpPostRequestToServer(mUrl,
						getJSONParams(mParams));

			} else {
				Log.e("url", mUrl);
				// With no parameters the request is still sent, with an empty body.
				response = Utility.httpPostRequestToServer(mUrl, "");
			}
			Log.e("mResponse", response + "@");
			return parseGetPostResposnse(response); // parsing the response for
													// get and post request

		case MULTIPART_POST:

			Log.e("url", mUrl.toString());
			if (mParams != null) {
				Log.e("parms", mParams.toString());
			}
			// creating HttpClient object
			HttpClient client;
			try {
				client = new DefaultHttpClient();
				HttpPost post = new HttpPost(mUrl);
				post.addHeader("BundleVersion", "2.0");
				// Seconds since the epoch in UTC, truncated by integer division, e.g. 1234567 ms
				// becomes 1234, which is then encrypted by AESAlgo into the AuthenticationKey
				// header.
				Calendar cal1=Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				long timestamp=cal1.getTimeInMillis() / 1000L;
				Log.e("timestamp...",""+timestamp+"");
				String authenticationKey = AESAlgo.Encrypt(timestamp+"","YOUR_AES_KEY");
				
				post.addHeader("AuthenticationKey", String.valueOf(authenticationKey));
				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				Charset chars = Charset.forName("UTF-8");
				// All parameters travel as a single UTF-8 text part named json.
				reqEntity.addPart("json",
						new StringBody(getJSONParams(mParams).toString(), chars));
						

				// Only the keys image1, video and videoThumbImage are attached; any other entries
				// in the file map are not sent.
				if (!mFileMap.isEmpty()) {
					if (mFileMap.containsKey("image1")) {
						FileBody fileBody = new FileBody(mFileMap.get("image1"));
						Log.e("image", mFileMap.get("image1").toString());
						reqEntity.addPart("image1", fileBody);
						Log.e("image", mFileMap.get("image1").toString());
					}
					
					
					if (mFileMap.containsKey("video")) {
						FileBody fileBody = new FileBody(mFileMap.get("video"));
						Log.e("video", mFileMap.get("video").toString());
						reqEntity.addPart("video", fileBody);
					}
					if (mFileMap.containsKey("videoThumbImage")) {
						FileBody fileBody = new FileBody(mFileMap.get("videoThumbImage"));
						reqEntity.addPart("videoThumbImage", fileBody);
					}
							
					
				}
				post.setEntity(reqEntity);
				HttpResponse response = client.execute(post);
				// If the response has no entity, nothing in the try returns, so control falls
				// through to default and the method returns -1.
				if (response.getEntity() != null) {
					String responseEntity = EntityUtils.toString(response
							.getEntity()).trim();
					Log.w("server resp:", responseEntity);
					Log.e("server resp:", responseEntity);
					// An empty body is replaced by a synthetic failure JSON so it still goes
					// through the parser; with a known parser that yields status 1 and a model
					// built from Success false.
					if (responseEntity != null
							&& !responseEntity.equalsIgnoreCase("")) {
						return parseGetPostResposnse(responseEntity);
					} else {
						return parseGetPostResposnse("{ \"Success\": false,\"Message\": \"Network error Occoured.\",\"Result\": []}");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return parseGetPostResposnse("{ \"Success\": false,\"Message\": \"Network error Occoured.\",\"Result\": []}");
			}

		default:
			break;
		}
		return -1;
	}

	/**
	 * Returns 1 once a response string is accepted, even if the parser returned null, and -1 for a
	 * null response or a JSONException or NullPointerException while parsing.
	 */
	private int parseGetPostResposnse(String response) {
		Log.e("response", "is" + response);
		if (response != null) {
			try {
				// Only these eight parser types get the response as a JSONObject; any other
				// parser, or a null parser since instanceof is then false, leaves the raw string
				// for the caller.
				if (parser instanceof MessageParser
						|| parser instanceof LoginSignUpParser
						|| parser instanceof ScoreCardParser
						|| parser instanceof QuesListParser
						|| parser instanceof ThemeImageParser
						|| parser instanceof QuizeCategoryListParser
						|| parser instanceof EditProfileParser
						|| parser instanceof QuestCategoryOverviewParser) {
					JSONObject json = new JSONObject(response);
					responseModel = parser.parse(json);
				} else {
					// When this is set, onPostExecute hands back the raw string and ignores
					// responseModel.
					mNormalResponse = response;
				}

				return 1;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer val) {
		super.onPostExecute(val);
		// The raw string is checked before responseModel, so when mNormalResponse is set the model
		// is never delivered.
		if (!isCancelled() && val == 1) {
			if (mNormalResponse != null) { // not required parser
				caller.onComplete(mNormalResponse, true);
			} else {
				// A null model after a successful status is reported to the caller as a
				// server-error Error model with success false.
				if (responseModel != null) {
					caller.onComplete(responseModel, message, true);
				} else {
					com.ta.model.Error error = new com.ta.model.Error();
					error.setError(mContext.getResources().getString(
							R.string.msg_server_error));
					caller.onComplete(error, message, false);
				}
			}
		} else {
			// Status 0 only shows the network toast and sends no callback, while any other failure
			// shows a toast and also calls onComplete.
			if (val == 0) {
				Utility.showNetworkErrorToast(mContext);
			} else {
				Utility.showToastMessage(mContext,
						mContext.getResources().getString(
								R.string.msg_server_error));
				com.ta.model.Error error = new com.ta.model.Error();
				error.setError(mContext.getResources().getString(
						R.string.msg_server_error));
				// A failed request is reported as a failure, as in the null-model case above.
				caller.onComplete(error, message, false);
			}

		}
	}

	/**
	 * Returns the toString of whichever entry the HashMap iterates first, so it is only
	 * predictable for a one-entry map; a null or empty map gives null, and a null value throws
	 * NullPointerException.
	 */
	public String getJSONArrayParams(HashMap<String, Object> paramMap) {
		String s = null;
		if (paramMap != null) {
			Iterator<Map.Entry<String, Object>> iterator = paramMap.entrySet()
					.iterator();
			if (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				s = entry.getValue().toString();
			}
		}
		return s;

	}

	/**
	 * Reads the whole response body into a string, logs it and always returns null.
	 */
	private class MultipartResponseHandler implements
			ResponseHandler<Object> {

		@Override
		public Object handleResponse(HttpResponse response)
				throws ClientProtocolException, IOException {

			String responseString = "";
			HttpEntity r_entity = response.getEntity();
			try {
				// A ParseException leaves responseString as the empty string, and it is still
				// logged.
				responseString = EntityUtils.toString(r_entity);
			} catch (ParseException e) {

				e.printStackTrace();
			}
			Log.e(this.getClass().getSimpleName(), "resp" + responseString
					+ response);
			return null;
		}

	}
}
