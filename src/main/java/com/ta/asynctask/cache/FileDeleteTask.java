/*
 * Deletes, on a background thread, the locally cached copy of a file URL, resolving its path
 * through FileCacheUtil.getFilePath and doing nothing when no such file exists.
 */
package com.ta.asynctask.cache;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public class FileDeleteTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private String fileUrl;

	public FileDeleteTask(Context context, String fileUrl) {
		this.context = context;
		this.fileUrl = fileUrl;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String saveFilePath = FileCacheUtil.getFilePath(context, fileUrl);
		File filePath = new File(saveFilePath);
		if (filePath.exists()) {
			filePath.delete();
		}
		return null;
	}

}
