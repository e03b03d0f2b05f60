package com.miletix.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.miletix.SlidePreferences;
import com.miletix.ui.SignedInTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import localserver.AppApi;

/** A signed-in user (20,000 points, tutorial seen) and the home opened from a slide://home link. */
abstract class HomeTestBase extends SignedInTestBase {

    @Before
    public void homeUser() {
        SlidePreferences.edit().putBoolean("KEY_TUTORIAL_SHOWN", true).putBoolean("KEY_PULL_TO_REFRESH_SHOWN", true).apply();
        AppApi.credit(email, 19000);
    }

    HomeActivity_ open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity_.class);
        return Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
