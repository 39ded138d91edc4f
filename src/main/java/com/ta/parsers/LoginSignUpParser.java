/*
 * Builds a user profile from a login or sign-up response. When Success is true, the Result
 * object's identity, names, gender, birth date, email, coordinates, location, team membership,
 * team and ice rank and score, team image and flurryId are copied into one LoginSignupInfo. When
 * Success is false, the Message text is wrapped in an Error instead. The caller checks the
 * returned model's type to learn which path was taken.
 */
package com.ta.parsers;

import com.ta.model.Error;
import com.ta.model.IModel;
import com.ta.model.LoginSignupInfo;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSignUpParser implements IParser<IModel> {

	
	@Override
	public IModel parse(JSONObject jsonObject) throws JSONException {
		
		IModel model;
		// Success is read strictly: a missing or non-boolean value throws JSONException rather
		// than falling to the Error branch.
		if(jsonObject.getBoolean("Success")){
			model = new LoginSignupInfo();
			
		
			JSONObject jObject = jsonObject.getJSONObject("Result");
			
			((LoginSignupInfo)model).setUserID(jObject.optString("id"));
			((LoginSignupInfo)model).setUserImgUrl(jObject.optString("imageUrl"));
			((LoginSignupInfo)model).setUserFname(jObject.optString("first_name"));
			((LoginSignupInfo)model).setUserLname(jObject.optString("last_name"));
			((LoginSignupInfo)model).setGender(jObject.optString("gender"));
			((LoginSignupInfo)model).setDob(jObject.optString("dob"));
			
			
			((LoginSignupInfo)model).setUserEmail(jObject.optString("email"));
			((LoginSignupInfo)model).setLatitude(jObject.optString("latitude"));
			((LoginSignupInfo)model).setLongitude(jObject.optString("longitude"));
			((LoginSignupInfo)model).setLocation(jObject.optString("location"));
			((LoginSignupInfo)model).setIs_team(jObject.optBoolean("isTeam"));
			((LoginSignupInfo)model).setTeamId(jObject.optString("teamId"));
			((LoginSignupInfo)model).setTeamRank(jObject.optString("teamRank"));
			((LoginSignupInfo)model).setTeamScore(jObject.optString("teamScore"));
			((LoginSignupInfo)model).setIceRank(jObject.optString("iceRank"));
			((LoginSignupInfo)model).setIceScore(jObject.optString("iceScore"));
			((LoginSignupInfo)model).setTeamImageUrl(jObject.optString("teamImage"));
			((LoginSignupInfo)model).setFluryId(jObject.optString("flurryId"));

			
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
