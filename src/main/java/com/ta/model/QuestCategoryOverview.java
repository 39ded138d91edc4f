/*
 * Keeps a map from question type number to question count, which callers fill through the live map
 * returned by getOverviewMap, and answers count and availability queries for a single type.
 */
package com.ta.model;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class QuestCategoryOverview implements IModel {

    private Map<Integer, Integer> overviewMap = new HashMap<>();

    public Map<Integer, Integer> getOverviewMap() {
        return overviewMap;
    }

    /**
     * A type missing from the map counts as 0, so isQuestionAvailableForType returns false for it.
     */
    public int getQuestionCountForType(int questionType) {
        Integer count = overviewMap.get(questionType);
        return count != null ? count : 0;
    }

    public boolean isQuestionAvailableForType(int questionType) {
        return getQuestionCountForType(questionType) > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
