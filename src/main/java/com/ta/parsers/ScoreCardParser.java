/*
 * Reads a score-card response into a ScoreCardDatabean that acts as a container. Its user list
 * holds one ScoreCardDatabean per Result element, each with user, quiz category and team ids, user
 * name, location, points, image and rank, and team name and image, all as text. When Success is
 * false, an Error built from Message is returned instead.
 */
package com.ta.parsers;

import com.ta.model.Error;
import com.ta.model.IModel;
import com.ta.model.ScoreCardDatabean;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCardParser implements IParser<IModel> {
    @Override
    public IModel parse(JSONObject jsonObject) throws JSONException {
        IModel model;
        // A missing or non-boolean Success throws JSONException instead of choosing a branch.
        if (jsonObject.getBoolean("Success")) {
            model = new ScoreCardDatabean();
            ArrayList<ScoreCardDatabean> scoreCardList = new ArrayList<ScoreCardDatabean>();

            // Result must be a JSON array; an empty one yields a container with an empty user
            // list.
            JSONArray rJsonArray = jsonObject
                    .getJSONArray("Result");

            for (int i = 0; i < rJsonArray.length(); i++) {
                ScoreCardDatabean scoreCardBean = new ScoreCardDatabean();
                // Every element must itself be an object, or getJSONObject throws. Within it,
                // absent keys become empty strings, and rank and points stay text, never parsed as
                // numbers here.
                JSONObject jObject = rJsonArray.getJSONObject(i);
                scoreCardBean.setUserId(jObject
                        .optString("userId"));
                scoreCardBean.setQuizCatId(jObject
                        .optString("quizCatId"));
                scoreCardBean.setTeamId(jObject
                        .optString("teamId"));
                scoreCardBean.setUserName(jObject
                        .optString("userName"));
                scoreCardBean.setUserLocation(jObject
                        .optString("userLocation"));
                scoreCardBean.setUserPoints(jObject
                        .optString("userPoints"));
                scoreCardBean.setUserImage(jObject
                        .optString("userImage"));
                scoreCardBean.setUserRank(jObject
                        .optString("userRank"));
                scoreCardBean.setTeamName(jObject
                        .optString("teamName"));
                scoreCardBean.setTeamImage(jObject
                        .optString("teamImage"));
                scoreCardList.add(scoreCardBean);
            }
            ((ScoreCardDatabean) model).setUserList(scoreCardList);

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
