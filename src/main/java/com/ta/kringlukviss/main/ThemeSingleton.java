/*
 * Holds one process-wide theme record: the theme's image URL strings plus two caches, keyed by
 * image URL, of decoded bitmaps and drawables. getInstance builds it lazily under the class lock
 * with the application instance, while the public fields themselves are read and written without
 * any locking.
 */
package com.ta.kringlukviss.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class ThemeSingleton {
	
	private static ThemeSingleton instance = null;
	
    /**
     * SplashActivity's loader fills an entry only while its value is null, so a URL whose decode
     * yielded null is decoded again on the next pass.
     */
    public HashMap<String, Bitmap> stringBitmapHashMap = new HashMap<String, Bitmap>();
    public HashMap<String, Drawable> stringDrawableHashMap = new HashMap<String, Drawable>();
	
	public String logoEnable;
	public String logoImg;
	public String customVarBackground;
	public String customVarHeader;
	public String normalBtn;
	public String rightAnsBtn;
	public String wrongAnsBtn;
	public String wordConnectNormalBtn;
	public String quitContinueBtn;
	public String groupOneBtn;
	public String groupTwoBtn;
	public String groupThreeBtn;
	public String groupFourBtn;
	public String loginSignUpBack;
	public String homeBackground;
	
    private final Context context;
	
	private ThemeSingleton(final Context context) {
		this.context = context;
	}
	
	public static synchronized ThemeSingleton getInstance() {
        if (instance == null) {
            instance = new ThemeSingleton(MyApplication.getApplicationInstance());
        }
        return instance;
    }

}
