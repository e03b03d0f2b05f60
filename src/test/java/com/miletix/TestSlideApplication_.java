package com.miletix;

import android.content.pm.ProviderInfo;

import com.facebook.internal.FacebookInitProvider;

import localserver.LocalServer;

/**
 * The app as the tests run it: Robolectric takes this class in place of the manifest's SlideApplication_.
 * The local server starts first, so that the SDKs the app sets up point at it, and the providers the
 * manifest names are created before the app, as Android does (Robolectric creates none).
 */
public class TestSlideApplication_ extends SlideApplication_ {

    @Override
    public void onCreate() {
        LocalServer.get();
        ProviderInfo facebook = new ProviderInfo();
        facebook.authority = "com.miletix.FacebookInitProvider";
        new FacebookInitProvider().attachInfo(this, facebook);
        super.onCreate();
    }
}
