/*
 * Holds the seven profile fields of an edit-profile reply as strings, set one by one through the
 * setters. Every field starts as "", so a field the reply never sets stays empty rather than null.
 */
package com.ta.model;

import android.os.Parcel;

/**
 * Profile of the user as an edit-profile reply gives it.
 */
public class EditProfileBean implements IModel {

	private String id = "";
	private String imageUrl = "";
	private String first_name = "";
	private String last_name = "";
	private String email = "";
	private String latitude = "";
	private String longitude = "";

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
