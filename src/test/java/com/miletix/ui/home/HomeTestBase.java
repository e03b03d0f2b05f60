package com.miletix.ui.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miletix.SlideAppHolder;
import com.miletix.SlidePreferences;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.SignInResponse;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.AppApi;
import localserver.LocalServer;

/** A signed-in user (20,000 points, tutorial seen) and the home opened from a slide://home link. */
abstract class HomeTestBase {

    final Gson gson = new Gson();
    String email;

    @Before
    public void signIn() throws Exception {
        LocalServer.get();
        if (SlideAppHolder.getInstance2().getContext() != RuntimeEnvironment.getApplication()) {
            SlideAppHolder.getInstance2().init(RuntimeEnvironment.getApplication());
        }
        email = "home" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        DefaultHttpResponse signUp = post("/signUp", "email", email, "password", "0a1b2c", "sex", "male",
                "birthday", "1990-01-01", "deviceId", "v2|device-" + UUID.randomUUID());
        SlidePreferences.setSlideSessionKey(gson.fromJson(signUp.getResult(), SignInResponse.class).getSessionKey());
        SlidePreferences.edit().putBoolean("KEY_TUTORIAL_SHOWN", true).putBoolean("KEY_PULL_TO_REFRESH_SHOWN", true).apply();
        AppApi.credit(email, 20000);
    }

    /** A request through the app's own SlideHttpRequest, answered by the local server. */
    DefaultHttpResponse post(String path, String... params) throws Exception {
        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder(path);
        if (SlidePreferences.getSlideSessionKey() != null) builder.addParam("sessionKey", SlidePreferences.getSlideSessionKey());
        for (int i = 0; i < params.length; i += 2) builder.addParam(params[i], params[i + 1]);
        AtomicReference<DefaultHttpResponse> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        builder.build().post((code, response) -> {
            answer.set(response);
            done.countDown();
        });
        waitFor("an answer from " + path, () -> done.getCount() == 0);
        return answer.get();
    }

    int balance() throws Exception {
        return gson.fromJson(post("/me").getResult(), JsonObject.class).get("availableBalance").getAsInt();
    }

    HomeActivity_ open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity_.class);
        return Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
    }

    /** Runs the main looper (answers arrive from the network threads) until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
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
