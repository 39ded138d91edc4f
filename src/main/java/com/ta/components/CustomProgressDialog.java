package com.ta.components;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ta.asynctask.BaseAsynkTask;

/**
 * Progress dialog that shows as soon as it is made. Made for a server call, cancelling it cancels
 * that call.
 */
public class CustomProgressDialog {

	private ProgressDialog mDialog;

	public CustomProgressDialog(Context context, String message) {
		this(context, message, null);
	}

	public CustomProgressDialog(Context context, String message, final BaseAsynkTask task) {
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(message);
		if (task != null) {
			// Only when a task is given does cancelling the dialog (back key, while cancelable)
			// call cancel(true) on it.
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					task.cancel(true);
				}
			});
		}
		// The constructor already shows the dialog, so build it on the UI thread with a live
		// context; there is no need to call showDialog afterwards.
		showDialog();
	}

	public void showDialog() {
		mDialog.show();
	}

	public void dismissDialog() {
		mDialog.dismiss();
	}

	public boolean isVisible() {
		return mDialog.isShowing();
	}

	public void setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
	}
}
