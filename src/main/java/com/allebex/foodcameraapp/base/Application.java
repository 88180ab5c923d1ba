/*
 * Holds a process-wide static cacheEnable flag, which is reset to false every time the application
 * process starts.
 */
package com.allebex.foodcameraapp.base;

import android.content.res.Configuration;

public class Application extends android.app.Application {

    public static boolean cacheEnable;

    public void onCreate() {
        super.onCreate();
        cacheEnable = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onLowMemory() {
        super.onLowMemory();
    }
}
