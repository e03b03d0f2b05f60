package com.zenvitec.buzzad.benefit.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.core.network.RetrofitFactory;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher;
import com.zenvitec.lib.ServerUrl;
import com.zenvitec.lib.header.HeaderBuilder;

/**
 * The running benefit SDK of one app: its user (through the auth manager), preferences and the
 * event dispatchers. Benefit calls carry the current session's auth token once it is ready.
 */
public class BuzzAdBenefitCore {
    private static final String KEY_USER_PREFERENCES = "user_preferences";

    private final Context applicationContext;
    private final String appId;
    private final DataStore dataStore;
    private final AuthManager authManager;
    private final VersionContext versionContext;
    private final GetUserContextUsecase getUserContextUsecase;
    private final SetPointInfoUsecase setPointInfoUsecase;
    private final HeaderBuilder headerBuilder;
    private final CampaignEventDispatcher campaignEventDispatcher;
    private final VideoEventDispatcher videoEventDispatcher;

    public BuzzAdBenefitCore(Context context, String appId, DataStore dataStore, AuthManager authManager,
                             VersionContext versionContext, GetUserContextUsecase getUserContextUsecase,
                             SetPointInfoUsecase setPointInfoUsecase, HeaderBuilder headerBuilder,
                             CampaignEventDispatcher campaignEventDispatcher, VideoEventDispatcher videoEventDispatcher) {
        this.applicationContext = context.getApplicationContext();
        this.appId = appId;
        this.dataStore = dataStore;
        this.authManager = authManager;
        this.versionContext = versionContext;
        this.getUserContextUsecase = getUserContextUsecase;
        this.setPointInfoUsecase = setPointInfoUsecase;
        this.headerBuilder = headerBuilder;
        this.campaignEventDispatcher = campaignEventDispatcher;
        this.videoEventDispatcher = videoEventDispatcher;
        RetrofitFactory.setAuthTokenSupplier(() -> authManager.getAuthToken());
        versionContext.saveCurrentVersion();
    }

    public static String getBaseUrl() {
        return ServerUrl.of("https://ad.adplatform.example/");
    }

    public static String getLotteryUrl() {
        return ServerUrl.of("https://ad.adplatform.example/lottery/");
    }

    public static String getPointServiceUrl() {
        return ServerUrl.of("https://ad.adplatform.example/point/");
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getAppId() {
        return appId;
    }

    public AuthManager getAuthManager() {
        return authManager;
    }

    public CampaignEventDispatcher getCampaignEventDispatcher() {
        return campaignEventDispatcher;
    }

    public VideoEventDispatcher getVideoEventDispatcher() {
        return videoEventDispatcher;
    }

    public HeaderBuilder getHeaderBuilder() {
        return headerBuilder;
    }

    @Nullable
    public UserProfile getUserProfile() {
        return authManager.getUserProfile();
    }

    public void setUserProfile(@Nullable UserProfile userProfile) {
        authManager.setUserProfile(userProfile);
    }

    @Nullable
    public UserPreferences getUserPreferences() {
        return dataStore.get(KEY_USER_PREFERENCES, UserPreferences.class);
    }

    public void setUserPreferences(@Nullable UserPreferences userPreferences) {
        dataStore.set(KEY_USER_PREFERENCES, userPreferences);
    }
}
