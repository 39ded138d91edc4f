/*
 * Timer task whose run only logs a fixed error-level line each time it fires.
 */
package com.ta.utils;

import android.util.Log;

import java.util.TimerTask;

public class MyTimer extends TimerTask {

    public void run() {
        Log.e("timer no","111");
    }
}
