package com.ta.kringlukviss.main;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ta.kringlukviss.R;

/**
 * Base activity that shows pushed messages and tracks visibility in one static flag shared by all
 * instances.
 */
public class BaseActivity extends FragmentActivity {
	
	/**
	 * Replaced by the most recently created instance, and null once that one is destroyed; dialogs
	 * are built on it, not always on this one.
	 */
	public static BaseActivity mBaseActivity = new BaseActivity();
	private static boolean activityVisible;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each new instance takes over, so push dialogs appear on the newest screen.
		mBaseActivity = this;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets go of this instance, so a destroyed screen is not kept.
		if (mBaseActivity == this)
			mBaseActivity = null;
	}
	
	/**
	 * Shows the first message in a dialog and clears the status bar notifications.
	 */
	public void setMessage(String[] msg, String forceUpdate) {
		setPushMessage(msg, forceUpdate);
		// The dialog is shown before the notifications are cleared.
		clearNotificationStatus();
	}
	
	/**
	 * clear the unwanted notices form the top of status bar 
	 */
	public void clearNotificationStatus() {
		// Any failure while clearing notifications is ignored.
		try {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Exceptions from parsing or showing the dialog are logged, not thrown.
	 */
	void setPushMessage(String[] message, String forceUpdate) {
		
		try {
			parseMessage(message, forceUpdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void parseMessage(String[] message, String forceUpdate) {
		// An empty array shows nothing. A null array throws here and setPushMessage logs it.
		if (message.length > 0) {
			createCustomOKPushDialog(message, forceUpdate);
		}
	}
	
	void createCustomOKPushDialog(String[] message, String forceUpdate) {
		
		// Only the first message is shown; the others are ignored.
		showMsgDialog(message[0], forceUpdate);
	}
	
	/**
	 * Built on mBaseActivity, not on this. When that is null the builder throws, and
	 * setPushMessage logs it.
	 */
	void showMsgDialog(String message, final String forceUpdate) {
		
		// The dialog cannot be cancelled, so OK is the only way to close it.
		new AlertDialog.Builder(BaseActivity.mBaseActivity).setMessage(message).setTitle(getResources().getString(R.string.lbl_update)).setIcon(R.mipmap.ic_launcher).setCancelable(false)
		        .setPositiveButton(getResources().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int whichButton) {
				        // Dismissed before the store is opened. startActivity and finish act on
				        // this activity, not on mBaseActivity.
				        dialog.dismiss();
				        try {
					        // Only the exact value "forceUpdate", ignoring case, opens the store
					        // and closes the activity; a null value throws inside the try and is
					        // logged.
					        if (forceUpdate.equalsIgnoreCase("forceUpdate")) {
						        Intent i = new Intent(Intent.ACTION_VIEW);
						        i.setData(Uri.parse("https://play.google.com/store"));
						        startActivity(i);
						        finish();
					        }
				        } catch (Exception e) {
					        e.printStackTrace();
				        }
			        }
		        }).create().show();
	}
	
	public static boolean isActivityVisible() {
		return activityVisible;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// When one subclass replaces another, the new one's onResume runs after the old one's
		// onPause, so the flag ends up true.
		setActivityVisible(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setActivityVisible(true);
	}
	
	/**
	 * The static flag is shared with every subclass instance, so it holds the state of whichever
	 * one paused or resumed last.
	 */
	public static void setActivityVisible(boolean activityVisible) {
		BaseActivity.activityVisible = activityVisible;
	}
}
