/*
 * Shows a score list where each row holds a user's photo, name, optional location, team name and
 * image, rank and points. getView reuses row views through a ViewHolder kept in the view tag,
 * clears both images and then starts asynchronous loads, with a profile placeholder for empty,
 * loading and failed images.
 */
package com.ta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ta.kringlukviss.R;
import com.ta.model.ScoreCardDatabean;
import com.ta.model.ThemeImageDataBean;
import com.ta.utils.Utility;

import java.util.List;

public class ScoreBoardAdapter extends BaseAdapter {

	List<ScoreCardDatabean> mScoreCardList;
	ImageLoader mImageLoader;
	LayoutInflater mInflater;
	DisplayImageOptions mOptions;
	Context mContext;
	ThemeImageDataBean themeinfo;

	/**
	 * Initialises the shared ImageLoader instance with a default configuration for this context.
	 * The list is kept by reference, so its current size drives getCount directly.
	 */
	public ScoreBoardAdapter(Context context,
			List<ScoreCardDatabean> mScoreCardList) {
		super();

		mContext = context;
		this.mScoreCardList = mScoreCardList;

		mInflater = LayoutInflater.from(context);
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(context));

		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.profile)
				.showImageOnLoading(R.drawable.profile)
				.showImageOnFail(R.drawable.profile).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {

		return mScoreCardList.size();
	}

	@Override
	public Object getItem(int position) {

		return mScoreCardList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	class ViewHolder {

		TextView userLocatonTextView, userNameTextView, userRankTextView,
				userScoreTextView, mTeamNameTxtVw;
		ImageView userImage, mTeamImg;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		ScoreCardDatabean bean = (ScoreCardDatabean) this.getItem(position);
		ViewHolder holder;

		if (vi == null) {

			holder = new ViewHolder();

			vi = mInflater.inflate(R.layout.row_score_card, null);

			holder.userNameTextView = (TextView) vi
					.findViewById(R.id.row_sc_user_name);
			holder.userImage = (ImageView) vi.findViewById(R.id.row_sc_user_img);

			holder.userLocatonTextView = (TextView) vi
					.findViewById(R.id.row_sc_user_location);
			holder.userRankTextView = (TextView) vi
					.findViewById(R.id.row_sc_user_rank);
			holder.userScoreTextView = (TextView) vi
					.findViewById(R.id.row_sc_user_score);
			holder.mTeamImg = (ImageView) vi.findViewById(R.id.row_sc_tm_imgvw);
			holder.mTeamNameTxtVw = (TextView) vi
					.findViewById(R.id.row_sc_tm_txtvw);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Clearing both images first stops a recycled row from showing the previous user's
		// pictures until the new load shows its placeholder.
		holder.userImage.setImageBitmap(null);
		holder.mTeamImg.setImageBitmap(null);

		mImageLoader.displayImage(bean.getUserImage(), holder.userImage,
				mOptions);

		mImageLoader.displayImage(bean.getTeamImage(), holder.mTeamImg,
				mOptions);

		// Set the fonts to row components
		Utility.setFontHelvetica(mContext, holder.userNameTextView,
				holder.userLocatonTextView, holder.mTeamNameTxtVw);

		// Fonts are applied on every bind, so recycled and new rows look the same.
		Utility.setFontGauthamBlack(mContext, holder.userRankTextView,
				holder.userScoreTextView);

		holder.mTeamNameTxtVw.setText(bean.getTeamName());

		holder.userNameTextView.setText(bean.getUserName());

		// The location view is hidden when the location is empty and shown again otherwise, since
		// a recycled row may have been hidden.
		if (bean.getUserLocation() != null
				&& !bean.getUserLocation().equalsIgnoreCase("")) {
			holder.userLocatonTextView.setText(bean.getUserLocation());
			holder.userLocatonTextView.setVisibility(View.VISIBLE);
		} else
			holder.userLocatonTextView.setVisibility(View.GONE);

		// Rank is shown with a leading hash, so a rank of 3 reads "#3".
		holder.userRankTextView.setText("#" + bean.getUserRank());
		holder.userScoreTextView.setText(bean.getUserPoints());

		return vi;
	}
}
