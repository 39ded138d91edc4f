/*
 * Checks, as a signed-in e-mail user, that quiz-list rows open a category's prize page and its
 * info page, each loaded in a WebView.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.rest.api.APIUtils;

import org.junit.Test;

public class WebViewActivityTest extends AppTestCase {

	/** The view with this id in the quiz list's row of the category at that index, scrolled to. */
	private static View rowView(BaseFragmentActivity list, int category, int id) {
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.quiz_screen_list_pulltorefreshlist)).getRefreshableView();
		// Header views come before the category rows, so category n sits at position headers + n.
		int position = rows.getHeaderViewsCount() + category;
		rows.setSelection(position);
		settle();
		// getChildAt counts only attached rows, so the list is scrolled there first and the
		// position is made relative to the first visible row; for example, position 3 with first
		// visible 2 gives child 1.
		return rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(id);
	}

	@Test
	public void theQuizListOpensACategorysPrizesAndItsBannerPage() throws Exception {
		UserSteps.signIn("user_login", UserSteps.ANNA);
		BaseFragmentActivity list = launch(BaseFragmentActivity.class);
		assertTrue(rowView(list, 0, R.id.row_qz_price_imgVw).performClick());
		assertEquals("https://game.quizhost.example/appdocs/kringlukviss_prizes.php?quizID=1",
				UserSteps.pageOf(follow(list, ActivityPriceList.class)));
		assertTrue(rowView(list, 1, R.id.row_qz_icon_imgvw).performClick());
		assertEquals(APIUtils.getBaseURL("files/cat2_info.html?userid=1"),
				UserSteps.pageOf(follow(list, WebViewActivity.class)));
	}
}
