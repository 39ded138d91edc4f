/*
 * Callback that a background request reports to, with a parsed model, a model list or the raw
 * response text, plus a message and a success flag.
 */
package com.ta.asynctask;

import com.ta.model.IModel;

import java.util.ArrayList;

public interface IAsyncCaller {
	public static final int STATE_ERROR=0;
	public static final int STATE_OK=1;
	public void onComplete(IModel object, String message, boolean status);
	public void onComplete(ArrayList<IModel> object, String message, boolean status);
	public void onComplete( String message, boolean status);
	
}
