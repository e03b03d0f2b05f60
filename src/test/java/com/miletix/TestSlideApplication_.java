package com.miletix;

import android.content.pm.ProviderInfo;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.facebook.internal.FacebookInitProvider;
import com.zenvitec.buzzscreen.sdk.SdkSingletons;

import java.lang.reflect.Field;

import localserver.LocalServer;

/**
 * The app as the tests run it: Robolectric takes this class in place of the manifest's SlideApplication_.
 * The local server starts first, so that the SDKs the app sets up point at it, and the providers the
 * manifest names are created before the app, as Android does (Robolectric creates none). Each test's
 * Application is a new process to the app: the SDK and WorkManager singletons an earlier test's
 * Application left behind are dropped first.
 */
public class TestSlideApplication_ extends SlideApplication_ {

    @Override
    public void onCreate() {
        LocalServer.get();
        try {
            SdkSingletons.reset();
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ProviderInfo facebook = new ProviderInfo();
        facebook.authority = "com.miletix.FacebookInitProvider";
        new FacebookInitProvider().attachInfo(this, facebook);
        ProviderInfo workManager = new ProviderInfo();
        workManager.authority = "com.miletix.workmanager-init";
        new WorkManagerInitializer().attachInfo(this, workManager);
        super.onCreate();
    }
}
