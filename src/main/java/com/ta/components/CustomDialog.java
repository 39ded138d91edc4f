/*
 * Builds the AlertDialog once, inside a static factory, and wraps it, so nothing appears until
 * show is called. The positive button always calls onActionOk. A negative button that calls
 * onActionCancel is added only for OK_CANCEL. Each button passes the requestCode captured at build
 * time, so one listener can tell several dialogs apart.
 */
package com.ta.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ta.kringlukviss.R;

/**
 * Message dialog with OK, or OK and Cancel; the buttons report to the listener with the request
 * code that the dialog was made with.
 */
public class CustomDialog {

	public static enum DIALOG_TYPE {
		OK_ONLY, OK_CANCEL
	};

	private AlertDialog mDialog;

	public static CustomDialog getInstance(Context context, IActionOKCancel listener,
			String message, DIALOG_TYPE type, int requestCode) {
		// Without a title argument, the app name from resources becomes the title.
		return getInstance(context, listener, message, context.getString(R.string.app_name), type,
				requestCode);
	}

	public static CustomDialog getInstance(Context context, final IActionOKCancel listener,
			String message, String title, DIALOG_TYPE type, final int requestCode) {
		CustomDialog customDialog = new CustomDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onActionOk(requestCode);
					}
				});
		// OK_ONLY adds no negative button, so onActionCancel is never called for such a dialog.
		if (type == DIALOG_TYPE.OK_CANCEL) {
			builder.setNegativeButton(R.string.lbl_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onActionCancel(requestCode);
				}
			});
		}
		customDialog.mDialog = builder.create();
		return customDialog;
	}

	public void show() {
		mDialog.show();
	}

	public void setCancellable(boolean cancellable) {
		mDialog.setCancelable(cancellable);
	}
}
