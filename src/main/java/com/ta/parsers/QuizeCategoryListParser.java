/*
 * Parses a quiz-category listing into a QuizCategoryModel that acts as a container. Its own fields
 * hold the top-level banner image and logo flag, and its list holds one further QuizCategoryModel
 * per Result element. Each entry carries id, name, icon, expiry date, days, hours and minutes,
 * status, Android start and end publisher ids with their statuses, and a web URL. A false Success
 * returns an Error built from Message.
 */
package com.ta.parsers;

import com.ta.model.Error;
import com.ta.model.IModel;
import com.ta.model.QuizCategoryModel;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizeCategoryListParser implements IParser<IModel>{

	@Override
	public IModel parse(JSONObject json) throws JSONException {
		IModel model;

		if (json.getBoolean("Success")) {
			model = new QuizCategoryModel();
			// The list is attached only after every element parses; an exception midway
			// propagates, so no partial model is returned.
			ArrayList<QuizCategoryModel> quizCatsList = new ArrayList<QuizCategoryModel>();
	
			((QuizCategoryModel) model).setmBannerImg(json.optString("quizImage"));
			((QuizCategoryModel) model).setLogoEnable(json.optString("logoEnable"));
			
			// Here Result must be an array; an object or a missing key throws JSONException.
			JSONArray resultJsonArray = json.getJSONArray("Result");
			
			for (int i = 0; resultJsonArray.length() > i; i++) {

				JSONObject jObject = resultJsonArray.getJSONObject(i);
				QuizCategoryModel quizCategoryInfo = new QuizCategoryModel();
				
				quizCategoryInfo.setQuizCatId(jObject.optString("catId"));
				quizCategoryInfo.setQuizCatName(jObject.optString("catName"));
				quizCategoryInfo.setQuizCatIcon(jObject.optString("imageUrl"));
				quizCategoryInfo.setQuizExpDate(jObject.optString("expireDate"));
				quizCategoryInfo.setDays(jObject.optString("days"));
				quizCategoryInfo.setMins(jObject.optString("mins"));
				quizCategoryInfo.setHours(jObject.optString("hours"));
				quizCategoryInfo.setStatus(jObject.optString("status"));
				
				quizCategoryInfo.setStartPubId(jObject.optString("publisher_id_start_android"));
				quizCategoryInfo.setEndPubId(jObject.optString("publisher_id_end_android"));
				
				quizCategoryInfo.setStartPubActiveStatus(jObject.optString("start_status_android"));
				quizCategoryInfo.setEndPubActiveStatus(jObject.optString("end_status_android"));
				
				quizCategoryInfo.setWebUrl(jObject.optString("webUrl"));
				
				quizCatsList.add(quizCategoryInfo);
				
			}
			
			((QuizCategoryModel) model).setQuizCatArrayList(quizCatsList);
	
		} else {
			model = new Error();
			((Error) model).setError(json.getString("Message"));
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
