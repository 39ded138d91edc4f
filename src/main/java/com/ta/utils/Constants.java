/*
 * Holds app-wide shared values: activity request codes, preference key names, text type ids, and
 * login, user profile, push and in-app purchase settings. Fields marked final are compile-time
 * constants. The rest are public static fields that any class can reassign, and every later reader
 * in the process sees the change.
 */
package com.ta.utils;

import android.net.Uri;

public class Constants {

    /**
     * The four request codes 0, 1, 3 and 4 are distinct, so a result handler can tell image and
     * video gallery and capture results apart by code alone.
     */
    public static final int REQUEST_CODE_IMAGE_GALLERY = 0;
    public static final int REQUEST_CODE_IMAGE_CAPTURED = 1;
    public static final int REQUEST_CODE_VIDEO_CAPTURED = 4;
    public static final int REQUEST_CODE_VIDEO_GALLERY = 3;

    public static final String IS_TEAM = "isTeam";

    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String GCM_PROJECTID = "YOUR_GCM_PROJECT_ID";

    // Shared preference for general use ...
    public static final String SHARED_PREF_NAME = "utsarv_shared_pref";

    // Text Types
    public static final int HELVETICA = 100;
    /**
     * HELVETICA is 100 and this is 101, so the two text types compare unequal by value.
     */
    public static final int GAUTHAM_BLACK = 101;
    /**
     * The value ends with an empty id parameter, so an application id has to be appended before
     * the string is a complete market URI.
     */
    public static final String PLAYSTORE_LINK = "market://details?id=";

    public static final String FB_ACCESS_TOKEN = "facebook_token_key";
    public static final String FB_EXPIRY_DATE = "fb_exp_date";

    public static final String LOGIN_TYPE_VIA_FACEBOOK = "facebook_login_type";
    public static boolean PUSH_NOTIF_STATUS = false;

    public static String SHARED_PREF_FACEBOOK_LOGIN_STATUS = "facebook_login_status";

    public static final  String LOGIN_STATUS = "login_status";
    public static String USER_ID 				  = "user_id";
 	public static String USER_FNAME               = "user_fname";
    public static String USER_LFNAME              = "user_lname";
    public static String USER_IMG 				  = "user_image";
    public static String USER_GENDER 			  = "user_gender";
    public static String USER_EMAIL 			  = "user_email";
    /**
     * The stored key is is_guest, so code that reads this preference by its raw name must use that
     * string, not the field name.
     */
    public static String IS_FIRST			 	  = "is_guest";
    public static String LATITUDE                 = "latitude";
    public static String LONGITUDE                = "longitude";
    public static String LOCATION                 = "location";
    public static String TEAMRANK               = "teamRank";
    public static String TEAMSCORE              = "teamScore";
    public static String ICERANK                = "iceRank";
    public static String ICESCORE               = "iceScore";
    public static String TEAMIMAGE              = "teamImage";
    public static String                TEAMID = "teamId";
    public static String TEAMNAME = "teamName";
    public static String USERDOB = "userdob";
    public  static  String FLURYID= "YOUR_FLURRY_API_KEY";
    public static String HEADERIMAGE = "ThemeHeaderInfo";
    public static String BACKGROUNDIMAGE = "ThemeBackGroundInfo";
    public static String STARTPUBID = "startpubid";
    public static String ENDPUBID = "endpubid";
    public static String ACTIVESTARTPUB = "activestartpub";
    public static String ACTIVEENDPUB = "activeendpub";
    /**
     * Both capture Uris start null and hold whatever was last assigned to them, so a read before
     * any capture gets null.
     */
    public static Uri URI_VIDEO_CAPTURED=null;
    public static Uri URI_IMAGE_CAPTURED=null ;
    public static final int CONNECTION_TIME_OUT = 20000;
    public static final String QUIZSCREENTAB = "B\u00ed\u00f3 Quiz";
    public static String FROMGUEST = "from_guest";

    public static final String SKU_GAS = "android.test.purchased";
    public static final String TAG = "In-App";

}
