/*
 * Drives the quiz list fragment that BaseFragmentActivity hosts, with the stub server supplying
 * three categories. Each test begins as a logged-in team user: the splash screen is launched and
 * the list screen is built from the intent it started. The tests then read the rows, drag the list
 * down to refresh it, tap row links, and replay lifecycle steps. They check what the list shows,
 * how often the server was asked for categories, and which screens, services and extras each
 * action starts.
 */
package com.ta.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.AppTestCase;
import com.ta.adapter.QuizCatListAdapter;
import com.ta.game.ads.CustomAdsActivity;
import com.ta.game.parts.Part_1_Activity;
import com.ta.game.parts.Part_5_Activity;
import com.ta.kringlukviss.R;
import com.ta.kringlukviss.main.ActivityPriceList;
import com.ta.kringlukviss.main.BaseFragmentActivity;
import com.ta.kringlukviss.main.EditProfileActivity;
import com.ta.kringlukviss.main.LeaderBoardActivity;
import com.ta.kringlukviss.main.SettingScreenActivity;
import com.ta.kringlukviss.main.SplashActivity;
import com.ta.kringlukviss.main.WebViewActivity;
import com.ta.model.AnsListDataBean;
import com.ta.model.QuesListDataBean;
import com.ta.service.CachingService;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The quiz list as BaseFragmentActivity hosts it, on a screen tall enough to lay out every row. */
@Config(qualifiers = "h2000dp")
public class QuizScreenFragmentTest extends AppTestCase {

	/**
	 * Kept as a controller, not only an activity, so the tests can replay the pause, stop,
	 * restart, start and resume sequence of coming back from another screen.
	 */
	private ActivityController<BaseFragmentActivity> home;
	/**
	 * The root view of the fragment in fragment_container, in which the header buttons and the
	 * list are looked up.
	 */
	private View screen;
	private PullToRefreshListView pullList;

	/** A logged-in user with a team: the splash screen loads the theme, then the list opens. */
	@Before
	public void openTheList() {
		// The preferences are written before the splash screen is launched, so they are already
		// set when it decides where to go next.
		Utility.setSharedPrefBooleanData(context(), Constants.LOGIN_STATUS, true);
		Utility.setSharedPrefBooleanData(context(), Constants.IS_TEAM, true);
		Utility.setSharedPrefStringData(context(), Constants.USER_ID, "1");
		// Only the intent the splash screen started is kept; launch has already settled, so by
		// then the splash screen has had its chance to load the theme.
		Intent toList = next(launch(SplashActivity.class));
		home = Robolectric.buildActivity(BaseFragmentActivity.class, toList).setup();
		// Lets the category request finish and its result reach the list before the fields below
		// are filled.
		settle();
		screen = home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
		pullList = (PullToRefreshListView) screen.findViewById(R.id.quiz_screen_list_pulltorefreshlist);
	}

	private View row(int i) {
		ListView list = pullList.getRefreshableView();
		// getChildAt counts header views and returns only rows that are laid out, so the header
		// count is skipped and the tall screen in @Config is needed for rows 0 to 2 to exist as
		// children.
		return list.getChildAt(list.getHeaderViewsCount() + i);
	}

	private void tap(View view, int id) {
		assertTrue(view.findViewById(id).performClick());
		settle();
	}

	private void pullDown() {
		// All the events share one timestamp, so the drag does not depend on the clock moving
		// between them.
		long t = SystemClock.uptimeMillis();
		pullList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		// The moves go from 90 to 890 in steps of 40, which is 21 events. With the down at 50, the
		// drag covers 840 pixels.
		for (int y = 90; y <= 890; y += 40) {
			pullList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pullList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 890, 0));
		// Checked before settle, because settle lets the refresh's request finish and end the
		// refreshing state.
		assertTrue(pullList.isRefreshing());
		settle();
	}

	@Test
	public void listShowsTheCategoriesAndAsksAgainOnPullAndAfterTheSettings() {
		assertEquals(View.VISIBLE, screen.findViewById(R.id.optional_header_rylt).getVisibility());
		// Row 0 shows play and no status image while row 1 shows the reverse, so the two rows
		// render differently from the same server reply.
		assertEquals("31.12.2030", ((TextView) row(0).findViewById(R.id.expiredate_tv)).getText().toString());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.play_lnrlyt).getVisibility());
		assertEquals(View.GONE, row(0).findViewById(R.id.row_qz_status_iv).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.play_lnrlyt).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.row_qz_status_iv).getVisibility());
		assertEquals("15.01.2031", ((TextView) row(2).findViewById(R.id.expiredate_tv)).getText().toString());
		// The wrapping adapter counts two views besides the category rows, so subtracting 2 leaves
		// the three categories.
		assertEquals(3, pullList.getRefreshableView().getAdapter().getCount() - 2);
		ListView list = pullList.getRefreshableView();
		QuizCatListAdapter adapter = (QuizCatListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Row 1's view is handed back as convertView for row 0, so the adapter must make the
		// leaderboard and prize views visible again on a reused row.
		View recycled = adapter.getView(0, adapter.getView(1, null, list), list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.row_qz_leaderb_txtvw).getVisibility());
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.row_qz_price_imgVw).getVisibility());

		pullDown();
		assertFalse(pullList.isRefreshing());
		// One category request came from opening the list and one from the pull.
		assertEquals(2, server.calls("getQuizCategory"));
		assertEquals(3, pullList.getRefreshableView().getAdapter().getCount() - 2);

		tap(screen, R.id.game_header_user_img);
		assertEquals(EditProfileActivity.class.getName(), next(home.get()).getComponent().getClassName());
		tap(screen, R.id.nag_back_imgvw);
		assertEquals(SettingScreenActivity.class.getName(), next(home.get()).getComponent().getClassName());
		// Replaying a return from the settings screen makes a third request, and the list still
		// holds three rows afterwards rather than a doubled list.
		home.pause().stop().restart().start().resume();
		settle();
		assertEquals(3, server.calls("getQuizCategory"));
		assertEquals(3, pullList.getRefreshableView().getAdapter().getCount() - 2);
	}

	/**
	 * The list is filled again in a new view of the fragment, and, after a start without network,
	 * on the return from the settings.
	 */
	@Test
	public void listIsFilledInANewViewAndOnReturnFromTheSettingsAfterAnOfflineStart() {
		FragmentManager fragments = home.get().getSupportFragmentManager();
		Fragment fragment = fragments.findFragmentById(R.id.fragment_container);
		// Detaching and attaching the fragment tears down its view and builds a new one.
		// executePendingTransactions runs each commit at once instead of waiting for the looper.
		fragments.beginTransaction().detach(fragment).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(fragment).commit();
		fragments.executePendingTransactions();
		settle();
		assertEquals(3, rows(fragment.getView()).getAdapter().getCount() - 2);

		ConnectivityManager network = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the new screen leaves the list without an adapter. The previous
		// network info is kept so it can be put back afterwards.
		shadowOf(network).setActiveNetworkInfo(null);
		ActivityController<BaseFragmentActivity> offline = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
		settle();
		View offlineScreen = offline.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
		assertNull(rows(offlineScreen).getAdapter());
		// The network is restored before the settings tap and the restart, so the refill on return
		// can reach the server.
		shadowOf(network).setActiveNetworkInfo(online);
		tap(offlineScreen, R.id.nag_back_imgvw);
		offline.pause().stop().restart().start().resume();
		settle();
		assertEquals(3, rows(offlineScreen).getAdapter().getCount() - 2);
	}

	/**
	 * Takes the screen as an argument because the second test reads lists from fragment views
	 * other than the one in the screen field.
	 */
	private static ListView rows(View screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.quiz_screen_list_pulltorefreshlist)).getRefreshableView();
	}

	@Test
	public void rowLinksOpenTheLeaderboardThePrizesAndTheWebPage() {
		tap(row(0), R.id.row_qz_leaderb_txtvw);
		Intent leaderBoard = next(home.get());
		assertEquals(LeaderBoardActivity.class.getName(), leaderBoard.getComponent().getClassName());
		assertEquals("1", leaderBoard.getStringExtra("quizCatId"));
		tap(row(0), R.id.row_qz_price_imgVw);
		Intent prizes = next(home.get());
		assertEquals(ActivityPriceList.class.getName(), prizes.getComponent().getClassName());
		assertEquals("1", prizes.getStringExtra("catid"));
		tap(row(0), R.id.row_qz_icon_imgvw);
		// Row 0's icon starts no screen, while row 1's icon opens a web page whose URL ends with
		// the user id "1" set in the setup.
		assertNull(next(home.get()));
		tap(row(1), R.id.row_qz_icon_imgvw);
		Intent page = next(home.get());
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").endsWith("/files/cat2_info.html?userid=1"));
	}

	@Test
	public void playShowsTheImageAdThenTheFirstPartsIntro() {
		tap(row(0), R.id.play_lnrlyt);
		// Playing row 0 first starts the caching service for the category, and only then is the ad
		// screen followed.
		Intent caching = shadowOf(home.get().getApplication()).getNextStartedService();
		assertEquals(CachingService.class.getName(), caching.getComponent().getClassName());
		assertEquals("1", caching.getStringExtra("quizCatId"));

		CustomAdsActivity ad = follow(home.get(), CustomAdsActivity.class);
		assertEquals(View.VISIBLE, ad.findViewById(R.id.ads_image_imgvw).getVisibility());
		assertEquals(View.GONE, ad.findViewById(R.id.cross_icon_imgvw).getVisibility());
		// The close icon stays hidden until the main looper's clock has moved on by four seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.VISIBLE, ad.findViewById(R.id.cross_icon_imgvw).getVisibility());
		click(ad, R.id.ads_image_imgvw);
		Intent link = next(ad);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("/files/ad_cat1.png"));

		click(ad, R.id.cross_icon_imgvw);
		Part_1_Activity intro = follow(ad, Part_1_Activity.class);
		QuesListDataBean questions = intro.getIntent().getParcelableExtra("objectques");
		AnsListDataBean answers = intro.getIntent().getParcelableExtra("objectans");
		// The first part arrives with the category's three questions and no answers yet.
		assertEquals(3, questions.getQuesArrayList().size());
		assertEquals("101", questions.getQuesArrayList().get(0).getQuesId());
		assertTrue(answers.getQuestAnsList().isEmpty());
	}

	@Test
	public void playWithoutAnImageAdOpensTheFirstPartWithQuestions() {
		tap(row(2), R.id.play_lnrlyt);
		// Category 3 has no image ad, so no caching service starts and the play tap leads straight
		// to Part_5_Activity.
		assertNull(shadowOf(home.get().getApplication()).getNextStartedService());
		Part_5_Activity intro = follow(home.get(), Part_5_Activity.class);
		QuesListDataBean questions = intro.getIntent().getParcelableExtra("objectques");
		AnsListDataBean answers = intro.getIntent().getParcelableExtra("objectans");
		assertEquals("551", questions.getQuesArrayList().get(0).getQuesId());
		assertEquals("3", answers.getQuizCatId());
		assertTrue(answers.getQuestAnsList().isEmpty());
	}
}
