package com.ta.components;

/**
 * Interface to be implemented by a class which wants to listen to the OK,
 * Cancel and Neutral callbacks
 */
public interface IActionOKCancel {

	/**
	 * Method gets invoked when OK button is pressed
	 */
	void onActionOk(int requestCode);

	/**
	 * Method gets invoked when Cancel button is pressed
	 * 
	 */
	void onActionCancel(int requestCode);

	/**
	 * Method gets invoked when Neutral button is pressed
	 * 
	 */
	void onActionNeutral(int requestCode);
}
