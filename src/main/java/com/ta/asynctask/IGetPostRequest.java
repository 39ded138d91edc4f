/*
 * Helpers a request uses to build a GET URL, form pairs or a JSON body from parameter maps.
 */
package com.ta.asynctask;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public interface IGetPostRequest {
	public String getURL(String url, HashMap<String, String> params);
	public List<NameValuePair> getParams(HashMap<String, Object> params);
	public String getJSONParams(HashMap<String, Object> params);
}
