package com.ta.asynctask.cache;

import android.content.Context;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Maps a URL to a file in the app-private quiz_cache_dir directory, named by the guessed file name
 * of the URL.
 */
public class FileCacheUtil {

	private final static String quiz_cache_dir = "quiz_cache_dir";

	/**
	 * This method gives the local path where the file of the given url is cached
	 * 
	 * @param fileUrl
	 * @return String
	 */
	public static String getFilePath(Context context, String fileUrl) {
		// getDir creates the directory when it is missing, so callers need no setup step.
		File directory = context.getDir(quiz_cache_dir, context.MODE_PRIVATE);

		File imagePath = new File(directory, getFileName(fileUrl));
		return imagePath.getAbsolutePath();
	}

	/**
	 * This method checks whether the file is saved locally or not
	 * 
	 * @param fileUrl
	 * @return boolean
	 */
	public static boolean isFileCached(Context context, String fileUrl) {
		boolean isFileCached = false;
		File directory = context.getDir(quiz_cache_dir, context.MODE_PRIVATE);
		// Two URLs whose guessed names match share one cache file, so the check can be true for a
		// different URL.
		File imagePath = new File(directory, getFileName(fileUrl));
		if (imagePath.exists()) {
			isFileCached = true;
		}
		return isFileCached;

	}

	private static String getFileName(String url) {
		// With no content disposition or MIME type, the name comes from the URL path alone.
		return URLUtil.guessFileName(url, null, null);
	}

}
