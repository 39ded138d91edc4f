/*
 * About screen that themes its layout and shows a remote page in a WebView when the network is up,
 * or an OK-only dialog when it is not. initiViewRefence hides the header image frame and applies
 * theme backgrounds. It then either calls setWebView or shows the dialog, and afterwards sets up
 * the header title and the back button. The web view's client creates a progress dialog on the
 * first resource load and dismisses it when the page finishes.
 */
package com.ta.kringlukviss.main;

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

public class InfoScreenActivity extends BaseActivity implements
		View.OnClickListener, IActionOKCancel {
	private ImageView mImgVwBack;
	private TextView mTxtVwHeader;
	private Bundle bdl;
	LinearLayout mHeader;
	FrameLayout mFRmHdrImg;
	LinearLayout mLynrLytBgImg;
	CustomDialog mCustomDialog;
	CustomProgressDialog customProgressDialog;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		initiViewRefence();

	}

	@SuppressWarnings("deprecation")
	private void initiViewRefence() {
		mHeader = (LinearLayout) findViewById(R.id.header);
		mLynrLytBgImg = (LinearLayout) findViewById(R.id.activity_info_lynr_lyt);
		mFRmHdrImg = (FrameLayout) findViewById(R.id.header_img_bg);
		mFRmHdrImg.setVisibility(View.GONE);

		if (ThemeSingleton.getInstance().customVarBackground != null
				&& !ThemeSingleton.getInstance().customVarBackground
						.isEmpty()) {
			mLynrLytBgImg
					.setBackground(ThemeSingleton
							.getInstance().stringDrawableHashMap
							.get(ThemeSingleton.getInstance().customVarBackground));
		}

		if (ThemeSingleton.getInstance().customVarHeader != null
				&& !ThemeSingleton.getInstance().customVarHeader.isEmpty()) {
			mHeader.setBackground(ThemeSingleton
					.getInstance().stringDrawableHashMap
					.get(ThemeSingleton.getInstance().customVarHeader));
		}

		webView = (WebView) findViewById(R.id.info_webview);
		if (Utility.isNetworkAvailable(this)) {
			setWebView();
		} else {
			// With no network nothing is loaded; an OK-only dialog is shown with request code 1001
			// and this activity as its listener.
			mCustomDialog = CustomDialog.getInstance(
					this,
					this,
					getResources().getString(
							R.string.network_not_avail),
					CustomDialog.DIALOG_TYPE.OK_ONLY, 1001);
			mCustomDialog.show();
		}
		mTxtVwHeader = (TextView) findViewById(R.id.header_txtvw);
		mTxtVwHeader.setText(getResources().getString(
				R.string.lbl_about_us));
		mImgVwBack = (ImageView) findViewById(R.id.nag_back_imgvw);
		mImgVwBack.setVisibility(View.VISIBLE);
		mImgVwBack.setOnClickListener(this);
		Utility.setFontHelvetica(this, mTxtVwHeader);

	}

	/**
	 * Loads the about page into the web view.
	 */
	private void setWebView() {
		// JavaScript is turned on before loading so that scripts on the page can run.
		webView.getSettings().setJavaScriptEnabled(true);

		String url = "https://game.provider.example/appdocs/app_about.php";
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading each link in the same view and returning true keeps navigation inside
				// this WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// This callback fires for every resource, so the null check means only one
				// progress dialog is created per activity.
				if (null == customProgressDialog) {
					customProgressDialog = new CustomProgressDialog(
							InfoScreenActivity.this,
							getResources().getString(
									R.string.please_wait_lbl));
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					// If no resource was loaded, the dialog is still null and isVisible throws;
					// the catch prints the exception and the page stays as it is.
					if (customProgressDialog.isVisible()) {
						customProgressDialog.dismissDialog();
					}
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
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.nag_back_imgvw:
			finish();
			break;

		default:
			break;
		}
	}

	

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
