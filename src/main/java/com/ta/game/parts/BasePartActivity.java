/*
 * Shared base for the part intro screens. It holds the beans and view fields that subclasses bind,
 * the skipThis flag, and helpers for loading banner images and opening the next quiz.
 */
package com.ta.game.parts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;

public abstract class BasePartActivity extends Activity {
	protected QuesListDataBean quesInfo;
	protected AnsListDataBean ansInfo;
	protected LinearLayout mHeader;
	protected LinearLayout mRlytBg;
	protected Bundle bdl;
	protected ImageView mImgVwBack;
	protected ImageView mImgVwPartCat;
	protected ImageView mImgVwBanner;
	protected TextView mTxtVwPartTitle;
	protected TextView mTxtVwPartDesp;
	protected TextView mTxtHeaderName;
	protected TextView mTxtNext;
	protected ImageView mImgVmProfileHdr;
	/**
	 * Set by a subclass when there are no questions, so it can leave for the quiz without binding
	 * views.
	 */
	protected boolean skipThis = false;
	protected DisplayMetrics displaymetrics =new DisplayMetrics();
	/**
	 * An empty link makes a banner tap in the subclasses do nothing.
	 */
	protected String mStrRedirectLink = "";
	

	protected ImageLoader getImageLoaderInstance() {
		ImageLoader mImageLoader = ImageLoader.getInstance();
		// init runs with the default configuration on every call, before the shared instance is
		// returned.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		return mImageLoader;
	}

	protected DisplayImageOptions getImageLoaderDisplayOptions() {
		// Null images mean no placeholder for an empty URI or a failed load; results are cached in
		// memory and on disk, with EXIF orientation honoured.
		return new DisplayImageOptions.Builder()
							.showImageForEmptyUri(null)
							.showImageOnFail(null)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.considerExifParams(true)
							.build();
	}

	protected void startQuize(Class<?> className) {

		// Both beans travel under "objectques" and "objectans", the keys the next screens read
		// back; callers finish this screen themselves.
		Bundle args = new Bundle();
		args.putParcelable("objectques", quesInfo);
		args.putParcelable("objectans", ansInfo);
		Intent nextQuesIntent = new Intent(this, className);
		nextQuesIntent.putExtras(args);
		startActivity(nextQuesIntent);
	}
}
