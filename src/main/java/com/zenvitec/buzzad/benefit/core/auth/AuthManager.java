package com.zenvitec.buzzad.benefit.core.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.session.domain.SessionUseCase;
import com.zenvitec.lib.session.domain.model.SessionRequest;

import java.util.Locale;

import io.reactivex.disposables.Disposable;
import retrofit2.Retrofit;

/**
 * Holds the user profile and opens the user's session on the server. Each new profile asks for a
 * session (unless it already carries a session key); once the server answers, the session key
 * becomes the auth token of all benefit calls and the SESSION_READY broadcast goes out locally.
 * Another user id drops the previous user's context.
 */
public class AuthManager implements BuzzAdSessionRepository {
    public static final String SESSION_READY_ACTION = "com.zenvitec.buzzad.benefit.core.auth.SESSION_READY_INTENT_FILTER";

    private static final String TAG = "AuthManager";
    private static final String KEY_USER_PROFILE = "user_profile";

    private final Context context;
    private final String appId;
    private final DataStore dataStore;
    private final ClearUserContextUsecase clearUserContextUsecase;
    private final SessionUseCase sessionUseCase;
    private final LoadAdIdUseCase loadAdIdUseCase;
    private final Retrofit retrofit;

    private UserProfile userProfile;
    private Disposable sessionDisposable;

    public AuthManager(Context context, String appId, DataStore dataStore,
                       ClearUserContextUsecase clearUserContextUsecase, SessionUseCase sessionUseCase,
                       LoadAdIdUseCase loadAdIdUseCase, Retrofit retrofit) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.dataStore = dataStore;
        this.clearUserContextUsecase = clearUserContextUsecase;
        this.sessionUseCase = sessionUseCase;
        this.loadAdIdUseCase = loadAdIdUseCase;
        this.retrofit = retrofit;
        this.userProfile = dataStore.get(KEY_USER_PROFILE, UserProfile.class);
    }

    @Nullable
    @Override
    public synchronized UserProfile getUserProfile() {
        return userProfile;
    }

    @Nullable
    @Override
    public synchronized String getAuthToken() {
        return userProfile == null ? null : userProfile.getSessionKey();
    }

    @Override
    public boolean hasSession() {
        return getAuthToken() != null;
    }

    /**
     * A null profile signs the user out: the profile, the session and the user context are dropped.
     */
    public void setUserProfile(@Nullable UserProfile newProfile) {
        UserProfile previous;
        synchronized (this) {
            previous = userProfile;
            if (sessionDisposable != null) {
                sessionDisposable.dispose();
                sessionDisposable = null;
            }
            if (previous != null && (newProfile == null || !equals(previous.getUserId(), newProfile.getUserId()))) {
                clearUserContextUsecase.execute();
                sessionUseCase.clearSession();
            }
            if (newProfile != null && newProfile.getSessionKey() == null && previous != null
                    && previous.getSessionKey() != null && previous.isSameUser(newProfile)) {
                // Same user and targeting: the open session stays.
                newProfile = new UserProfile.Builder(newProfile)
                        .sessionKey(previous.getSessionKey())
                        .userDeviceId(previous.getUserDeviceId())
                        .build();
            }
            store(newProfile);
        }
        if (newProfile != null && newProfile.getSessionKey() == null && newProfile.getUserId() != null) {
            requestSession(newProfile);
        }
    }

    private void requestSession(final UserProfile profile) {
        Disposable disposable = (profile.getAdId() != null
                ? io.reactivex.Single.just(profile.getAdId())
                : loadAdIdUseCase.execute(context).subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                .flatMap(adId -> sessionUseCase.getSession(buildSessionRequest(profile, adId))
                        .map(session -> new UserProfile.Builder(profile)
                                .adId(adId)
                                .sessionKey(session.getSessionKey())
                                .userDeviceId(session.getDeviceId())
                                .build()))
                .subscribe(this::onSessionReady,
                        error -> BuzzLog.e(TAG, "Failed to open a session", error));
        synchronized (this) {
            sessionDisposable = disposable;
        }
    }

    private void onSessionReady(UserProfile profile) {
        synchronized (this) {
            UserProfile current = userProfile;
            // A profile set meanwhile for another user keeps its own request.
            if (current == null || !equals(current.getUserId(), profile.getUserId())) {
                return;
            }
            store(profile);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(SESSION_READY_ACTION));
    }

    private SessionRequest buildSessionRequest(UserProfile profile, String adId) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String gender = profile.getGender() == null ? null
                : profile.getGender() == UserProfile.Gender.MALE ? "M" : "F";
        return new SessionRequest(appId, profile.getUserId(), adId, Build.MODEL,
                Locale.getDefault().toString(), metrics.widthPixels + "x" + metrics.heightPixels,
                gender, profile.getBirthYear());
    }

    private void store(@Nullable UserProfile profile) {
        userProfile = profile;
        dataStore.set(KEY_USER_PROFILE, profile);
    }

    private static boolean equals(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equals(b);
    }
}
