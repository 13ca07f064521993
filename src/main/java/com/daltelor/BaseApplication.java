/*
 * Application subclass whose onCreate only runs the framework default.
 */
package com.daltelor;

import android.app.Application;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
