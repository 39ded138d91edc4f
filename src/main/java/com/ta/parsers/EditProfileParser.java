/*
 * Converts an edit-profile response into a model. When Success is true, it copies the id, image
 * URL, first and last name, email, latitude and longitude from the Result object into an
 * EditProfileBean. Otherwise it wraps the Message text in an Error, and callers learn the outcome
 * from the returned model's runtime type.
 */
package com.ta.parsers;

import com.ta.model.EditProfileBean;
import com.ta.model.Error;
import com.ta.model.IModel;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileParser implements IParser<IModel> {

	@Override
	public IModel parse(JSONObject jsonObject) throws JSONException {
		IModel model;
		// getBoolean throws JSONException if Success is absent or not boolean-like, so a malformed
		// response never reaches either branch.
		if(jsonObject.getBoolean("Success")){
			model = new EditProfileBean();
			
		
			// Result must be an object, or JSONException is thrown; each field read below uses
			// optString, so a missing key becomes an empty string.
			JSONObject jObject = jsonObject.getJSONObject("Result");
			
			((EditProfileBean)model).setId(jObject.optString("id"));
			((EditProfileBean)model).setImageUrl(jObject.optString("imageUrl"));
			((EditProfileBean)model).setFirst_name(jObject.optString("first_name"));
			((EditProfileBean)model).setLast_name(jObject.optString("last_name"));
			((EditProfileBean)model).setEmail(jObject.optString("email"));
			((EditProfileBean)model).setLatitude(jObject.optString("latitude"));
			((EditProfileBean)model).setLongitude(jObject.optString("longitude"));
			
			
		} else {
			model = new Error();
			((Error) model).setError(jsonObject.getString("Message"));
		}
		
		return model;
	}

	@Override
	public ArrayList<IModel> parse(String resp) throws JSONException {
		return null;
	}

	@Override
	public Collection<IModel> parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

}
