/*
 * Contract for turning a server JSON response into models, with overloads for one object, raw text
 * and an array.
 */
package com.ta.parsers;

import com.ta.model.IModel;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface IParser <T extends IModel>{

	/**
	 * Interface fields are implicitly public static final, so every implementor inherits these
	 * codes 0 and 1.
	 */
	int OK = 0;
	int ERROR = 1;
	
	public abstract T parse(JSONObject jsonObject) throws JSONException;
	public abstract ArrayList<IModel> parse(String resp) throws JSONException;
	public abstract Collection<IModel> parse(JSONArray jsonArray) throws JSONException;
}
