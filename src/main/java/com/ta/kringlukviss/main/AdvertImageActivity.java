/*
 * Loads a URL taken from the intent extras into a WebView, or a fixed page when none is given. The
 * page is loaded only when a network is available; otherwise a one-button dialog is shown, and its
 * callbacks here do nothing. The WebView client keeps navigation inside the view. It shows a
 * progress dialog from the first resource load until a page finishes.
 */
package com.ta.kringlukviss.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ta.components.CustomDialog;
import com.ta.components.CustomProgressDialog;
import com.ta.components.IActionOKCancel;
import com.ta.kringlukviss.R;
import com.ta.utils.Utility;

public class AdvertImageActivity extends Activity implements IActionOKCancel {
	
	private WebView webView;
	private String mImageUrl;
	
	CustomDialog mCustomDialog;
	CustomProgressDialog customProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_image);
		
		if (getIntent().getExtras() != null) {
			mImageUrl = getIntent().getExtras().getString("");
		}
		initiViewRefence();
	}
	
	private void initiViewRefence() {
		
		webView = (WebView) findViewById(R.id.info_webview);
		if (Utility.isNetworkAvailable(this))
			setWebView();
		else {
			mCustomDialog = CustomDialog.getInstance(this, this, getResources().getString(R.string.network_not_avail), CustomDialog.DIALOG_TYPE.OK_ONLY, 1001);
			mCustomDialog.show();
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		
		webView.getSettings().setJavaScriptEnabled(true);
		// A null or empty extra selects the fallback page.
		if (mImageUrl != null && mImageUrl.length() > 0) {
			webView.loadUrl(mImageUrl);
		} else {
			webView.loadUrl("https://game.quizhost.example/appdocs/kringlukviss_prizes.php");
		}
		
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				// Only the first resource load creates the dialog; the field is never cleared
				// afterwards.
				if (customProgressDialog == null)
					customProgressDialog = new CustomProgressDialog(AdvertImageActivity.this, getResources().getString(R.string.please_wait_lbl));
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Before any resource has loaded the field is null; that exception is caught and
				// logged, like any failure while dismissing.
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
}
