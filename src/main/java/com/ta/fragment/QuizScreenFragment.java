/*
 * Shows the quiz categories fetched from the server in a pull-to-refresh list, with a themed
 * header, a banner image and an optional logo strip, and starts a quiz when a row's play action is
 * tapped. Category responses reach onComplete, which fills mQuizCatList and then creates or
 * refreshes the adapter. countServerHit allows one append per view, and updateOnResume, set when
 * the settings screen is opened, makes the next resume refetch and replace the list. Starting a
 * quiz chains three requests: the category overview initialises QuizQueue, the first available
 * part's questions come from QuizQueue or the server, and an ad request decides whether
 * CustomAdsActivity or the part's own screen opens. quesInfo and ansInfo carry the chosen part
 * through these steps and go to the opened screen as parcelables.
 */
package com.ta.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.adapter.QuizCatListAdapter;
import com.ta.asynctask.IAsyncCaller;
import com.ta.asynctask.ServerIntractorAsync;
import com.ta.game.ads.CustomAdsActivity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.BaseFragmentActivity;
import com.ta.kringlukviss.main.EditProfileActivity;
import com.ta.kringlukviss.main.SettingScreenActivity;
import com.ta.kringlukviss.main.ThemeSingleton;
import com.ta.model.AnsListDataBean;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuestCategoryOverview;
import com.ta.model.QuizCategoryModel;
import com.ta.model.QuizQueue;
import com.ta.parsers.QuesListParser;
import com.ta.parsers.QuestCategoryOverviewParser;
import com.ta.parsers.QuizeCategoryListParser;
import com.ta.rest.api.APIUtils;
import com.ta.service.CachingService;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for Quiz Category Screen
 */
public class QuizScreenFragment extends Fragment implements IAsyncCaller,
		View.OnClickListener {
	private PullToRefreshListView mQuizPullToRefreshListView;
	private ListView mQuizCatListView;
	private Bundle bdl;
	private QuizCategoryModel quizCatModel;
	private QuizCatListAdapter quizCatListAdapter;
	private TextView mTxtVwTutorial;
	public BaseFragmentActivity mActivity;
	private TextView mHdrLogotv;

	/**
	 * Incremented on the first append and set back to 0 whenever the list is rebuilt or replaced;
	 * none of the requests here send it.
	 */
	private int mPageNum = 0;
	/**
	 * Backing rows for the list; after the adapter is first built, later loads change this list in
	 * place and then only notify the adapter.
	 */
	private ArrayList<QuizCategoryModel> mQuizCatList = new ArrayList<QuizCategoryModel>();

	ImageLoader mImageLoader;
	public ImageView mAdImag;

	public ImageView mImgVwBannerBg, mLeftImage;
	ImageView mImgVwProfileIcon;
	/**
	 * Filled with the screen size in onCreateView; its pixel width and height go into the overview
	 * and question request bodies.
	 */
	DisplayMetrics displaymetrics = new DisplayMetrics();
	/**
	 * Set by callQuestionService for the part about to be played, and null until then; both launch
	 * paths attach it only when ansInfo is also set.
	 */
	private QuesListDataBean quesInfo;
	private AnsListDataBean ansInfo;
	public int possition = 0;
	ImageView mHeaderBgImgvw;
	ImageView mImgVmProfileHdr;
	LinearLayout mHeader;
	LinearLayout mLnrLytBackground;

	DisplayImageOptions mOptions;
	Boolean flag = true;
	View view;
	View mOptionalHeaderView;
	RelativeLayout mOptionalHeaderRytLyt;
	/**
	 * 0 means this view has not yet shown a loaded list. The first non-empty response sets it to
	 * 1, and later non-replace responses leave the rows alone. Example: a fresh view gets 5
	 * categories, so the list has 5 rows and the counter is 1; a pull-down then returns 6, and the
	 * list still has 5 rows.
	 */
	private int countServerHit = 0;
	/**
	 * Set when the settings screen is opened and cleared once a replace-mode response has been
	 * applied.
	 */
	private boolean updateOnResume = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.quiz_screen, null);
		// Resets paging, the list and its counter every time the view is recreated, so a fresh view
		// never shows rows from an earlier view and its fetch fills the list again.
		mPageNum = 0;
		mQuizCatList.clear();
		countServerHit = 0;
		// Uses the same placeholder drawable while loading, for an empty URI and on failure, and
		// caches images in memory and on disk.
		mImageLoader = Utility.getImageLoader(getActivity());
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).showImageForEmptyUri(R.drawable.movie_detail_image_bg)
				.showImageOnFail(R.drawable.movie_detail_image_bg)
				.showImageOnLoading(R.drawable.movie_detail_image_bg)
				.considerExifParams(true).build();
		// Starts the first category fetch, so it must run after the reset above or the new rows
		// would be appended to stale ones.
		initiViewReference(v);
		mAdImag = (ImageView) v.findViewById(R.id.adLayout);
		mAdImag.setVisibility(View.GONE);
		// Holds the tutorial text and the banner image; the banner is reloaded from every
		// successful category response.
		view = getActivity().getLayoutInflater().inflate(
				R.layout.quiz_header_tutorials, null);
		mTxtVwTutorial = (TextView) view.findViewById(R.id.quiz_hdr_tt_txtvw);
		mImgVwBannerBg = (ImageView) view.findViewById(R.id.banner_bg_imgvw);
		mTxtVwTutorial.setOnClickListener(this);

		mOptionalHeaderView = getActivity().getLayoutInflater().inflate(
				R.layout.optional_header_view, null);
		mOptionalHeaderRytLyt = (RelativeLayout) v
				.findViewById(R.id.optional_header_rylt);
		mHeaderBgImgvw = (ImageView) v.findViewById(R.id.header_bg_iv);
		mHdrLogotv = (TextView) v.findViewById(R.id.optional_header_tv);
		mImgVmProfileHdr = (ImageView) v.findViewById(R.id.profile_header_img);

		// Measured once per view; later request bodies reuse these numbers and do not measure
		// again.
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		return v;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a return from the settings screen refetches here; the first resume relies on the
		// fetch started from initiViewReference.
		if (updateOnResume) {
			getQuizDataFromServer();
		}

	}

	/**
	 * Posts to getQuizCategory with an empty body and a please-wait dialog;
	 * QuizeCategoryListParser builds the model, which returns to this fragment's onComplete.
	 * Without a network it only shows a toast, and no callback follows.
	 */
	private void getQuizDataFromServer() {

		if (Utility.isNetworkAvailable(getActivity())) {
			new ServerIntractorAsync(getActivity(),
					getString(R.string.please_wait_lbl), true,
					APIUtils.getBaseURL("getQuizCategory"), "",
					APIUtils.REQUEST_TYPE.POST, this,
					new QuizeCategoryListParser()).execute();
		} else {
			Utility.showNetworkErrorToast(getActivity());
		}
	}

	private void initOptionalHeaderView() {
		// Nothing to show until a category response with a logo flag has arrived
		if (quizCatModel == null || quizCatModel.getLogoEnable() == null) {
			return;
		}
		// The strip is shown only for the flag "1" when the theme names a non-empty logo; that
		// name is the key into stringDrawableHashMap for the background. A flag of "0" hides it,
		// and any other value, or "1" without a logo, leaves the visibility as it was.
		if (quizCatModel.getLogoEnable().equals("1")
				&& (ThemeSingleton.getInstance().logoImg != null)
				&& (!ThemeSingleton.getInstance().logoImg.isEmpty())) {
			mOptionalHeaderRytLyt.setVisibility(View.VISIBLE);
			mHdrLogotv.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().logoImg));
			mHeaderBgImgvw.setVisibility(View.VISIBLE);

		} else if (quizCatModel.getLogoEnable().equals("0")) {
			mOptionalHeaderRytLyt.setVisibility(View.GONE);

		}
	}

	private void initiViewReference(View v) {

		setActionbar(v);
		mQuizPullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.quiz_screen_list_pulltorefreshlist);
		// Pulling in either direction makes the same full request; neither direction loads a
		// further page.
		mQuizPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mQuizCatListView = mQuizPullToRefreshListView.getRefreshableView();

		// mQuizCatList was just cleared in onCreateView, so this branch runs only if that reset is
		// removed. In practice every new view starts a fetch here.
		if (mQuizCatList != null && mQuizCatList.size() > 0 && countServerHit != 0) {
			setListAdapter(mQuizCatList);

		} else {
			getQuizDataFromServer();

		}

		mQuizPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getQuizDataFromServer();
						// Runs before the new response arrives, so it reapplies the logo flag from
						// the previous response.
						initOptionalHeaderView();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getQuizDataFromServer();
						initOptionalHeaderView();
					}
				});
	}

	/**
	 * Wires the info icon (which opens settings) and the profile icon to onClick, and applies
	 * themed backgrounds taken from stringDrawableHashMap.
	 */
	private void setActionbar(View v) {
		TextView title = (TextView) v.findViewById(R.id.header_txtvw);
		title.setText(getString(R.string.app_name));

		mHeader = (LinearLayout) v.findViewById(R.id.header);
		mLnrLytBackground = (LinearLayout) v.findViewById(R.id.quiz_screen_lynr_lyt);

		mLeftImage = (ImageView) v.findViewById(R.id.nag_back_imgvw);
		mLeftImage.setVisibility(View.VISIBLE);
		mLeftImage.setImageResource(R.drawable.icon_info);

		mLeftImage.setOnClickListener(this);

		mImgVwProfileIcon = (ImageView) v
				.findViewById(R.id.game_header_user_img);
		mImgVwProfileIcon.setOnClickListener(this);
		Utility.getProfileIcon(mImgVwProfileIcon, getActivity());


		// The home background changes only when the theme map has a drawable for homeBackground.
		if((ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().homeBackground))!= null){
			mLnrLytBackground.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().homeBackground));

		}
		// The header takes the map entry for customVarHeader whenever that name is non-null.
		if((ThemeSingleton.getInstance().customVarHeader)!= null)
			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));

	}

	@Override
	public void onComplete(IModel object, String message, boolean status) {
		// Stops the refresh indicator before anything else, so it also ends on error responses.
		mQuizPullToRefreshListView.onRefreshComplete();
		// An error response only shows its message; the rows, header and banner stay as they were.
		if (object instanceof com.ta.model.Error)
			Utility.showToastMessage(getActivity(), ((com.ta.model.Error) object).getError());
		else {
			List<QuizCategoryModel> list = ((QuizCategoryModel) object)
					.getQuizCatArrayList();
			if (object instanceof QuizCategoryModel) {
				// Kept so that a later pull-to-refresh can reapply this response's logo flag.
				quizCatModel = (QuizCategoryModel) object;
				if (quizCatModel.getLogoEnable() != null
						&& !quizCatModel.getLogoEnable().isEmpty()) {
					initOptionalHeaderView();
				} else {
					Log.e("No header", "No header");
				}
			}
			mImageLoader.displayImage(
					((QuizCategoryModel) object).getmBannerImg(),
					mImgVwBannerBg, mOptions);
			// Replace mode, used after returning from settings: the list is swapped in place, the
			// adapter is notified (or set, if the list had none) and the counter is set to 1.
			if (updateOnResume) {
				mPageNum = 0;
				mQuizCatList.clear();
				mQuizCatList.addAll(list);
				setListAdapter(mQuizCatList);
				countServerHit = 1;
				updateOnResume = false;
			} else {
				// Append mode fills the list only for the first non-empty response in this view. A
				// null or empty list leaves the counter at 0, so the next response can still fill
				// it.
				if (countServerHit == 0 && list != null && list.size() > 0) {
					mPageNum++;
					mQuizCatList.addAll(list);
					setListAdapter(mQuizCatList);
					countServerHit++;
				}
			}
		}

	}

	private void setListAdapter(ArrayList<QuizCategoryModel> arrayList) {
		// The adapter is reused only if it exists and the list view still holds one. After the
		// view is recreated, the new list view has no adapter, so a new one is built even though
		// the field from the previous view remains.
		if (quizCatListAdapter != null
				&& mQuizCatListView.getAdapter() != null)
			quizCatListAdapter.notifyDataSetChanged();
		else {
			quizCatListAdapter = new QuizCatListAdapter(this, getActivity(),mActivity,
					arrayList, onListItemClickListener);
			mQuizCatListView.setAdapter(quizCatListAdapter);
		}
	}

	/**
	 * A play tap looks up its row through the adapter by position and starts the overview request
	 * for that category.
	 */
	QuizCatListAdapter.OnListItemClickListener onListItemClickListener = new QuizCatListAdapter.OnListItemClickListener() {

		@Override
		public void onPlayQuizClicked(int position) {
			QuizCategoryModel quizCategoryModel = quizCatListAdapter
					.getItem(position);
			getQuestionsPreview(quizCategoryModel);
		}

	};

	/**
	 * Posts to utsvar-quiz-overview. A QuestCategoryOverview result initialises QuizQueue for this
	 * category; an Error shows a toast, and any other result is ignored.
	 */
	private void getQuestionsPreview(final QuizCategoryModel quizCategoryModel) {
		if (Utility.isNetworkAvailable(getActivity())) {
			new ServerIntractorAsync(
					getActivity(),
					getString(R.string.please_wait_lbl),
					true,
					APIUtils.getBaseURL("utsvar-quiz-overview"),
					getParamsForQuestionsPreview(quizCategoryModel),
					APIUtils.REQUEST_TYPE.POST, new IAsyncCaller() {

						@Override
						public void onComplete(IModel object, String message,
								boolean status) {
							if (object instanceof com.ta.model.Error)
								Utility.showToastMessage(getActivity(),
										((com.ta.model.Error) object).getError());
							else {

								if (object != null
										&& object instanceof QuestCategoryOverview) {
									QuestCategoryOverview questCategoryOverview = (QuestCategoryOverview) object;
									QuizQueue.init(quizCategoryModel
											.getQuizCatId(),
											(QuestCategoryOverview) object);

									// A first available part of 0 or less means nothing is
									// playable: the queue is cleared and no screen opens, with no
									// message shown.
									if (QuizQueue.getInstance()
											.getFirsAvailableQuiz() > 0) {
										// Question types 8 and 9 need media cached in advance
										if (questCategoryOverview
												.isQuestionAvailableForType(8)
												|| questCategoryOverview
														.isQuestionAvailableForType(9))
											startCachingService(quizCategoryModel);

										// Caching, when started, runs alongside this call; the
										// quiz flow does not wait for it.
										callQuestionService(quizCategoryModel);
									} else {
										QuizQueue.clear();
									}
								}
							}
						}

						@Override
						public void onComplete(ArrayList<IModel> object,
								String message, boolean status) {
						}

						@Override
						public void onComplete(String message, boolean status) {
						}
					}, new QuestCategoryOverviewParser()).execute();
		} else {
			Utility.showNetworkNotAvailToast(getActivity());
		}

	}

	/**
	 * The service receives only the category id as an extra.
	 */
	private void startCachingService(QuizCategoryModel quizCategoryModel) {
		final Intent intent = new Intent(getActivity(), CachingService.class);
		intent.putExtra("quizCatId", quizCategoryModel.getQuizCatId());
		getActivity().startService(intent);
	}

	/**
	 * Sends the category id, the screen size in pixels, the stored user id and an empty device
	 * token.
	 */
	private HashMap<String, Object> getParamsForQuestionsPreview(
			QuizCategoryModel quizCategoryModel) {

		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		mHmap.put("quizCatId", quizCategoryModel.getQuizCatId());
		mHmap.put("width", displaymetrics.widthPixels);
		mHmap.put("height", displaymetrics.heightPixels);
		mHmap.put("userId",
				Utility.getSharedPrefStringData(getActivity(), Constants.USER_ID));
		mHmap.put("deviceToken","");
		mHmap.put("userId",
				Utility.getSharedPrefStringData(getActivity(), Constants.USER_ID));

		return mHmap;
	}

	/**
	 * Marks the first available part as current in QuizQueue; openQuizWithoutAds later reads the
	 * screen class for that part. Questions already held by the queue are reused without a
	 * request, and otherwise they are fetched. Both paths pair the questions with a new empty
	 * answer bean for the category before the ad step.
	 */
	private void callQuestionService(final QuizCategoryModel quizCategoryModel) {
		final int partId = QuizQueue.getInstance().getFirsAvailableQuiz();
		QuizQueue.getInstance().setCurrentPart(partId);
		if (QuizQueue.getInstance().getQuesListDataBeanHashMap().get(partId) != null) {
			quesInfo = QuizQueue.getInstance().getQuesListDataBeanHashMap()
					.get(partId);
			quesInfo.setQuizCatId(quizCategoryModel.getQuizCatId());
			ansInfo = new AnsListDataBean();
			ansInfo.setQuestAnsList(new ArrayList<>());
			ansInfo.setQuizCatId(quizCategoryModel.getQuizCatId());
			showAdsBeforeQuiz(quizCategoryModel);

		} else {
			if (Utility.isNetworkAvailable(getActivity())) {
				new ServerIntractorAsync(
						getActivity(),
						getString(R.string.please_wait_lbl),
						true,
						APIUtils.getBaseURL("utsvar-quiz-questions"),
						getParamsForQuestion(quizCategoryModel, partId),
						APIUtils.REQUEST_TYPE.POST, new IAsyncCaller() {

							@Override
							public void onComplete(IModel object,
									String message, boolean status) {
								if (object instanceof com.ta.model.Error)
									Utility.showToastMessage(getActivity(),
											((com.ta.model.Error) object).getError());
								else {
									if (object != null
											&& object instanceof QuesListDataBean) {
										quesInfo = (QuesListDataBean) object;
										quesInfo.setQuizCatId(quizCategoryModel
												.getQuizCatId());
										ansInfo = new AnsListDataBean();
										ansInfo.setQuestAnsList(new ArrayList<>());
										ansInfo.setQuizCatId(quizCategoryModel
												.getQuizCatId());

										showAdsBeforeQuiz(quizCategoryModel);

									}
								}
							}

							@Override
							public void onComplete(ArrayList<IModel> object,
									String message, boolean status) {
							}

							@Override
							public void onComplete(String message,
									boolean status) {
							}
						}, new QuesListParser()).execute();
			} else {
				Utility.showNetworkNotAvailToast(getActivity());
			}

		}
	}

	private HashMap<String, Object> getParamsForQuestion(
			QuizCategoryModel quizCategoryModel, int partId) {

		HashMap<String, Object> mHmap = new HashMap<String, Object>();
		// partId is sent as a string, while the other values keep their own types.
		mHmap.put("partId", String.valueOf(partId));
		mHmap.put("quizCatId", quizCategoryModel.getQuizCatId());
		mHmap.put("width", displaymetrics.widthPixels);
		mHmap.put("height", displaymetrics.heightPixels);
		mHmap.put("deviceToken", "");
		mHmap.put("userId",
				Utility.getSharedPrefStringData(getActivity(), Constants.USER_ID));

		return mHmap;
	}

	/**
	 * Both question paths end here, and the ad response decides which screen opens.
	 */
	private void showAdsBeforeQuiz(final QuizCategoryModel quizCategoryModel) {

		getAdsData(quizCategoryModel);
		}

	/**
	 * Measures the display again into a local that shadows the field. It reads the category id
	 * from quesInfo, so it must run only after a question set is in place.
	 */
	private HashMap<String, Object> getParamsBanner() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("quizCatId", quesInfo.getQuizCatId());

		param.put("userId",
				Utility.getSharedPrefStringData(getActivity(), Constants.USER_ID));
		param.put("deviceToken", "1234");
		param.put("width", displaymetrics.widthPixels);
		param.put("height", displaymetrics.heightPixels);
		return param;
	}

	/**
	 * To get ads Data
	 */
	private void getAdsData(final QuizCategoryModel quizCategoryModel) {
		// Posts to getAdServer without a parser, so the raw response text arrives in
		// onComplete(String, boolean); the other two callbacks only log.
		if (Utility.isNetworkAvailable(getActivity())) {
			new ServerIntractorAsync(getActivity(),
					getString(R.string.please_wait_lbl), true,
					APIUtils.getBaseURL("getAdServer"),
					getParamsBanner(), APIUtils.REQUEST_TYPE.POST, new IAsyncCaller() {

						@Override
						public void onComplete(IModel object, String message,
								boolean status) {
							Log.d("ads", message);
						}

						@Override
						public void onComplete(ArrayList<IModel> object,
								String message, boolean status) {
							Log.d("ads", message);
						}

						@Override
						public void onComplete(String message, boolean status) {

							// Only Success true with a Result of type "image" opens
							// CustomAdsActivity. Every other outcome reaches openQuizWithoutAds:
							// another type, "video", Success false, or a missing key, which makes
							// getBoolean, getJSONObject or getString throw JSONException.
							try {
								JSONObject jsonObject = new JSONObject(message);

								if (jsonObject != null && jsonObject.length() > 0
										&& jsonObject.getBoolean("Success")) {
									JSONObject resultObject = jsonObject
											.getJSONObject("Result");

									if (resultObject != null) {
										String type = resultObject.getString("type");

										if (type.equals("image")) {
											// optString returns an empty string instead of
											// throwing when these keys are absent, so the ad
											// screen still opens.
											final String imageUrl = resultObject.optString("uploadUrl");
											String redirectUrl = resultObject.optString("rediectLink");
											Bundle args=new Bundle();
											if (ansInfo!=null && quesInfo!=null) {
												args.putParcelable("objectques",quesInfo);	 
												args.putParcelable("objectans",ansInfo);	
											}
											args.putString("quizCatId",quizCategoryModel.getQuizCatId());
											args.putString("catName",quizCategoryModel.getQuizCatName());
											args.putString("image", imageUrl);
											args.putString("redirectString", redirectUrl);
											final Intent nextQuesIntent = new Intent(
													getActivity(),
													CustomAdsActivity.class);
											nextQuesIntent.putExtras(args);
											startActivity(nextQuesIntent);
											// Returning here keeps the quiz screen below from
											// opening as well.
											return;
										} else if(type.equals("video")) {
											// Video ads fall through to the quiz without ads
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							openQuizWithoutAds();

						}
					}).execute();
		} else {
			Utility.showNetworkNotAvailToast(getActivity());
		}

	}

	/**
	 * Opens the activity class that QuizQueue gives for the current part, with the question and
	 * answer beans only when both are set.
	 */
	private void openQuizWithoutAds(){
		Bundle args=new Bundle();
		if (ansInfo!=null && quesInfo!=null) {
			args.putParcelable("objectques",quesInfo);	 
			args.putParcelable("objectans",ansInfo);	
		}
		Intent nextQuesIntent = new Intent(getActivity(),QuizQueue.getInstance().getScreenClassForCurrentPart());
		nextQuesIntent.putExtras(args);
		startActivity(nextQuesIntent);
	}
	@Override
	public void onComplete(ArrayList<IModel> object, String message,
			boolean status) {

	}

	@Override
	public void onComplete(String message, boolean status) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with Utility.StopFlury in onStop, so the two calls bracket the time the fragment
		// is visible.
		Utility.getFullry(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		Utility.StopFlury(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_header_user_img:
			Intent viewProfileIntent = new Intent(getActivity(),
					EditProfileActivity.class);
			// The flag is passed as the string "true", not as a boolean extra.
			viewProfileIntent.putExtra("homescreenFlag", "true");
			startActivity(viewProfileIntent);
			break;

		case R.id.nag_back_imgvw:
			// Set before settings opens, so the return to this fragment refetches and replaces the
			// list.
			updateOnResume = true;
			Intent infoIntent = new Intent(getActivity(),
					SettingScreenActivity.class);
			startActivity(infoIntent);
			break;

		}
	}

	/**
	 * Updating the profile image onActivityResult()
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 refreshes the profile icon; every result is still passed on to the
		// superclass.
		if (requestCode == 100)
			Utility.getProfileIcon(mImgVwProfileIcon, getActivity());
		super.onActivityResult(requestCode, resultCode, data);
	}
}
