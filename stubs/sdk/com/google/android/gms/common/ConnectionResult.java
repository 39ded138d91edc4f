/*
 * Stand-in for Google Play services' ConnectionResult (com.google.android.gms:play-services,
 * not served as a plain jar): only the SUCCESS code the app compares against.
 */
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
