package com.miletix.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miletix.SlidePreferences;
import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.SlideHttpRequest;
import com.miletix.network.protocols.SignInResponse;

import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.AppApi;

/** A signed-in user with 1,000 carats, against the local server. */
public abstract class SignedInTestBase {

    protected final Gson gson = new Gson();
    protected String email;

    @Before
    public void signIn() throws Exception {
        email = "rest" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        DefaultHttpResponse signUp = post("/signUp", "email", email, "password", "0a1b2c", "sex", "male",
                "birthday", "1990-01-01", "deviceId", "v2|device-" + UUID.randomUUID());
        SlidePreferences.setSlideSessionKey(gson.fromJson(signUp.getResult(), SignInResponse.class).getSessionKey());
        AppApi.credit(email, 1000);
    }

    /** A request through the app's own SlideHttpRequest (with the session key), answered by the local server. */
    protected DefaultHttpResponse post(String path, String... params) throws Exception {
        HttpRequest.Builder builder = SlideHttpRequest.getHttpTaskBuilder(path);
        if (SlidePreferences.getSlideSessionKey() != null) builder.addParam("sessionKey", SlidePreferences.getSlideSessionKey());
        for (int i = 0; i < params.length; i += 2) builder.addParam(params[i], params[i + 1]);
        AtomicReference<DefaultHttpResponse> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        builder.build().post((code, response) -> {
            answer.set(response);
            done.countDown();
        });
        long end = System.currentTimeMillis() + 10000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("no answer from " + path, done.getCount() == 0);
        return answer.get();
    }

    protected int balance() throws Exception {
        return gson.fromJson(post("/me").getResult(), JsonObject.class).get("availableBalance").getAsInt();
    }

    /** Runs the main looper (answers arrive from the network threads) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Every view of the type under root, in layout order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add((T) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
