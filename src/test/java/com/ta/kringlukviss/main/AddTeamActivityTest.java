/*
 * Tests the team picker. The grid lists three teams, tapping a logo asks for confirmation, and OK
 * stores teamId, teamName, teamRank and isTeam in shared preferences before finishing the screen.
 * A newly registered user then goes on to EditProfileActivity with the "addteam" extra. A user who
 * already had a team is returned with no next activity. Cancel leaves the stored team as it was
 * and keeps the screen open.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.widget.GridView;
import android.widget.TextView;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.utils.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddTeamActivityTest extends AppTestCase {

	/** Taps the logo of the grid's row-th team and answers the dialog that asks. */
	private static void choose(AddTeamActivity activity, int row, int button) {
		// row indexes the grid's laid-out children, so it must be below getChildCount, which is 3
		// in these tests.
		GridView grid = activity.findViewById(R.id.team_grd_vw);
		// performClick returns false when the view has no click listener, so this also proves the
		// logo can be tapped.
		assertTrue(grid.getChildAt(row).findViewById(R.id.team_imageview).performClick());
		UserSteps.answer(button);
		// settle runs the pending work, so a request started by OK has finished before the caller
		// reads preferences.
		settle();
	}

	@Test
	public void newUserChoosesATeamAndGoesOnToTheProfile() throws Exception {
		UserSteps.signIn("user_registration", "{\"email\":\"nina@example.com\",\"password\":\"nina123\","
				+ "\"first_name\":\"Nina\",\"registration_type\":\"email\"}");
		AddTeamActivity activity = launch(AddTeamActivity.class);
		GridView grid = activity.findViewById(R.id.team_grd_vw);
		assertEquals(3, grid.getChildCount());
		assertEquals("Akureyri", ((TextView) grid.getChildAt(1).findViewById(R.id.team_name_textview)).getText());

		choose(activity, 1, AlertDialog.BUTTON_POSITIVE);
		// the request's progress dialog needs the activity's window
		assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		assertEquals("2", Utility.getSharedPrefStringData(context(), "teamId"));
		assertEquals("Akureyri", Utility.getSharedPrefStringData(context(), "teamName"));
		assertEquals("2", Utility.getSharedPrefStringData(context(), "teamRank"));
		assertTrue(Utility.getSharedPrefBooleanData(context(), "isTeam"));
		assertTrue(activity.isFinishing());
		EditProfileActivity profile = follow(activity, EditProfileActivity.class);
		assertEquals("addteam", profile.getIntent().getStringExtra("addteam"));
	}

	@Test
	public void cancelKeepsTheTeamAndOkChangesItAndReturns() throws Exception {
		UserSteps.signIn("user_login", UserSteps.ANNA);
		AddTeamActivity activity = launch(AddTeamActivity.class);
		GridView grid = activity.findViewById(R.id.team_grd_vw);
		// Anna's team is at row 0 and shows the selected check; its logo has no listener, so her
		// current team cannot be picked again.
		assertEquals(R.drawable.btn_check_selected,
				shadowOf(grid.getChildAt(0).findViewById(R.id.team_selection_imageview).getBackground()).getCreatedFromResId());
		assertFalse(grid.getChildAt(0).findViewById(R.id.team_imageview).hasOnClickListeners());

		// Cancel on Selfoss leaves teamId at "1" and the screen open.
		choose(activity, 2, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1", Utility.getSharedPrefStringData(context(), "teamId"));
		assertFalse(activity.isFinishing());

		choose(activity, 2, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Selfoss", Utility.getSharedPrefStringData(context(), "teamName"));
		assertTrue(activity.isFinishing());
		// For a user who already had a team, OK only finishes the screen and starts nothing.
		assertNull(next(activity));
	}
}
