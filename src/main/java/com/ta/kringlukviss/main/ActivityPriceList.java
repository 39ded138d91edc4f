/*
 * Shows a web page in a WebView for an optional category id passed as the "catid" extra, under a
 * themed header and background. onCreate reads the extra and then binds the views. setWebView runs
 * only when a network is available; otherwise a one-button dialog is shown and no page is loaded.
 * The WebView client keeps link navigation inside the view. It creates a progress dialog on the
 * first resource load and dismisses it when a page finishes.
 */
package com.ta.kringlukviss.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.components.CustomDialog;
import com.ta.components.CustomProgressDialog;
import com.ta.components.IActionOKCancel;
import com.ta.kringlukviss.R;
import com.ta.utils.Utility;

public class ActivityPriceList extends Activity implements View.OnClickListener, IActionOKCancel {
	
	private WebView webView;
	/**
	 * Category id from the intent, or null when no extras were passed; setWebView then loads the
	 * page without a query.
	 */
	private String mCatId;
	LinearLayout mLynrLytBgImg;
	ImageView mHeaderImgBg;
	LinearLayout mHeader;
	private ImageView mImgVwBack;
	private TextView mTxtVwHeader;
	
	
	CustomDialog mCustomDialog;
	Bundle bdl;
	CustomProgressDialog customProgressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		if (getIntent().getExtras() != null) {
			mCatId = getIntent().getExtras().getString("catid");
		}
		initiViewRefence();
	}
	
	private void initiViewRefence() {
		
		mHeader = (LinearLayout) findViewById(R.id.header);
		mLynrLytBgImg = (LinearLayout) findViewById(R.id.activity_info_lynr_lyt);
		mHeaderImgBg = (ImageView) findViewById(R.id.profile_header_img);
		mHeaderImgBg.setVisibility(View.GONE);
		
		// Each theme override applies only when its key is a non-empty string; the drawable is
		// then looked up in the shared map by that key.
		if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty())
			mLynrLytBgImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty())
			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
		
		webView = (WebView) findViewById(R.id.info_webview);
		if (Utility.isNetworkAvailable(this))
			setWebView();
		else {
			// The dialog gets this activity as its listener, and the callbacks below are all
			// empty, so no action follows its button.
			mCustomDialog = CustomDialog.getInstance(this, this, getResources().getString(R.string.network_not_avail), CustomDialog.DIALOG_TYPE.OK_ONLY, 1001);
			mCustomDialog.show();
		}
		
		mTxtVwHeader = (TextView) findViewById(R.id.header_txtvw);
		mTxtVwHeader.setText(getResources().getString(R.string.lbl_price_list));
		
		mImgVwBack = (ImageView) findViewById(R.id.nag_back_imgvw);
		mImgVwBack.setVisibility(View.VISIBLE);
		mImgVwBack.setOnClickListener(this);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		
		webView.getSettings().setJavaScriptEnabled(true);
		// An empty id is treated like a missing one: "catid" of "12" appends quizID=12 to the page
		// address, while "" or null loads the page with no query.
		if (mCatId != null && mCatId.length() > 0) {
			webView.loadUrl("https://game.quizhost.example/appdocs/kringlukviss_prizes.php?quizID=" + mCatId);
		} else {
			webView.loadUrl("https://game.quizhost.example/appdocs/kringlukviss_prizes.php");
		}
		
		webView.setWebViewClient(new WebViewClient() {
			// Returning true after loading the URL here keeps every followed link inside this
			// WebView instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				// The null check means only the first resource load creates the dialog; the field
				// is never reset, so later loads reuse it.
				if (customProgressDialog == null)
					customProgressDialog = new CustomProgressDialog(ActivityPriceList.this, getResources().getString(R.string.please_wait_lbl));
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// If no resource has loaded yet, the field is still null; the exception from that
				// call is caught and logged, as is any failure while dismissing.
				try {
					if (customProgressDialog.isVisible())
						customProgressDialog.dismissDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.finish();
	}

	@Override
	public void onActionOk(int mRequestCode) {

	}

	@Override
	public void onActionCancel(int mRequestCode) {

	}

	@Override
	public void onActionNeutral(int mRequestCode) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nag_back_imgvw:
			finish();
			break;
		}
	}
}
