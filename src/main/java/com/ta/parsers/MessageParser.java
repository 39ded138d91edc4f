/*
 * Turns a plain acknowledgement response into either a ResponseMsgInfo or an Error, both holding
 * the response's Message text.
 */
package com.ta.parsers;

import com.ta.model.Error;
import com.ta.model.IModel;
import com.ta.model.ResponseMsgInfo;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser implements IParser<IModel> {

	@Override
	public IModel parse(JSONObject json) throws JSONException {

		IModel model;

		// Success is optional here, and absent means false, so the Error branch runs and a missing
		// Message becomes an empty string; the success branch instead requires Message.
		if (json.optBoolean("Success")) {
			model = new ResponseMsgInfo();

			((ResponseMsgInfo) model).setMessage(json
					.getString("Message"));

		} else {
			model = new Error();
			((Error) model).setError(json
					.optString("Message"));
		}

		return model;
	}

	@Override
	public Collection<IModel> parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<IModel> parse(String resp) throws JSONException {
		return null;
	}

}
