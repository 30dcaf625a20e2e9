/*
 * Runs at process start, before any screen, to prepare the PreferencesHelper singleton and
 * initialise the AVOSCloud backend SDK. It also holds a status bar height that screens can store.
 */
package com.braratra.Unity.model.util;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;

/**
 * Application: sets up the preferences and the backend.
 */
public class MyApplication extends Application {

    private int status_height;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesHelper.init(this);
        AVOSCloud.initialize(this, "appId", "appKey");
    }

    public void setStatus_height(int status_height) {
        this.status_height = status_height;
    }
}
