/*
 * Two string constants used as bundle keys for question and answer objects.
 */
package com.ta.kringlukviss.main;

public final class BundleKeys {
	
	public static final String BUNDLE_KEY_OBJ_QUESTIONS = "objectques";
	public static final String BUNDLE_KEY_OBJ_ANSWERS = "objectans";
}
