/*
 * Shows a web page inside the app. onCreate reads the "url" and "tittle" extras, then
 * initiViewRefence applies any theme drawables and sets up the header and back arrow. It then
 * loads the page, or shows an OK-only dialog when no network is available. The WebViewClient
 * installed by setWebView keeps link navigation inside this view, creates a progress dialog on the
 * first resource load, dismisses it when a page finishes, and closes the activity on a load error.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ta.components.CustomDialog;
import com.ta.components.CustomProgressDialog;
import com.ta.components.IActionOKCancel;
import com.ta.kringlukviss.R;
import com.ta.utils.Utility;

/**
 * This class loads the webview url using attributes passed in it's instance.
 */
public class WebViewActivity extends Activity implements View.OnClickListener, IActionOKCancel {

	private WebView webView;
	private TextView mTxtVwHeader;
	private ImageView mImgVwBack;
	LinearLayout mHeader, mLynrLytBgImg;

	private String url;// To store the url to be load in webview.
	private String title;// To store the info title of opened url.
	CustomDialog mCustomDialog;// Custom dialog instance.
	private Bundle bdl;

	CustomProgressDialog customProgressDialog;// Instance of custom progress
												// dialog.

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		if (getIntent().getExtras() != null) {
			// Both extras are read by key; a key that is absent yields null rather than an
			// exception.
			url = getIntent().getStringExtra("url");
			title = getIntent().getStringExtra("tittle");
		} else {
			finish();
		}

		initiViewRefence();
	}

	private void initiViewRefence() {
		mHeader = (LinearLayout) findViewById(R.id.header);
		mLynrLytBgImg = (LinearLayout) findViewById(R.id.activity_info_lynr_lyt);

		// Each theme key is applied only when it is set and non-empty. The key selects a drawable
		// from the singleton's map, so a key missing from that map sets a null background.
		if (ThemeSingleton.getInstance().customVarBackground != null && !ThemeSingleton.getInstance().customVarBackground.isEmpty()) {
			mLynrLytBgImg.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarBackground));
		}

		if (ThemeSingleton.getInstance().customVarHeader != null && !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
			mHeader.setBackground(ThemeSingleton.getInstance().stringDrawableHashMap.get(ThemeSingleton.getInstance().customVarHeader));
		}

		webView = (WebView) findViewById(R.id.info_webview);

		// The network check alone decides whether the page is requested; offline, nothing is
		// loaded, and 1001 is the request code passed back to the IActionOKCancel callbacks below.
		if(Utility.isNetworkAvailable(WebViewActivity.this))
		{		
			setWebView();			
		}
		
		else
		{
			mCustomDialog = CustomDialog.getInstance(this, this, getResources().getString(R.string.network_not_avail), CustomDialog.DIALOG_TYPE.OK_ONLY, 1001);
			mCustomDialog.show();
		}

		mTxtVwHeader = (TextView) findViewById(R.id.header_txtvw);
		mTxtVwHeader.setText(getResources().getString(R.string.lbl_price_list));
		mImgVwBack = (ImageView) findViewById(R.id.nag_back_imgvw);
		mImgVwBack.setVisibility(View.VISIBLE);
		mImgVwBack.setOnClickListener(this);

		Utility.setFontHelvetica(this, mTxtVwHeader);
		
		((FrameLayout)findViewById(R.id.header_img_bg)).setVisibility(View.GONE);

	}

	private void setWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this WebView
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;// Returning true informs the WebView that the
							// loading action is handled here.
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// onLoadResource fires once for every resource a page pulls in, so the null check
				// makes the progress dialog get created only once per activity.
				if (customProgressDialog == null) {
					// Initializing custom progress dialog
					customProgressDialog = new CustomProgressDialog(WebViewActivity.this, getResources().getString(R.string.please_wait_lbl));
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// The catch also covers the case where no resource has loaded yet and the dialog
				// field is still null.
				try {
					if (customProgressDialog.isVisible()) {// Dismiss progress
															// dialog once the
															// requested page is
															// loaded.
						customProgressDialog.dismissDialog();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any reported error ends the screen instead of leaving an error page visible.
				WebViewActivity.this.finish();// If requested page is unable to
												// load due to some error , the
												// current activity finished.
			}

		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled, and it closes the screen the same way the system back
		// key does.
		switch (v.getId()) {
			case R.id.nag_back_imgvw:
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * The network dialog is OK-only and this callback is empty, so confirming it leaves the screen
	 * open with no page loaded.
	 */
	@Override
	public void onActionOk(int requestCode) {

	}

	@Override
	public void onActionCancel(int requestCode) {

	}

	@Override
	public void onActionNeutral(int requestCode) {
		
	}

}
