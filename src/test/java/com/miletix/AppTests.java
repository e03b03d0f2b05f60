package com.miletix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miletix.network.DefaultHttpResponse;
import com.miletix.network.HttpRequest;
import com.miletix.network.protocols.SignInResponse;
import com.miletix.ui.SlideLinkActivity;
import com.zenvitec.buzzscreen.sdk.LockerService;
import com.zenvitec.lib.ServerUrl;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.ScreenService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What the app's flow tests share: waiting on the UI thread, accounts on the local server, opening links. */
public final class AppTests {

    private AppTests() {
    }

    /** Runs the UI thread's queue, its clock going on with real time, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String newEmail() {
        return "user" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    public static String sha1(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Posts to the local server as the app does and returns its answer. */
    public static DefaultHttpResponse post(String path, String... params) throws InterruptedException {
        HttpRequest.Builder builder = new HttpRequest.Builder(RuntimeEnvironment.getApplication())
                .setUrl(ServerUrl.of("https://api.lockscreen.example" + path));
        for (int i = 0; i < params.length; i += 2) builder.addParam(params[i], params[i + 1]);
        AtomicReference<DefaultHttpResponse> answer = new AtomicReference<>();
        builder.build().post((status, response) -> answer.set(response));
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** A field of a JSON answer, as text. */
    public static String field(String json, String name) {
        return SlideAppHolder.getInstance2().getGson().fromJson(json, com.google.gson.JsonObject.class).get(name).getAsString();
    }

    /** The profile field the server holds for the signed-in user. */
    public static String profile(String name) throws InterruptedException {
        return field(post("/me", "sessionKey", SlidePreferences.getSlideSessionKey()).getResult(), name);
    }

    /** An email account made on the server from another device, not signed in here. */
    public static SignInResponse createAccount(String email, String password) throws Exception {
        DefaultHttpResponse answer = post("/signUp", "email", email, "password", sha1(password),
                "sex", "m", "birthday", "1990/1/1", "deviceId", "other-device");
        return SlideAppHolder.getInstance2().getGson().fromJson(answer.getResult(), SignInResponse.class);
    }

    /** An email account signed in on this device. */
    public static SignInResponse signedIn() throws Exception {
        SignInResponse account = createAccount(newEmail(), "password1");
        SlidePreferences.updateAccount(account);
        return account;
    }

    /** Runs the locker service the app's activation started, as Android runs a started service, until the server's campaigns are in the pool. */
    public static void runLockerService() throws InterruptedException {
        startLockerService();
        waitFor(() -> BuzzLocker.getInstance().getCampaignPool().getCampaign(2001) != null);
    }

    /** The locker service the app's activation started, run as the system would run it and listed as running. */
    public static ServiceController<LockerService> startLockerService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = nextStarted(LockerService.class);
        // Android keeps the started service running; Robolectric's ActivityManager lists it only when told.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockerService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return Robolectric.buildService(LockerService.class, service).create().startCommand(0, 1);
    }

    /** The next start of the given service the app asked for (other services it starts are passed over), or null. */
    public static Intent nextStarted(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Turns the screen off; returns the activity the locker started then, or null. */
    public static Intent screenOff() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(app.getMainLooper()).idle();
        Intent screenService = nextStarted(ScreenService.class);
        if (screenService == null) return null;
        Robolectric.buildService(ScreenService.class, screenService).create().startCommand(0, 1);
        AtomicReference<Intent> shown = new AtomicReference<>();
        waitFor(() -> shown.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        return shown.get();
    }

    public static ActivityController<SlideLinkActivity> open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(SlideLinkActivity.class, intent).setup();
    }
}
