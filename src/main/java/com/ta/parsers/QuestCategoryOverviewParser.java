/*
 * Builds a count-per-question-type table from the Result array by filling the map owned by a fresh
 * QuestCategoryOverview. When Success is false, it returns an Error with the Message text.
 */
package com.ta.parsers;

import com.ta.model.Error;
import com.ta.model.IModel;
import com.ta.model.QuestCategoryOverview;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestCategoryOverviewParser implements IParser<IModel> {

	@Override
	public IModel parse(JSONObject json) throws JSONException {

		IModel model;

		if (json.getBoolean("Success")) {
			model = new QuestCategoryOverview();

			JSONArray resultJsonArray = json.getJSONArray("Result");
			
			for (int i = 0; resultJsonArray.length() > i; i++) {

				JSONObject jObject = resultJsonArray.getJSONObject(i);

				// question type id -> number of questions of that type
				((QuestCategoryOverview) model)
						.getOverviewMap()
						.put(Integer.valueOf(jObject.optString("questionTypeId")),
								Integer.valueOf(jObject.optString("questionCount")));
				
			}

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
