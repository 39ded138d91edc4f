/*
 * Plays the spot-the-difference part. Each picture frame holds the picture and five markers, a
 * find on either frame marks both, and five wrong taps in a row lock the pictures for two seconds.
 * The tests check the recorded count of finds and the next part, the lock and its release, a last
 * find just as the clock runs out, and a top picture that fails to load.
 */
package com.ta.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ta.game.parts.Part_5_Activity;
import com.ta.game.parts.Part_7_Activity;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SpotTheDifferenceActivityTest extends PartPlayTestCase {

	/** The picture frame, once both pictures have loaded and its five markers are placed. */
	private static FrameLayout pictures(SpotTheDifferenceActivity spot, int id) throws InterruptedException {
		FrameLayout frame = spot.findViewById(id);
		// The frame has six children: the picture and its five markers. The pictures load on the
		// app's threads, so waitFor idles until the markers are placed.
		waitFor("the markers", () -> frame.getChildCount() == 6);
		return frame;
	}

	/** A tap on the picture at (x, y), off the markers. */
	private static void tapAt(FrameLayout frame, float x, float y) {
		// A down and an up at the same spot and time form a tap that the frame's touch listener
		// sees. Off the markers, this is a wrong tap.
		long now = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void fiveFoundDifferencesAreRecordedAndTheNextPartFollows() throws Exception {
		Part_7_Activity intro = launch(Part_7_Activity.class, partIntro(7));
		click(intro, R.id.row_part_next_txtvw);
		SpotTheDifferenceActivity spot = follow(intro, SpotTheDifferenceActivity.class);
		FrameLayout top = pictures(spot, R.id.activity_spot_the_difference_top_img_vw);
		FrameLayout bottom = spot.findViewById(R.id.activity_spot_the_difference_bottom_img_vw);

		for (int i = 1; i <= 5; i++) {
			// Even markers are tapped on the top picture and odd ones on the bottom. Each find
			// must still turn blue on both frames and disable the top marker, so it cannot count
			// twice.
			tap(i % 2 == 0 ? top.getChildAt(i) : bottom.getChildAt(i));
			assertEquals(R.drawable.blue, shadowOf(top.getChildAt(i).getBackground()).getCreatedFromResId());
			assertEquals(R.drawable.blue, shadowOf(bottom.getChildAt(i).getBackground()).getCreatedFromResId());
			assertFalse(top.getChildAt(i).isEnabled());
		}

		moveOn();
		Intent next = next(spot);
		// Part 7 is followed by part 5, in the queue's order.
		assertEquals(Part_5_Activity.class.getName(), next.getComponent().getClassName());
		AnsListDataBean answer = answers(next).getSpottAnsList().get(0);
		assertEquals("701", answer.getQuesId());
		// The spot answer records the number of differences found, which is five here.
		assertEquals("5", answer.getRightAns());
	}

	@Test
	public void fiveWrongTapsInARowBlockThePicturesForThePenaltyTime() throws Exception {
		Intent intent = partIntro(7).setClass(context(), SpotTheDifferenceActivity.class);
		SpotTheDifferenceActivity spot = Robolectric.buildActivity(SpotTheDifferenceActivity.class, intent).setup().get();
		FrameLayout top = pictures(spot, R.id.activity_spot_the_difference_top_img_vw);
		TextView notice = spot.findViewById(R.id.toast_txtvw);

		for (int i = 0; i < 4; i++) {
			// Each wrong tap adds a view to the top frame, taking it from 6 to 10 children after
			// four taps, and shows no notice yet.
			tapAt(top, 2, 2 + i);
		}
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(10, top.getChildCount());
		// The fifth wrong tap in a row adds an eleventh view and shows the penalty notice.
		tapAt(top, 2, 8);
		assertEquals(11, top.getChildCount());
		assertEquals("Wrong tap! The screen is locked for 2 seconds as a penalty.", notice.getText().toString());
		assertEquals(View.VISIBLE, notice.getVisibility());
		// While the pictures are locked, a tap adds nothing.
		tapAt(top, 2, 10);
		assertEquals(11, top.getChildCount());

		// After the two-second penalty the notice hides, the wrong-tap views are removed and the
		// touch listener is in place again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(6, top.getChildCount());
		assertNotNull(shadowOf(top).getOnTouchListener());
	}

	@Test
	public void aLastFindInTheClocksFinalSecondIsRecordedOnce() throws Exception {
		Intent intent = partIntro(7).setClass(context(), SpotTheDifferenceActivity.class);
		SpotTheDifferenceActivity spot = Robolectric.buildActivity(SpotTheDifferenceActivity.class, intent).setup().get();
		FrameLayout top = pictures(spot, R.id.activity_spot_the_difference_top_img_vw);
		for (int i = 1; i < 5; i++) {
			tap(top.getChildAt(i));
		}
		// At 19500 ms into the round, the fifth find comes in the clock's final second. The find
		// and the running-out clock must not both hand on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19500));
		tap(top.getChildAt(5));

		moveOn();
		assertEquals(1, answers(next(spot)).getSpottAnsList().size());
		// No second intent follows, so the screen handed on only once.
		assertNull(next(spot));
	}

	@Test
	public void aTopPictureThatFailsToLoadLeavesTheQuestionToSkip() throws Exception {
		Intent intent = partIntro(7).setClass(context(), SpotTheDifferenceActivity.class);
		((QuesListDataBean) intent.getParcelableExtra("objectques")).getQuesArrayList().get(0).setImageLeft(fileUrl("missing.png"));
		SpotTheDifferenceActivity spot = Robolectric.buildActivity(SpotTheDifferenceActivity.class, intent).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog must still close after the failure.
		waitFor("the loading dialog to close", () -> !loading.isShowing());

		// Five wrong taps with no markers placed lock the pictures as usual.
		FrameLayout top = spot.findViewById(R.id.activity_spot_the_difference_top_img_vw);
		for (int i = 0; i < 5; i++) {
			tapAt(top, 2, 2 + i);
		}
		assertEquals(View.VISIBLE, spot.findViewById(R.id.toast_txtvw).getVisibility());

		tap(spot.findViewById(R.id.game_footer_skip_txtvw));
		moveOn();
		// Skipping with nothing found records a count of 0.
		assertEquals("0", answers(next(spot)).getSpottAnsList().get(0).getRightAns());
	}
}
