package com.ta.kringlukviss.main;

import android.app.Application;

/**
 * The app's Application, named in the manifest; it hands its instance to code without a context,
 * such as ThemeSingleton.
 */
public class MyApplication extends Application {

	private static MyApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity's, so screens see an instance here. It is
		// null until then.
		mInstance = this;
	}

	/**
	 * Returns null if called before onCreate.
	 */
	public static MyApplication getApplicationInstance() {
		return mInstance;
	}

	/**
	 * Called by SplashActivity at start; all that the app shares is set up in onCreate.
	 */
	public void customAppMethod() {
	}
}
