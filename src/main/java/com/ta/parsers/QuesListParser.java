/*
 * Parses a question-set response into a QuesListDataBean that plays two roles. The returned
 * instance holds the set's header (question count, ad name, ad image, redirect link) plus a list
 * of further QuesListDataBean instances, one per element of Result.questions. Each question copies
 * its type, media URLs, text, time, answer, jumble, options, four groups, word string, side
 * images, colour and, when present, its centerPoints strings. A false Success yields an Error with
 * the Message text instead.
 */
package com.ta.parsers;

import com.ta.model.Error;
import com.ta.model.IModel;
import com.ta.model.QuesListDataBean;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuesListParser implements IParser<IModel> {

	@Override
	public IModel parse(JSONObject json) throws JSONException {
		IModel model;

		if (json.getBoolean("Success")) {
			model = new QuesListDataBean();
			ArrayList<QuesListDataBean> quesList = new ArrayList<QuesListDataBean>();
			JSONObject rJsonObject = json
					.getJSONObject("Result");

			((QuesListDataBean) model).setQuesCount(rJsonObject
					.optString("quesCount"));
			((QuesListDataBean) model).setTotalQuest(rJsonObject
					.optString("quesCount"));
			((QuesListDataBean) model).setAdName(rJsonObject.optString("adName"));
			((QuesListDataBean) model).setmAdImage(rJsonObject.optString("adImage"));
			((QuesListDataBean) model).setmAdRed(rJsonObject.optString("redirectLink"));
			
			// questions is required: getJSONArray throws JSONException when it is missing, whereas
			// every scalar field falls back to an empty string. An empty array gives an empty
			// question list.
			JSONArray quesJsonArray = rJsonObject
					.getJSONArray("questions");

			for (int i = 0; quesJsonArray.length() > i; i++) {

				QuesListDataBean questInfo = new QuesListDataBean();
				JSONObject jObject = quesJsonArray.getJSONObject(i);
				
				questInfo.setQuesId(jObject.optString("quesId"));
				questInfo.setQuesType(jObject.optString("questionType"));
				questInfo.setImageUrl(jObject.optString("imageUrl"));
				questInfo.setObjectUrl(jObject.optString("objectUrl"));
				questInfo.setQuesName(jObject.optString("quesName"));
				questInfo.setQuesTime(jObject.optString("time"));
				questInfo.setMultiObjectImageUrl(jObject.optString("multiObjectImageUrl"));
				questInfo.setqAns(jObject.optString("qAns"));
				questInfo.setqJumble(jObject.optString("qJumble"));
				questInfo.setQuesOpt(jObject.optString("quesOpt"));
				questInfo.setVideoUrl(jObject.optString("videoUrl"));
				questInfo.setAudioUrl(jObject.optString("audioUrl"));	
				
				questInfo.setGroup1(jObject.optString("group1"));
				questInfo.setGroup2(jObject.optString("group2"));
				questInfo.setGroup3(jObject.optString("group3"));
				questInfo.setGroup4(jObject.optString("group4"));
				questInfo.setWordString(jObject.optString("wordString"));
				questInfo.setImageLeft(jObject.optString("imageLeft"));
				questInfo.setImageRight(jObject.optString("imageRight"));
				questInfo.setColor(jObject.optString("color"));
				
				// optJSONArray returns null when centerPoints is missing or not an array; in that
				// case, and for an empty array, setCenterPoints is not called and the bean keeps
				// its own default.
				JSONArray centerPointsArry = jObject.optJSONArray("centerPoints");
				
				if(null != centerPointsArry && centerPointsArry.length() > 0){
					ArrayList<String> listCenter = new ArrayList<String>();
					
					for (int j = 0; centerPointsArry.length() > j; j++) {
						// Each point must be a JSON string; any other element type makes this cast
						// throw ClassCastException.
						listCenter.add((String) centerPointsArry.get(j));
					}
					questInfo.setCenterPoints(listCenter);
				}
				
				quesList.add(questInfo);
			}
			((QuesListDataBean) model).setQuesArrayList(quesList);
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
