/*
 * A start with a "quizCatId" extra spawns one background thread, which fetches part 8 and then
 * part 9 from utsvar-quiz-questions. Each parsed list is posted to the main thread and stored in
 * QuizQueue under its part id. Every uncached media URL is then passed to startLoading. mLoading
 * allows one download per URL at a time. Each download runs on its own thread and reports through
 * the main-thread Handler to a snapshot of the registered clients.
 */
package com.ta.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.ta.asynctask.cache.FileCacheUtil;
import com.ta.model.QuesListDataBean;
import com.ta.model.QuizQueue;
import com.ta.parsers.QuesListParser;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * Fetches the questions of the media parts (8, video, and 9, audio) of a quiz, hands them to
 * QuizQueue and downloads their files to FileCacheUtil's paths. Bound screens register a Callback
 * and hear about each download on the main thread.
 */
public class CachingService extends Service {

	public interface Callback {
		void loadingProgress(String url);

		void loaded(String url);

		void loadingError(String url);
	}

	public class LocalBinder extends Binder {
		public CachingService getServiceInstance() {
			return CachingService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Callback> mClients = new ArrayList<Callback>();
	private final HashSet<String> mLoading = new HashSet<String>();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without the extra, fetches nothing. START_NOT_STICKY keeps the
		// system from recreating the service after it is killed.
		if (intent != null && intent.hasExtra("quizCatId")) {
			final String quizCatId = intent.getStringExtra("quizCatId");
			new Thread(new Runnable() {
				public void run() {
					cacheMediaPart(quizCatId, 8);
					cacheMediaPart(quizCatId, 9);
				}
			}).start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Runs off the main thread: fetches one part's questions, then hands them on and starts their
	 * downloads on the main thread.
	 */
	private void cacheMediaPart(String quizCatId, final int partId) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("partId", String.valueOf(partId));
		params.put("quizCatId", quizCatId);
		// Width and height are ints, unlike the string partId, so the JSON carries them as
		// numbers.
		params.put("width", metrics.widthPixels);
		params.put("height", metrics.heightPixels);
		params.put("deviceToken", "");
		params.put("userId", Utility.getSharedPrefStringData(this, Constants.USER_ID));
		String response = Utility.httpPostRequestToServer(APIUtils.getBaseURL("utsvar-quiz-questions"),
				new JSONObject(params).toString());
		try {
			final Object model = new QuesListParser().parse(new JSONObject(response));
			if (!(model instanceof QuesListDataBean)) {
				return;
			}
			mHandler.post(new Runnable() {
				public void run() {
					QuesListDataBean quesInfo = (QuesListDataBean) model;
					// Nothing is stored when no QuizQueue exists or the part has no questions.
					if (QuizQueue.getInstance() == null || quesInfo.getQuesArrayList().isEmpty()) {
						return;
					}
					QuizQueue.getInstance().getQuesListDataBeanHashMap().put(partId, quesInfo);
					for (QuesListDataBean ques : quesInfo.getQuesArrayList()) {
						// Part 8 yields video URLs; the other part fetched here, 9, yields audio
						// URLs.
						String url = partId == 8 ? ques.getVideoUrl() : ques.getAudioUrl();
						if (!FileCacheUtil.isFileCached(CachingService.this, url)) {
							startLoading(url);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void registerClient(Callback client) {
		mClients.add(client);
	}

	public void unregisterClient(Callback client) {
		mClients.remove(client);
	}

	public boolean isLoading(String url) {
		return mLoading.contains(url);
	}

	/**
	 * Downloads url to its cache path unless it is already loading; the file appears under that
	 * path only once it is whole.
	 */
	public void startLoading(final String url) {
		// add returns false for a URL already in the set, so a repeat call made while that URL is
		// loading does nothing and sends no progress.
		if (!mLoading.add(url)) {
			return;
		}
		// Iterates a copy so that a client may unregister itself inside its callback without
		// breaking the loop.
		for (Callback client : new ArrayList<Callback>(mClients)) {
			client.loadingProgress(url);
		}
		new Thread(new Runnable() {
			public void run() {
				boolean ok = download(url);
				mHandler.post(new Runnable() {
					public void run() {
						// The URL is removed before clients are notified, so a client calling
						// isLoading from loaded or loadingError already sees false.
						mLoading.remove(url);
						for (Callback client : new ArrayList<Callback>(mClients)) {
							if (ok) {
								client.loaded(url);
							} else {
								client.loadingError(url);
							}
						}
					}
				});
			}
		}).start();
	}

	private boolean download(String url) {
		File file = new File(FileCacheUtil.getFilePath(this, url));
		// Writing to a ".part" sibling keeps isFileCached from seeing a half-written file, and the
		// rename publishes the finished file. A false from renameTo counts as a failure.
		File part = new File(file.getPath() + ".part");
		try {
			FileUtils.copyURLToFile(new URL(url), part);
			return part.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			part.delete();
			return false;
		}
	}
}
