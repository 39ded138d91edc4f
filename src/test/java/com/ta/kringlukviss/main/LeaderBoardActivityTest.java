/*
 * Tests the leaderboard for quiz category 1. The team tab opens first with two rows, and the
 * Iceland tab shows ten rows per page. pullUp drags the list past its end to load the next page,
 * which brings the count to 13. Rows are read by asking the adapter for a fresh view per position.
 * One check also shows that a recycled row gets back the location field its previous player
 * lacked.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import org.junit.Test;

public class LeaderBoardActivityTest extends AppTestCase {

	/**
	 * Passing no convertView builds a new row, so the text does not depend on which rows the
	 * ListView has laid out.
	 */
	private static String rowText(LeaderBoardActivity board, int position, int id) {
		ListView list = board.leaderPullToListView.getRefreshableView();
		View row = board.scAdapter.getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Drags the list up from its end and lets go, as a finger would. */
	private static void pullUp(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		// Selecting the second-to-last row scrolls to the end of the list, so the upward drag that
		// follows pulls from the bottom.
		rows.setSelection(rows.getCount() - 2);
		settle();
		float x = list.getWidth() / 2f;
		float y = list.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		// The first point is the press and each later point comes 20 ms after the one before; the
		// drag ends 400 px above where it started.
		float[] moves = { y, y - 40, y - 50, y - 400 };
		for (int i = 0; i < moves.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, x, moves[i], 0));
		}
		// Releasing at the last point ends the gesture, and settle then lets the next page load.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 400, 0));
		settle();
	}

	@Test
	public void teamAndCountryTabsListTheTotalsPageByPage() {
		// Ten extra Facebook logins add players, so the Iceland ranking has more than one page.
		for (int i = 0; i < 10; i++) {
			Utility.httpPostRequestToServer(APIUtils.getBaseURL("user_login"),
					"{\"registration_type\":\"facebook\",\"social_id\":\"" + i + "\",\"first_name\":\"Player\"}");
		}
		Utility.setSharedPrefStringData(context(), Constants.USER_ID, "1");
		Utility.setSharedPrefStringData(context(), Constants.TEAMID, "1");
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		LeaderBoardActivity board = launch(LeaderBoardActivity.class,
				new Intent(context(), LeaderBoardActivity.class).putExtra("objectans", answers));

		assertEquals(2, board.scAdapter.getCount());
		assertEquals("Anna Jonsdottir", rowText(board, 0, R.id.row_sc_user_name));
		assertEquals("Reykjavik", rowText(board, 0, R.id.row_sc_user_location));
		assertEquals("120", rowText(board, 0, R.id.row_sc_user_score));
		assertEquals("#2", rowText(board, 1, R.id.row_sc_user_rank));

		click(board, R.id.score_iceland_txtvw);
		assertEquals(10, board.scAdapter.getCount());
		assertEquals("Bjarni Olafsson", rowText(board, 1, R.id.row_sc_user_name));
		ListView list = board.leaderPullToListView.getRefreshableView();
		// Position 9 has no location, so its field is GONE; reusing that view for position 0 must
		// make the field VISIBLE again.
		View withoutLocation = board.scAdapter.getView(9, null, list);
		assertEquals(View.GONE, withoutLocation.findViewById(R.id.row_sc_user_location).getVisibility());
		assertEquals(View.VISIBLE, board.scAdapter.getView(0, withoutLocation, list)
				.findViewById(R.id.row_sc_user_location).getVisibility());

		pullUp(board.leaderPullToListView);
		// Ten rows from the first page plus three from the second make 13, and the refresh
		// indicator is off again.
		assertEquals(13, board.scAdapter.getCount());
		assertFalse(board.leaderPullToListView.isRefreshing());

		click(board, R.id.row_part_back_imbgvw);
		assertTrue(board.isFinishing());
	}
}
