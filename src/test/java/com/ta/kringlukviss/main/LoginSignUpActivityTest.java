/*
 * Tests the Facebook sign-in from the start screen. It reads the last GPS fix, geocodes it, and
 * stores email, gender, location, latitude and the Facebook flag before moving to AddTeamActivity.
 * A Robolectric shadow replaces Geocoder, so any position resolves to the same address. A second
 * test covers a missing fix and a fix with latitude 0; each shows its own toast, and the stored
 * location is empty.
 */
package com.ta.kringlukviss.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.ta.AppTestCase;
import com.ta.kringlukviss.R;
import com.ta.utils.Constants;
import com.ta.utils.Utility;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class LoginSignUpActivityTest extends AppTestCase {

	/** The device's geocoder, which finds Reykjavik wherever it is asked. */
	@Implements(Geocoder.class)
	public static class ReykjavikGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address address = new Address(Locale.US);
			address.setLocality("Reykjavik");
			address.setAdminArea("Capital Region");
			address.setCountryName("Iceland");
			return Arrays.asList(address);
		}
	}

	private static void locateAt(double latitude, double longitude) {
		// Fine location permission is granted before the fix is set as the GPS provider's last
		// known location.
		shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	@Test
	@Config(shadows = ReykjavikGeocoder.class)
	public void facebookLoginSendsTheProfileAndLocationAndGoesToTeamChoice() {
		locateAt(64.1466, -21.9426);
		LoginSignUpActivity start = launch(LoginSignUpActivity.class);
		click(start, R.id.lgsg_fb_textview);

		assertEquals(AddTeamActivity.class.getName(), next(start).getComponent().getClassName());
		assertEquals("test.user@localhost", Utility.getSharedPrefStringData(context(), Constants.USER_EMAIL));
		assertEquals("male", Utility.getSharedPrefStringData(context(), Constants.USER_GENDER));
		assertEquals("Reykjavik,Capital Region,Iceland", Utility.getSharedPrefStringData(context(), Constants.LOCATION));
		assertEquals("64.1466", Utility.getSharedPrefStringData(context(), Constants.LATITUDE));
		assertTrue(Utility.getSharedPrefBooleanData(context(), Constants.LOGIN_TYPE_VIA_FACEBOOK));
	}

	@Test
	public void anUnknownLocationIsToldAndSentEmpty() {
		// No fix has been set, so the launch shows msg_plz_check_gps.
		launch(LoginSignUpActivity.class);
		assertEquals(context().getString(R.string.msg_plz_check_gps), ShadowToast.getTextOfLatestToast());

		// A latitude of 0.0 gives lbl_latlong_nfound even though the longitude is set.
		locateAt(0.0, -21.9426);
		LoginSignUpActivity start = launch(LoginSignUpActivity.class);
		assertEquals(context().getString(R.string.lbl_latlong_nfound), ShadowToast.getTextOfLatestToast());
		click(start, R.id.lgsg_fb_textview);
		// Without a usable position, LOCATION is stored as an empty string.
		assertEquals("", Utility.getSharedPrefStringData(context(), Constants.LOCATION));
	}
}
