package com.miletix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miletix.network.protocols.GuestSignInEmailResponse;
import com.miletix.network.protocols.PrivacyPolicyResponse;
import com.miletix.network.protocols.RenewSessionResponse;
import com.miletix.network.protocols.SignInResponse;
import com.zenvitec.lib.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import localserver.AppApi;
import localserver.LocalServer;

/**
 * The app's sign-in flows through its network layer (HttpRequest) against the local server
 * replacement: the Application and its screens wait in pending/ for the SDK classes.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestSignInTest {

    /** Answers come on the UI thread: runs its queue until the answer is in (at most 10 s). */
    static boolean answered(CountDownLatch done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return done.getCount() == 0;
    }

    private final Gson gson = new Gson();
    private String email;
    private String deviceId;

    @Before
    public void setUp() {
        LocalServer.get();
        AppApi.sessionLifetimeMillis = 24L * 60 * 60 * 1000;
        email = "user" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        deviceId = "v2|device-" + UUID.randomUUID();
    }

    private HttpRequest.Builder request(String path, String... params) {
        HttpRequest.Builder builder = new HttpRequest.Builder(RuntimeEnvironment.getApplication())
                .setUrl(ServerUrl.of("https://api.lockscreen.example" + path))
                .addParam("deviceId", deviceId);
        for (int i = 0; i < params.length; i += 2) builder.addParam(params[i], params[i + 1]);
        return builder;
    }

    private DefaultHttpResponse post(String path, String... params) throws Exception {
        AtomicReference<DefaultHttpResponse> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        request(path, params).build().post((status, response) -> {
            answer.set(response);
            done.countDown();
        });
        assertTrue("no answer from " + path, answered(done));
        return answer.get();
    }

    private SignInResponse signUp(String password, String birthday) throws Exception {
        DefaultHttpResponse response = post("/signUp", "email", email, "password", sha1(password),
                "sex", "female", "birthday", birthday);
        assertEquals(response.getMessage(), ServerCode.SUCCESS, response.getServerCode());
        return gson.fromJson(response.getResult(), SignInResponse.class);
    }

    private static String sha1(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private JsonObject me(String sessionKey) throws Exception {
        DefaultHttpResponse response = post("/me", "sessionKey", sessionKey);
        assertEquals(ServerCode.SUCCESS, response.getServerCode());
        return gson.fromJson(response.getResult(), JsonObject.class);
    }

    @Test
    public void signUpConfirmEmailAndChooseMode() throws Exception {
        assertEquals(ServerCode.AGE_LESS_THAN_13, post("/signUp", "email", email, "password", sha1("password1"),
                "sex", "male", "birthday", (java.time.LocalDate.now().getYear() - 10) + "/1/1").getServerCode());

        SignInResponse account = signUp("password1", "1990/5/1");
        assertEquals("1990-05-01", account.getBirthday());
        assertEquals("2", me(account.getSessionKey()).get("userType").getAsString());
        assertEquals(ServerCode.EMAIL_ALREADY_IN_USE, post("/signUp", "email", email, "password", sha1("x12345678"),
                "sex", "male", "birthday", "1990/1/1").getServerCode());

        List<String> mails = AppApi.mailsTo(email);
        String link = mails.get(mails.size() - 1).replaceAll(".*(https://\\S+)", "$1");
        AtomicReference<String> confirmed = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        new HttpRequest.Builder(RuntimeEnvironment.getApplication()).setUrl(ServerUrl.of(link)).build()
                .get(new HttpRequest.StringResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        confirmed.set(json);
                        done.countDown();
                    }

                    @Override
                    public void onFail(int statusCode, DefaultHttpResponse response, Throwable e) {
                        done.countDown();
                    }
                });
        assertTrue(answered(done));
        assertNotNull(confirmed.get());
        assertEquals("1", me(account.getSessionKey()).get("userType").getAsString());

        assertEquals(ServerCode.SUCCESS, post("/modifyProfile", "sessionKey", account.getSessionKey(), "mode", "hero").getServerCode());
        assertEquals("hero", me(account.getSessionKey()).get("mode").getAsString());
    }

    @Test
    public void signInWithPasswordThenWrongOnesAskForCaptcha() throws Exception {
        SignInResponse first = signUp("password1", "1990/5/1");

        DefaultHttpResponse ok = post("/signIn", "email", email, "password", sha1("password1"));
        assertEquals(ServerCode.SUCCESS, ok.getServerCode());
        SignInResponse signedIn = gson.fromJson(ok.getResult(), SignInResponse.class);
        assertEquals(first.getUserId(), signedIn.getUserId());
        // The earlier session is closed by the new sign-in.
        assertEquals(ServerCode.REVOKED_SESSION_KEY, post("/me", "sessionKey", first.getSessionKey()).getServerCode());

        for (int i = 0; i < 3; i++) {
            DefaultHttpResponse wrong = post("/signIn", "email", email, "password", sha1("wrong-password"));
            assertEquals(ServerCode.INVALID_EMAIL_OR_PASSWORD, wrong.getServerCode());
            assertNotNull(wrong.getMessage());
        }
        assertEquals(ServerCode.CAPTCHA_REQUIRED, post("/signIn", "email", email, "password", sha1("password1")).getServerCode());
        assertEquals(ServerCode.SUCCESS, post("/signIn", "email", email, "password", sha1("password1"), "captcha", "token").getServerCode());
    }

    @Test
    public void trialSignUpThenAccountExists() throws Exception {
        DefaultHttpResponse guest = post("/guestSignIn");
        assertEquals(ServerCode.SUCCESS, guest.getServerCode());
        String key = gson.fromJson(guest.getResult(), SignInResponse.class).getSessionKey();
        assertEquals("3", me(key).get("userType").getAsString());

        signUp("password1", "1990/5/1");
        DefaultHttpResponse again = post("/guestSignIn");
        assertEquals(ServerCode.ALREADY_REGISTERED_VIA_EMAIL, again.getServerCode());
        assertEquals(email, gson.fromJson(again.getResult(), GuestSignInEmailResponse.class).getEmail());
    }

    @Test
    public void expiredSessionIsRenewed() throws Exception {
        AppApi.sessionLifetimeMillis = 0;
        String expired = signUp("password1", "1990/5/1").getSessionKey();
        Thread.sleep(5);
        assertEquals(ServerCode.EXPIRED_SESSION_KEY, post("/me", "sessionKey", expired).getServerCode());

        AppApi.sessionLifetimeMillis = 60_000;
        AtomicReference<RenewSessionResponse> renewed = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        request("/renewSessionKey", "sessionKey", expired).build().post(RenewSessionResponse.class,
                new HttpRequest.ResponseHandler<RenewSessionResponse>() {
                    @Override
                    public void onSuccess(int statusCode, RenewSessionResponse response, String rawResponse) {
                        renewed.set(response);
                        done.countDown();
                    }

                    @Override
                    public void onFail(int statusCode, DefaultHttpResponse response, Throwable e) {
                        done.countDown();
                    }
                });
        assertTrue(answered(done));
        assertEquals(expired, renewed.get().getSessionKey());
        assertNotNull(renewed.get().getHmacSHA256());
        assertEquals(ServerCode.SUCCESS, post("/me", "sessionKey", expired).getServerCode());
    }

    @Test
    public void unregisterRemovesTheAccount() throws Exception {
        String key = signUp("password1", "1990/5/1").getSessionKey();
        assertEquals(ServerCode.SUCCESS, post("/unregister", "sessionKey", key).getServerCode());
        assertEquals(ServerCode.INVALID_SESSION_KEY, post("/me", "sessionKey", key).getServerCode());
        assertEquals(ServerCode.INVALID_EMAIL_OR_PASSWORD,
                post("/signIn", "email", email, "password", sha1("password1")).getServerCode());
    }

    @Test
    public void consentGivenIsNoLongerAsked() throws Exception {
        String key = signUp("password1", "1990/5/1").getSessionKey();
        PrivacyPolicyResponse policy = privacyPolicy(key);
        assertTrue(policy.isRequired());
        assertNotNull(policy.getTranslations().get("en").getConsent());

        assertEquals(ServerCode.SUCCESS, post("/policies/privacy", "sessionKey", key, "isConsented", "true").getServerCode());
        assertEquals(false, privacyPolicy(key).isRequired());
    }

    private PrivacyPolicyResponse privacyPolicy(String key) throws Exception {
        AtomicReference<DefaultHttpResponse> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        request("/policies/privacy", "sessionKey", key).build().get((status, response) -> {
            answer.set(response);
            done.countDown();
        });
        assertTrue(answered(done));
        assertEquals(ServerCode.SUCCESS, answer.get().getServerCode());
        return gson.fromJson(answer.get().getResult(), PrivacyPolicyResponse.class);
    }

    @Test
    public void cachedAnswerIsDeliveredFirstAndNotTwice() throws Exception {
        String key = signUp("password1", "1990/5/1").getSessionKey();
        java.util.List<String> answers = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            request("/configs", "sessionKey", key).setUseCache(true).build().post((status, response) -> {
                answers.add(response.getResult());
                done.countDown();
            });
            assertTrue(answered(done));
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        }
        // The second call answers from the cache; the same answer from the server is not delivered again.
        assertEquals(2, answers.size());
        assertEquals(answers.get(0), answers.get(1));
    }
}
