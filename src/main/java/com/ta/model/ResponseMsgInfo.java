/*
 * Holds the single message text of a success reply. It starts as "", so a reply without a message
 * reads back as empty, not null.
 */
package com.ta.model;

import android.os.Parcel;

/**
 * Success reply that carries only a message.
 */
public class ResponseMsgInfo implements IModel {

	private String message = "";

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
