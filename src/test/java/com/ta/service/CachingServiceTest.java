/*
 * Runs CachingService for the category that the shared setup starts. It checks that the service
 * loads parts 8 and 9 with two questions each and downloads the listed video and audio files into
 * the file cache. It also checks that progress then loaded are reported for each file on the main
 * thread, and that a missing file ends in an error with no cached copy.
 */
package com.ta.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.ta.asynctask.cache.FileCacheUtil;
import com.ta.game.quiz.PartPlayTestCase;
import com.ta.model.QuizQueue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CachingServiceTest extends PartPlayTestCase {

	@Test
	public void startedForACategoryItCachesThePartsMediaAndTellsItsClientsOnTheMainThread() throws Exception {
		startCategory();
		List<String> heard = new ArrayList<String>();
		CachingService service = Robolectric.buildService(CachingService.class).create().get();
		service.registerClient(new CachingService.Callback() {
			public void loadingProgress(String url) {
				hear("progress ", url);
			}

			public void loaded(String url) {
				hear("loaded ", url);
			}

			public void loadingError(String url) {
				hear("error ", url);
			}

			private void hear(String what, String url) {
				// Every callback must arrive on the main looper; a call from a download thread
				// fails the test.
				assertTrue(Looper.getMainLooper().isCurrentThread());
				// Only the last path segment is kept, so an event for a URL ending in /video1.mp4
				// is recorded as "loaded video1.mp4".
				heard.add(what + url.substring(url.lastIndexOf('/') + 1));
			}
		});
		service.onStartCommand(new Intent(context(), CachingService.class).putExtra("quizCatId", "1"), 0, 1);

		String[] files = { "video1.mp4", "video2.mp4", "audio1.mp3", "audio2.mp3" };
		// Each file gives one progress event and one loaded event, so four files give 2 × 4 = 8.
		waitFor("the downloads", () -> heard.size() == 2 * files.length);
		assertEquals(2, QuizQueue.getInstance().getQuesListDataBeanHashMap().get(8).getQuesArrayList().size());
		assertEquals(2, QuizQueue.getInstance().getQuesListDataBeanHashMap().get(9).getQuesArrayList().size());
		for (String name : files) {
			assertTrue(heard.indexOf("progress " + name) < heard.indexOf("loaded " + name));
			assertArrayEquals(getClass().getResourceAsStream("/server/files/" + name).readAllBytes(),
					Files.readAllBytes(Paths.get(FileCacheUtil.getFilePath(context(), fileUrl(name)))));
		}

		// The stub server answers an unknown file with 404, so this download must fail.
		service.startLoading(fileUrl("missing.mp4"));
		assertTrue(service.isLoading(fileUrl("missing.mp4")));
		waitFor("the failed download", () -> heard.contains("error missing.mp4"));
		assertFalse(service.isLoading(fileUrl("missing.mp4")));
		assertFalse(FileCacheUtil.isFileCached(context(), fileUrl("missing.mp4")));
	}
}
