/*
 * Extracts a theme description into one ThemeImageDataBean: the logo flag plus the string values
 * for home, general and login/sign-up backgrounds, logo, header, and the answer, normal,
 * quit/continue, word-connect and four group buttons. When Success is false, it returns an Error
 * carrying Message instead.
 */
package com.ta.parsers;

import com.ta.model.Error;
import com.ta.model.IModel;
import com.ta.model.ThemeImageDataBean;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeImageParser implements IParser<IModel> {

	@Override
	public IModel parse(JSONObject jsonObject) throws JSONException {
		
		IModel model;
		
		if(jsonObject.getBoolean("Success")){
			
			model = new ThemeImageDataBean();
			
			// Only the first element of the Result array is read and any further elements are
			// ignored; an empty or missing array makes getJSONArray or getJSONObject throw
			// JSONException. Every value below is read as text, so a missing key becomes an empty
			// string.
			JSONObject jObject = jsonObject.getJSONArray("Result").getJSONObject(0);

			((ThemeImageDataBean)model).setLogoEnable(jObject.optString("logoEnable"));	
			((ThemeImageDataBean)model).setHomeBackground(jObject.optString("homeBackground"));
			((ThemeImageDataBean)model).setLogoImg(jObject.optString("logoImg"));	
			((ThemeImageDataBean)model).setHeaderImg(jObject.optString("headerImg"));
			((ThemeImageDataBean)model).setBackgroundImg(jObject.optString("backgroundImg"));
			((ThemeImageDataBean)model).setLoginSignUpBack(jObject.optString("loginSignUpBack"));
			((ThemeImageDataBean)model).setRightAnsBtn(jObject.optString("rightAnsBtn"));
			((ThemeImageDataBean)model).setWrongAnsBtn(jObject.optString("wrongAnsBtn"));
			((ThemeImageDataBean)model).setNormalBtn(jObject.optString("normalBtn"));
			((ThemeImageDataBean)model).setQuitContinueBtn(jObject.optString("quitContinueBtn"));
			((ThemeImageDataBean)model).setWordConnectNormalBtn(jObject.optString("wordConnectNormalBtn"));
			((ThemeImageDataBean)model).setGroupOneBtn(jObject.optString("groupOneBtn"));
			((ThemeImageDataBean)model).setGroupTwoBtn(jObject.optString("groupTwoBtn"));
			((ThemeImageDataBean)model).setGroupThreeBtn(jObject.optString("groupThreeBtn"));
			((ThemeImageDataBean)model).setGroupFourBtn(jObject.optString("groupFourBtn"));
		
		} else {
			// The failure branch needs Message, because getString throws JSONException when it is
			// absent.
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
