package com.ta.components;

/**
 * Interface to be implemented by a class which wants to be notified when an
 * action is done
 */
public interface IActionDone {

	/**
	 * Method gets invoked when the action is done
	 */
	void onActionDone();

}
