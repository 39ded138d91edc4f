/*
 * Binds a list of quiz categories to rows that show an icon, an expiry date and play, leaderboard
 * and prize controls. Taps on those controls go through one onClick, which uses the view id and
 * the row position stored in each view's tag. Leaderboard and prize taps open their screens
 * directly. A play tap debounces the button, logs analytics, saves publisher ids in shared
 * preferences and records the position on the fragment and in mPossition, then hands off to the
 * OnListItemClickListener. A later string response to onComplete reads that position and those
 * saved ids to open the image ad screen, so it depends on an earlier play tap.
 */
package com.ta.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.asynctask.IAsyncCaller;
import com.ta.fragment.QuizScreenFragment;
import com.ta.game.ads.MobFoxImageAdActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ActivityPriceList;
import com.ta.kringlukviss.main.BaseFragmentActivity;
import com.ta.kringlukviss.main.LeaderBoardActivity;
import com.ta.kringlukviss.main.WebViewActivity;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuizCategoryModel;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizCatListAdapter extends BaseAdapter implements View.OnClickListener,
		IAsyncCaller {
	private int i = 0;
	/**
	 * Position of the most recent play tap. The shared-preference writes and onComplete index
	 * mList with it, so it must still be inside the list when a response arrives.
	 */
	private int mPossition = 0;

	/**
	 * Receives play clicks on a quiz row.
	 */
	public interface OnListItemClickListener {

		/**
		 * Called with the tapped row's position after the play click has saved its publisher ids
		 * and logged its analytics event.
		 */
		public void onPlayQuizClicked(int position);

	}

	private String mRedirectString = "";
	private String videoAdUrl;

	/**
	 * Held by reference, not copied, so changes to the caller's list show through getCount and
	 * getView once notifyDataSetChanged is called.
	 */
	private ArrayList<QuizCategoryModel> mList;
	private LayoutInflater mInflator;
	private Activity mContext;
	ImageLoader mImageLoader;
	DisplayImageOptions mOptions;
	Timer mTimer;
	private OnListItemClickListener onListItemClickListener;
	QuizCatListAdapter quiz;

	QuesListDataBean quesInfo;

	public BaseFragmentActivity mActivity;

	QuizScreenFragment quizScreenFragment;

	private String mImageUrl = "";
	View lastPlayButton;
	/**
	 * Always set to this adapter on a play tap; the delayed re-enable task reads it to put the
	 * click listener back.
	 */
	QuizCatListAdapter lastPlayButtonListener;

	Double days_mile, hours_mile, min_mile;

	private String mAdname = "";
	private String mStartPubId = "";
	private String mEndPubId = "";

	private String mStartPubActiveStatus = "";
	private String mEndPubActiveStatus = "";

	private String FluryQuizCatId = "0";

	ArrayList<Boolean> timer_status = new ArrayList<Boolean>();

	/**
	 * Image options show the banner placeholder for an empty URL, while loading and on failure,
	 * and cache in memory and on disk. timer_status gets one true entry per item present at
	 * construction and does not grow with later additions.
	 */
	public QuizCatListAdapter(QuizScreenFragment quizScreenFragment,
			Activity context, BaseFragmentActivity mActivity,
			ArrayList<QuizCategoryModel> list,
			OnListItemClickListener onListItemClickListener) {

		this.mActivity = mActivity;
		this.quizScreenFragment = quizScreenFragment;
		mContext = context;
		this.onListItemClickListener = onListItemClickListener;
		this.mPossition = 0;
		mList = list;
		this.mInflator = LayoutInflater.from(mContext);
		mImageLoader = Utility.getImageLoader(context);
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageForEmptyUri(R.drawable.quiz_banner_place_holder)
				.showImageOnFail(R.drawable.quiz_banner_place_holder)
				.showImageOnLoading(R.drawable.quiz_banner_place_holder)
				.considerExifParams(true).build();
		for (int i = 0; i < list.size(); i++) {
			timer_status.add(new Boolean(true));
		}

		Utility.getFullry(context);

	}

	@Override
	public int getCount() {
		// A null list gives an empty list view instead of failing on size().
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public QuizCategoryModel getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		final QuizCategoryModel model = mList.get(position);

		ViewHolder holder;

		// Child views are looked up only for a newly inflated row; recycled rows reuse the holder
		// kept in the view tag.
		if (view == null) {
			view = mInflator.inflate(R.layout.row_quiz_hm_screen, null);

			holder = new ViewHolder();
			holder.quiCatImage = (ImageView) view
					.findViewById(R.id.row_qz_icon_imgvw);
			holder.quizExpDays = (TextView) view
					.findViewById(R.id.num_days_txtvw);
			holder.quizExpMins = (TextView) view
					.findViewById(R.id.num_mins_txtvw);
			holder.quizExpHrs = (TextView) view
					.findViewById(R.id.num_hours_txtvw);
			holder.mDayTxtVw = (TextView) view.findViewById(R.id.day_txtvw);
			holder.mHrsTxtVw = (TextView) view.findViewById(R.id.hrs_txtvw);
			holder.mMinTxtVw = (TextView) view.findViewById(R.id.min_txtvw);
			holder.mExpiryDate = (TextView) view
					.findViewById(R.id.expiredate_tv);
			holder.mPlayLnLyt = (LinearLayout) view
					.findViewById(R.id.play_lnrlyt);
			holder.quiCatLeaderBoard = (TextView) view
					.findViewById(R.id.row_qz_leaderb_txtvw);
			holder.mImgVwPrice = (ImageView) view
					.findViewById(R.id.row_qz_price_imgVw);
			holder.mStatusIv = (ImageView) view
					.findViewById(R.id.row_qz_status_iv);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Tags are reset on every bind because a recycled view still holds the position from its
		// previous row; onClick casts the tag back to an Integer to find the row.
		holder.quiCatLeaderBoard.setTag(position);
		holder.mPlayLnLyt.setTag(position);
		holder.mImgVwPrice.setTag(position);

		holder.quiCatLeaderBoard.setOnClickListener(this);
		holder.mImgVwPrice.setOnClickListener(this);

		holder.quiCatImage.setOnClickListener(this);
		holder.quiCatImage.setTag(position);

		// Enable the play button
		holder.mPlayLnLyt.setEnabled(true);
		// A recycled view may still be disabled from a recent play tap on another row, so binding
		// enables it and reattaches the listener; that tap's pending re-enable task still runs
		// later.
		holder.mPlayLnLyt.setOnClickListener(this);

		if (model != null) {
			// hide the play button for disabled quiz
			if (model.getStatus().equalsIgnoreCase("0")) {
				holder.mStatusIv.setVisibility(View.VISIBLE);
				holder.mPlayLnLyt.setVisibility(View.GONE);

			} else {
				holder.mStatusIv.setVisibility(View.GONE);
				holder.mPlayLnLyt.setVisibility(View.VISIBLE);
			}

			// A null or empty expiry date clears the text so a recycled row does not keep the
			// previous date.
			if (model.getQuizExpDate() != null
					&& !model.getQuizExpDate().equalsIgnoreCase(""))
				holder.mExpiryDate.setText(model.getQuizExpDate());
			else
				holder.mExpiryDate.setText("");

			// Rows with a valid web URL hide their play, leaderboard and prize controls, and a tap
			// on the image opens the URL instead; other rows show leaderboard and prizes again.
			if (model.getWebUrl() != null && URLUtil.isValidUrl(model.getWebUrl())) {

				// This runs after the status check, so a web URL row hides play even when its
				// status is not "0", while the else branch leaves play as the status check set it.
				holder.mPlayLnLyt.setVisibility(View.GONE);
				holder.quiCatLeaderBoard.setVisibility(View.GONE);
				holder.mImgVwPrice.setVisibility(View.GONE);
			} else {
				holder.quiCatLeaderBoard.setVisibility(View.VISIBLE);
				holder.mImgVwPrice.setVisibility(View.VISIBLE);
			}

		}
		// Loading is asynchronous; a null or empty icon URL shows the placeholder from mOptions.
		mImageLoader.displayImage(model.getQuizCatIcon(), holder.quiCatImage,
				mOptions);

		if (position % 6 == 0) {
			i = 0;
		}
		i++;
		return view;

	}

	class ViewHolder {

		private ImageView quiCatImage;

		private TextView quizExpDays;
		private TextView quizExpHrs;
		private TextView quizExpMins;

		private TextView mDayTxtVw;
		private TextView mMinTxtVw;
		private TextView mHrsTxtVw;

		public TextView mExpiryDate;
		private TextView quiCatLeaderBoard;
		private LinearLayout mPlayLnLyt;
		private ImageView mImgVwPrice;
		public ImageView mStatusIv;

	}

	@Override
	public void onClick(View v) {
		// Every view given this listener in getView carries an Integer position tag, which is what
		// lets one handler serve all four controls.
		final int poss = (Integer) v.getTag();
		Intent internalWebViewIntent;
		switch (v.getId()) {

		case R.id.row_qz_leaderb_txtvw:

			// Passes the category id under "quizCatId" to the leaderboard screen.
			Bundle bdl = new Bundle();
			Intent intent = new Intent(mContext, LeaderBoardActivity.class);
			bdl.putString("quizCatId", mList.get(poss).getQuizCatId());

			intent.putExtras(bdl);
			mContext.startActivity(intent);

			break;

		case R.id.row_qz_price_imgVw:

			// Logs the prize-screen view first, then opens the prize list for the same category id
			// under "catid".
			Utility.setFluryAnalytics(mContext, "QuizCatId",
					mList.get(poss).getQuizCatId(),
					"",
					"",
					"PrizesScreen_View");

			Intent priceIntent = new Intent(mContext, ActivityPriceList.class);
			priceIntent.putExtra("catid", mList.get(poss).getQuizCatId());
			mContext.startActivity(priceIntent);

			break;
		case R.id.play_lnrlyt:

			// The button is disabled and its listener removed for 50 * 100 = 5000 ms. Each task
			// re-enables the view it was posted for, so taps on two rows within that window
			// re-enable both.
			synchronized (this) {

				// Block repeated taps; the button is re-enabled after five seconds
				v.setEnabled(false);

				// Removing the listener as well as disabling the view keeps further taps from
				// reaching onClick until the task restores both.
				v.setOnClickListener(null);
				lastPlayButton = v;
				lastPlayButtonListener = this;
				Runnable task = new Runnable() {

					@Override
					public void run() {
						v.setOnClickListener(lastPlayButtonListener);
						v.setEnabled(true);
					}
				};
				// 50 * 100 gives a 5000 ms delay; the task runs on the UI thread through the
				// view's handler.
				v.postDelayed(task, 50 * 100);

			}

			// Keeps the category id for analytics; getParams also overwrites this field.
			FluryQuizCatId = mList.get(poss).getQuizCatId();

			Utility.setFluryAnalytics(mContext, "QuizCatId",
					FluryQuizCatId, "",
					"",
					"Quiz_Play");

			// The fragment and this adapter both keep the position so later callbacks can find the
			// same category.
			quizScreenFragment.possition = poss;
			mPossition = poss;

			// Publisher ids go to shared preferences so onComplete can read them back when the ad
			// response arrives.
			if (mList != null)
				Utility.setSharedPrefStringData(mContext,
						Constants.STARTPUBID, mList.get(mPossition)
								.getStartPubId());

			Utility.setSharedPrefStringData(mContext, Constants.ENDPUBID, mList
					.get(mPossition).getEndPubId());

			// Called last, after the ids and position are saved, so whatever the listener starts
			// can already see them.
			onListItemClickListener.onPlayQuizClicked(mPossition);

			break;

		case R.id.row_qz_icon_imgvw:

			// open the quiz banner.
			if (mList.get(poss).getWebUrl() != null
					&& URLUtil.isValidUrl(mList.get(poss).getWebUrl())) {

				internalWebViewIntent = new Intent(mContext,
						WebViewActivity.class);
				// The user id is appended directly, so the stored URL needs its own separator:
				// "page?" with user id 42 becomes "page?userid=42".
				String url = mList.get(poss).getWebUrl()
						+ "userid="
						+ Utility.getSharedPrefStringData(mContext,
								Constants.USER_ID);
				internalWebViewIntent.putExtra("url", url);
				internalWebViewIntent.putExtra("title", "Banner");
				mContext.startActivity(internalWebViewIntent);

			}

			break;

		}

	}

	/**
	 * Collects user id, device token and screen size in pixels, for example 1080 by 1920, as
	 * request parameters.
	 */
	private HashMap<String, Object> getParamsBanner() {
		DisplayMetrics mat = Utility.getDisplayMat(mContext);

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userId",
				Utility.getSharedPrefStringData(mContext, Constants.USER_ID));
		param.put("deviceToken",
				Utility.getSharedPrefStringData(mContext, "regId"));
		param.put("width", mat.widthPixels);
		param.put("height", mat.heightPixels);

		return param;
	}

	/**
	 * Builds request parameters for the category at possition and, as a side effect, stores its id
	 * in both FluryQuizCatId and mCatId.
	 */
	private HashMap<String, Object> getParams(int possition) {
		HashMap<String, Object> mHmap = new HashMap<String, Object>();

		FluryQuizCatId = mList.get(possition).getQuizCatId();

		mHmap.put("quizCatId", mList.get(possition).getQuizCatId());
		mHmap.put("teamId",
				Utility.getSharedPrefStringData(mContext, Constants.TEAMID));

		mCatId = mList.get(possition).getQuizCatId();

		mHmap.put("deviceToken",
				Utility.getSharedPrefStringData(mContext, "regId"));
		mHmap.put("userId",
				Utility.getSharedPrefStringData(mContext, Constants.USER_ID));

		return mHmap;
	}

	/**
	 * Model and list results are ignored; only the string callback acts on a response.
	 */
	@Override
	public void onComplete(IModel object, String message, boolean status) {

	}

	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}

	String mCatId = "";
	ArrayList<AnsListDataBean> anslist = new ArrayList<AnsListDataBean>();
	AnsListDataBean ansInfo = new AnsListDataBean();

	Boolean flag = true;

	/**
	 * Parses the response as a JSON object. When Success is true, it reads "rediectLink" from
	 * Result and opens the image ad screen with that link, the saved publisher ids, and the name
	 * and id of the category at mPossition. A false or missing Success does nothing, and malformed
	 * JSON or a missing Result is caught and only logged.
	 */
	@Override
	public void onComplete(String message, boolean status) {
		// message is the response string

		try {
			JSONObject json = new JSONObject(message);

			if (json.optBoolean("Success")) {

				mRedirectString = json.getJSONObject("Result").optString(
						"rediectLink");

				Intent iCustomAds = new Intent(mContext,
						MobFoxImageAdActivity.class);
				iCustomAds.putExtra("redirectString", mRedirectString);
				iCustomAds.putExtra("startPubId", Utility
						.getSharedPrefStringData(mContext, Constants.STARTPUBID));
				iCustomAds.putExtra("endPubId", Utility
						.getSharedPrefStringData(mContext, Constants.ENDPUBID));
				iCustomAds.putExtra("catName", mList.get(mPossition)
						.getQuizCatName());
				iCustomAds.putExtra("quizCatId", mList.get(mPossition)
						.getQuizCatId());

				mContext.startActivity(iCustomAds);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
