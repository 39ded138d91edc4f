/*
 * Tests that the info screen, started with no active network, shows the network_not_avail alert
 * and loads no page.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class InfoScreenActivityTest extends AppTestCase {

	@Test
	public void withoutANetworkItShowsItsDialogInsteadOfThePage() {
		// Clearing the active network info before launch makes the screen's connectivity check
		// fail.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		InfoScreenActivity info = launch(InfoScreenActivity.class);
		assertEquals(info.getString(R.string.network_not_avail),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(UserSteps.pageOf(info));
	}
}
