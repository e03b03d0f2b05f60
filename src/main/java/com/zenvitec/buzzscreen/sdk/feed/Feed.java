/*
 * Runs a feed screen. The constructor injects dependencies, wraps the given Context in an
 * AppCompat light theme, builds the root FeedView, runs the session use case, sets up optional ad
 * handling and assembles a campaign reporter. Navigation adds channel lists, channel pages and
 * landing pages as child views on top of the FeedView. Back handling removes them one at a time,
 * then scrolls to the top, and only then closes the feed. The showing flag records whether the
 * feed is open, and a single FeedEventListener is told when it closes.
 */
package com.zenvitec.buzzscreen.sdk.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenvitec.buzzcore.data.RetrofitFactory;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.FeedCampaignReporter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedChannelPageView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedLandingView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedCategoriesListView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list.FeedChannelsListView;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsInjectorFactory;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.report.data.datasource.ReportDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.report.data.mapper.ReportCampaignParamsMapper;
import com.zenvitec.buzzscreen.sdk.report.data.repository.ReportRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.report.network.ReportHttpClient;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;

import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.Interceptor;

public class Feed {
    /**
     * These fields are package-private; Feed_MembersInjector assigns them directly.
     */
    @Inject InitializeSessionUsecase initializeSessionUsecase;
    @Inject PrivacyPreferenceStore privacyPreferenceStore;

    private final PreferenceStore preferenceStore;
    private final FeedView feedView;
    private final FeedSession feedSession;
    private FeedAdManager feedAdManager;
    private FeedEventListener feedEventListener;
    private boolean showing = false;

    private FeedCampaignReporter feedCampaignReporter;

    /**
     * Builds the reporting chain from the bottom up: a Retrofit from the shared factory with the
     * privacy store, a ReportHttpClient from it, then a data source, repository and use case, and
     * finally the reporter returned by getFeedCampaignReporter. It reads privacyPreferenceStore,
     * so it must run after injection.
     */
    private void setUpCampaignReporter(Context context, PreferenceStore preferenceStore) {
        final Context finalContext = context;
        // The client is built on the application context, while the header interceptor gets the
        // context as it was passed in. The anonymous ArrayList subclass adds the header,
        // memory-check and logging interceptors in that order.
        ReportHttpClient retrofit = RetrofitFactory.create(
                context.getApplicationContext(),
                true,
                new ArrayList<Interceptor>() {
                    {
                        add(RetrofitFactory.getBuzzscreenHeaderInterceptor(finalContext));
                        add(RetrofitFactory.getRemainMemoryCheckInterceptor());
                        add(RetrofitFactory.getHttpLoggingInterceptor());
                    }
                },
                privacyPreferenceStore
        ).create(ReportHttpClient.class);
        ParamsInjector paramsInjector = ParamsInjectorFactory.createForFeed(context, preferenceStore);
        ParamsBuilder paramsBuilder = new ParamsBuilder(paramsInjector);
        ReportDataSourceRetrofit dataSourceRetrofit = new ReportDataSourceRetrofit(retrofit, paramsBuilder);
        ReportRepositoryImpl reportRepository = new ReportRepositoryImpl(dataSourceRetrofit, new ReportCampaignParamsMapper());
        ReportCampaignUseCase reportCampaignUseCase = new ReportCampaignUseCase(reportRepository);
        this.feedCampaignReporter = new FeedCampaignReporter(reportCampaignUseCase);
    }

    public Feed(Context context, FeedSession feedSession) {
        this(context, BuzzScreen.getInstance().getPreferenceStore(), feedSession);
    }

    public Feed(Context context, PreferenceStore preferenceStore, FeedSession feedSession) {
        // Injection comes first because initializeSessionUsecase and privacyPreferenceStore are
        // used further down in this constructor.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        this.preferenceStore = preferenceStore;
        Context contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light);
        feedView = new FeedView(contextThemeWrapper);
        feedView.setFeed(this);
        this.feedSession = feedSession;
        // The session use case runs on every construction, before the ad and reporting setup.
        initializeSessionUsecase.execute();
        enableAdOption();
        setUpCampaignReporter(context, preferenceStore);
    }

    public interface FeedEventListener {
        void onClose();
    }

    public void closeFeed() {
        showing = false;

        if (this.feedEventListener != null) {
            this.feedEventListener.onClose();
        }
    }

    public void closeView(View view) {
        feedView.removeView(view);
    }

    /**
     * An ad manager is created only when the stored feed_unit_id is non-empty; otherwise
     * feedAdManager keeps its old value, which is null on the first call. Callers of
     * getFeedAdManager must therefore handle null. Each further call with a unit id creates a new
     * manager.
     */
    public void enableAdOption() {
        String unitId = preferenceStore.getString("feed_unit_id", "");
        if (!TextUtils.isEmpty(unitId)) {
            this.feedAdManager = new FeedAdManager(feedView.getContext(), preferenceStore, privacyPreferenceStore);
        }
    }

    public FeedAdManager getFeedAdManager() {
        return feedAdManager;
    }

    public FeedCampaignReporter getFeedCampaignReporter() {
        return feedCampaignReporter;
    }

    public FeedSession getFeedSession() {
        return feedSession;
    }

    public FeedView getFeedView() {
        return feedView;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Each back press handles one level: first an extra view is removed, then the list scrolls to
     * the top, then an open feed is closed and a tracking event is sent. The method returns false
     * only when there is no extra view, no scroll happened and the feed is already closed.
     */
    public boolean onBackPressed() {
        if (removeExtraViews()) {
            return true;
        }
        if (feedView.scrollTopIfNeeded()) {
            return true;
        }
        if (showing) {
            closeFeed();
            FeedEventTracker.trackEvent(EventType.FEED_BACK, "back_button");
            return true;
        }
        return false;
    }

    public void openFeed() {
        showing = true;
        feedView.onFeedSelected();
        FeedEventTracker.trackEvent(EventType.LOCKSCREEN, "open_feed");
    }

    /**
     * Removes at most one extra view per call, checked in a fixed order: landing page (which
     * slides out), channel page, category list, channel list. For example, with both a channel
     * list and a landing page present, the first call removes the landing page and the second
     * removes the channel list.
     */
    public boolean removeExtraViews() {
        FeedLandingView feedLandingView = feedView.findViewById(R.id.bsLayoutFeedLanding);
        if (feedLandingView != null) {
            feedLandingView.startAnimation(AnimationUtils.loadAnimation(feedView.getContext(), R.anim.slide_to_right));
            feedView.removeView(feedLandingView);
            return true;
        } else {
            FeedChannelPageView feedChannelPageView = feedView.findViewById(R.id.bsLayoutFeedChannelPage);
            if (feedChannelPageView != null) {
                feedView.removeView(feedChannelPageView);
                return true;
            } else {
                FeedCategoriesListView feedCategoriesListView = feedView.findViewById(R.id.bsLayoutFeedCategories);
                if (feedCategoriesListView != null) {
                    feedView.removeView(feedCategoriesListView);
                    return true;
                } else {
                    FeedChannelsListView feedChannelsListView = feedView.findViewById(R.id.bsLayoutFeedChannels);
                    if (feedChannelsListView != null) {
                        feedView.removeView(feedChannelsListView);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void resetView() {
        // Loops until removeExtraViews finds nothing, so every extra view is cleared, then scrolls
        // to the top. The showing flag and the listener are left unchanged.
        while (removeExtraViews()) {
        }
        feedView.scrollTopIfNeeded();
    }

    public void setFeedEventListener(FeedEventListener feedEventListener) {
        this.feedEventListener = feedEventListener;
    }

    /**
     * Channel pages, channel lists and landing views are added on top of feedView and get this
     * Feed through setFeed, so they can navigate further.
     */
    public void showChannelPage(View view, ContentChannel contentChannel) {
        FeedChannelPageView feedChannelPageView = new FeedChannelPageView(view.getContext());
        feedChannelPageView.prepareData(contentChannel);
        feedChannelPageView.setFeed(this);
        feedView.addView(feedChannelPageView);
    }

    public void showChannels(View view, ContentCategory contentCategory) {
        FeedChannelsListView feedChannelsListView = new FeedChannelsListView(view.getContext());
        feedChannelsListView.prepareData(contentCategory);
        feedChannelsListView.setFeed(this);
        feedView.addView(feedChannelsListView);
    }

    public void showLandingPage(View view, Campaign campaign, String fromWhere) {
        FeedLandingView feedLandingView = new FeedLandingView(view.getContext());
        feedLandingView.prepareData(campaign, fromWhere);
        feedLandingView.setFeed(this);
        // Only the landing view slides in, matching the slide-out animation that removeExtraViews
        // applies when it removes that view.
        feedLandingView.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_from_right));
        feedView.addView(feedLandingView);
    }
}
