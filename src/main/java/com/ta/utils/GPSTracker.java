package com.ta.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location once, from GPS or else from the network provider.
 */
public class GPSTracker {
	private boolean canGetLocation = false;
	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only the last known fix is read and no updates are asked for, so it can be old.
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// GPS first, with the network provider as the fallback.
			if (location == null) {
				location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// With no fix, both coordinates stay 0.0, so check canGetLocation before using them.
			if (location != null) {
				canGetLocation = true;
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (SecurityException e) {
			// no location permission: canGetLocation stays false
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
