package com.miletix;

import android.app.Application;

import org.androidannotations.annotations.EApplication;

/**
 * The app's Application: sets up the app holder and the SDKs once the process starts.
 */
@EApplication
public class SlideApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SlideAppHolder.getInstance2().init(this);
    }
}
