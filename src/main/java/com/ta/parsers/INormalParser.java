/*
 * Narrower contract that holds only the raw-response-text overload, which returns a list of
 * models.
 */
package com.ta.parsers;

import com.ta.model.IModel;

import java.util.ArrayList;

import org.json.JSONException;

public interface INormalParser <T extends IModel>{

	public abstract ArrayList<IModel> parse(String resp) throws JSONException;
}
