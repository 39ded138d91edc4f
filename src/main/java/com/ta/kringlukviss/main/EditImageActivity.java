/*
 * Activity subclass whose main and setProfileImage methods both have empty bodies, so calling
 * either has no effect.
 */
package com.ta.kringlukviss.main;

import android.app.Activity;
import android.graphics.Bitmap;

public class EditImageActivity extends Activity {

	public static void main(String[] args) {

	}

	public void setProfileImage(String mImagePath, Bitmap image) {
	}

}
