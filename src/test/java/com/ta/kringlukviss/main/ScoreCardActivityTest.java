/*
 * Tests the score card shown after quiz category 1. scoreCardForAnna passes one right question
 * answer, one right bonus answer and one spot-the-difference answer through the "objectans" extra.
 * The card opens an ad dialog, whose image opens a link and whose close button shows after a
 * delay, then displays the total, the ranks and the stored team score. A second test feeds an
 * ad-server reply into onComplete to show it is not read as results. A third checks that a
 * Facebook user posts the card as a photo.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;
import com.ta.rest.api.APIUtils;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScoreCardActivityTest extends AppTestCase {

	/**
	 * Builds one answer entry from the question id, the chosen answer and the seconds left on the
	 * clock.
	 */
	private static AnsListDataBean answer(String quesId, String answer, String secondsLeft) {
		AnsListDataBean a = new AnsListDataBean();
		a.setQuesId(quesId);
		a.setRightAns(answer);
		a.setRemTime(secondsLeft);
		return a;
	}

	/** Anna's answers to category 1: a right one, a right bonus one and all five differences. */
	private static ScoreCardActivity scoreCardForAnna() {
		Utility.setSharedPrefStringData(context(), Constants.USER_ID, "1");
		Utility.setSharedPrefStringData(context(), Constants.TEAMID, "1");
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		answers.setQuestAnsList(new ArrayList<AnsListDataBean>());
		// Question 101 is answered 1 with 7 seconds left, bonus 611 is answered 3 with 5 left, and
		// spot 701 counts 5 differences with 10 left.
		answers.getQuestAnsList().add(answer("101", "1", "7"));
		answers.setBonusAnsList(new ArrayList<AnsListDataBean>());
		answers.getBonusAnsList().add(answer("611", "3", "5"));
		answers.setSpottAnsList(new ArrayList<AnsListDataBean>());
		answers.getSpottAnsList().add(answer("701", "5", "10"));
		return launch(ScoreCardActivity.class,
				new Intent(context(), ScoreCardActivity.class).putExtra("objectans", answers));
	}

	/**
	 * Picks the ad out of every shown dialog by its image view, since other dialogs may be up; it
	 * returns null when no ad dialog was shown.
	 */
	private static Dialog adDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.ads_image_imgvw) != null) {
				return dialog;
			}
		}
		return null;
	}

	private static String text(ScoreCardActivity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void scoreCardShowsTheAdAndTheResultAndLeadsOn() {
		ScoreCardActivity card = scoreCardForAnna();

		Dialog ad = adDialog();
		assertTrue(ad.isShowing());
		assertEquals(View.VISIBLE, ad.findViewById(R.id.ads_image_imgvw).getVisibility());
		ad.findViewById(R.id.ads_image_imgvw).performClick();
		// Tapping the image starts a VIEW intent whose data ends with category 1's ad file.
		Intent link = next(card);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("files/ad_cat1.png"));
		// Advancing the main looper four seconds lets the delayed close button appear before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		View close = ad.findViewById(R.id.cross_icon_imgvw);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertFalse(ad.isShowing());

		// 17 + 15 for the right answers, 2 * 5 + 10 for the differences
		assertEquals("52", text(card, R.id.total_score_textview));
		assertEquals("1", text(card, R.id.total_rank_textview));
		assertEquals("1", text(card, R.id.total_iceland_rank_textview));
		assertEquals("Reykjavik", text(card, R.id.total_score_second_team_name_textview));
		assertEquals(card.getString(R.string.lbl_fr_rank), text(card, R.id.total_score_point_desc_first_textview));
		assertEquals("172", Utility.getSharedPrefStringData(context(), Constants.TEAMSCORE));
		// The Facebook share button stays hidden for this user, who never signed in through
		// Facebook in this test.
		assertEquals(View.GONE, card.findViewById(R.id.total_score_facebook_textview).getVisibility());

		click(card, R.id.total_score_leaderboard_textview);
		follow(card, LeaderBoardActivity.class);
		click(card, R.id.total_score_continue_textview);
		// Continue finishes the card.
		assertTrue(card.isFinishing());
	}

	@Test
	public void anAdReplyIsNotTakenForTheResults() {
		ScoreCardActivity card = scoreCardForAnna();
		// category 2's ad: a video, without a link
		String adReply = Utility.httpPostRequestToServer(APIUtils.getBaseURL("getAdServer"), "{\"quizCatId\":\"2\"}");

		// onComplete is the card's request callback; an ad reply passed to it must leave the total
		// and the stored team score as they were.
		card.onComplete(adReply, true);

		assertEquals("52", text(card, R.id.total_score_textview));
		assertEquals("172", Utility.getSharedPrefStringData(context(), Constants.TEAMSCORE));
	}

	@Test
	public void facebookUserPostsTheScoreCardPicture() {
		// Signing in through the Facebook button first makes the user a Facebook user, so the
		// share button is usable.
		click(launch(LoginSignUpActivity.class), R.id.lgsg_fb_textview);
		AnsListDataBean answers = new AnsListDataBean();
		answers.setQuizCatId("1");
		answers.setQuestAnsList(new ArrayList<AnsListDataBean>());
		ScoreCardActivity card = launch(ScoreCardActivity.class,
				new Intent(context(), ScoreCardActivity.class).putExtra("objectans", answers));
		// POSTED_PHOTOS is a static list on Session, so it is cleared after launch and before the
		// click, and only this post is counted.
		Session.POSTED_PHOTOS.clear();

		click(card, R.id.total_score_facebook_textview);

		assertEquals(1, Session.POSTED_PHOTOS.size());
		// The post carries the card's image as the "photo" byte array.
		assertNotNull(Session.POSTED_PHOTOS.get(0).getByteArray("photo"));
		assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
	}
}
