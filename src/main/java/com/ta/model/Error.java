package com.ta.model;

import android.os.Parcel;

/**
 * Error reply of a server call: the text to show the user.
 */
public class Error implements IModel {

	/**
	 * Starts as "", so getError returns null only after setError(null).
	 */
	private String error = "";

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
