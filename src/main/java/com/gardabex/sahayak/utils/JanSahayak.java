/*
 * An Application subclass that stores itself in a static field and opens the app's private
 * preference file when the process starts. Both getters return null until onCreate has run.
 */
package com.gardabex.sahayak.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class JanSahayak extends Application {
    public static JanSahayak _instance;
    private SharedPreferences _sharedPReferences;

    public static synchronized JanSahayak getInstance() {
        return _instance;
    }

    public SharedPreferences getPreferences() {
        return _sharedPReferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        // The file name comes from SharedParams.PREFERENCE, and MODE_PRIVATE keeps the file to
        // this app.
        _sharedPReferences = getApplicationContext().getSharedPreferences(SharedParams.PREFERENCE, Context.MODE_PRIVATE);
    }

}
