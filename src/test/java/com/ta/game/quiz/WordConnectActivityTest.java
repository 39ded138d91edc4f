/*
 * Tests the word-connect board of part 4, where a group is formed by tapping its four words and
 * then its label. The flow test checks the toasts for too few words and for a wrong label, and
 * checks that a formed group's words and label are disabled. It also checks that solving all four
 * groups records "16" for question 401 and leads to Part_7_Activity. recordAfter skips a board
 * after a chosen number of groups, showing that three groups still score 16 and two score 0.
 */
package com.ta.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ta.game.parts.Part_4_Activity;
import com.ta.game.parts.Part_7_Activity;
import com.ta.kringlukviss.R;
import com.ta.model.AnsListDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WordConnectActivityTest extends PartPlayTestCase {

	/** The stand-in's board (question 401): each group's four words and its label. */
	private static final String[][] GROUPS = { { "Red", "Blue", "Green", "Yellow", "Colours" },
			{ "Oslo", "Paris", "Rome", "Madrid", "Capitals" }, { "Cod", "Haddock", "Salmon", "Herring", "Fish" },
			{ "Hekla", "Katla", "Askja", "Krafla", "Volcanoes" } };

	/**
	 * Resolves a string resource, so toasts are compared against the app's own text rather than a
	 * copied literal.
	 */
	private static String text(int id) {
		return context().getString(id);
	}

	/** Picks the four words, then the group button; gives the toast it shows. */
	private static String form(WordConnectActivity board, String[] words, String group) {
		// Only indexes 0 to 3 are words; index 4 is the label, so it is never tapped here.
		for (int i = 0; i < 4; i++) {
			tap(withText(board.findViewById(android.R.id.content), words[i]));
		}
		tap(withText(board.findViewById(android.R.id.content), group));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void solvedBoardIsRecordedAndTheNextPartFollows() throws Exception {
		Part_4_Activity intro = launch(Part_4_Activity.class, partIntro(4));
		click(intro, R.id.row_part_next_txtvw);
		WordConnectActivity board = follow(intro, WordConnectActivity.class);

		View content = board.findViewById(android.R.id.content);
		// Only three of the four colours are selected before the label, so the board refuses with
		// lbl_select_group.
		for (int i = 0; i < 3; i++) {
			tap(withText(content, GROUPS[0][i]));
		}
		tap(withText(content, "Colours"));
		assertEquals(text(R.string.lbl_select_group), ShadowToast.getTextOfLatestToast());
		// Yellow completes the four colours, but Capitals is the wrong label, which gives
		// msg_grop_form.
		tap(withText(content, "Yellow"));
		tap(withText(content, "Capitals"));
		assertEquals(text(R.string.msg_grop_form), ShadowToast.getTextOfLatestToast());
		// Red is still enabled after both refusals, proving neither attempt formed a group.
		TextView red = withText(content, "Red");
		assertTrue(red.isEnabled());
		assertEquals(text(R.string.msg_grop_form_suc), form(board, GROUPS[0], "Colours"));
		assertFalse(red.isEnabled());
		assertFalse(withText(content, "Colours").isEnabled());
		form(board, GROUPS[1], "Capitals");
		form(board, GROUPS[2], "Fish");
		// The fourth group completes the board, so its toast is lbl_well_done instead of
		// msg_grop_form_suc.
		assertEquals(text(R.string.lbl_well_done), form(board, GROUPS[3], "Volcanoes"));

		moveOn();
		Intent next = next(board);
		assertEquals(Part_7_Activity.class.getName(), next.getComponent().getClassName());
		AnsListDataBean answer = answers(next).getQuestAnsList().get(0);
		assertEquals("401", answer.getQuesId());
		assertEquals("16", answer.getRightAns());
	}

	/** What a board with this many groups formed and then skipped records. */
	private static String recordAfter(int groups) throws Exception {
		Intent intent = partIntro(4).setClass(context(), WordConnectActivity.class);
		WordConnectActivity board = Robolectric.buildActivity(WordConnectActivity.class, intent).setup().get();
		for (int i = 0; i < groups; i++) {
			// GROUPS[i][4] is always the matching label, so each pass forms a correct group; with
			// groups = 3 only Volcanoes stays open.
			form(board, GROUPS[i], GROUPS[i][4]);
		}
		// Skipping ends the board early, so the recorded answer depends only on how many groups
		// were formed.
		tap(board.findViewById(R.id.game_footer_skip_txtvw));
		moveOn();
		return answers(next(board)).getQuestAnsList().get(0).getRightAns();
	}

	@Test
	public void threeGroupsScoreAsASolvedBoardTwoDoNot() throws Exception {
		assertEquals("16", recordAfter(3));
		assertEquals("0", recordAfter(2));
	}
}
