package com.zenvitec.buzzscreen.sdk.feed;

import static com.miletix.AppTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenvitec.buzzcore.data.RetrofitFactory;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.ParamsInjectorFactory;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ChannelCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.ConfigCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCachePreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.data.model.mapper.ContentChannelResponseDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedChannelRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedConfigRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.FeedSessionRepository;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ChannelDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ConfigDataSourceLocal;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.ConfigDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceCache;
import com.zenvitec.buzzscreen.sdk.feed.data.repository.datasource.SessionDataSourceRetrofit;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ChannelRepository;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.ConfigRepository;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.BookmarkCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchBookmarkUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchCategoriesUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchContentsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchFollowingChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchRecentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.UnfollowChannelUseCase;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.network.ChannelHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.ContentConfigHttpClient;
import com.zenvitec.buzzscreen.sdk.feed.network.DeviceV3HttpClient;
import com.zenvitec.buzzscreen.sdk.feed.presentation.CampaignRepositoryFactory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.CampaignListPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.ChannelListPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.ExplorePresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FavoritePresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FeedContainerFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FeedContainerPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FeedDependencyProvider;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FeedNavigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.FeedPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.category.CategoryBottomSheetDialogFragment;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.CampaignListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ChannelListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContainerContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.LockscreenInteractor;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCampaignFilter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.OptionMenu;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedCategoryDataMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedChannelDataMapper;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;
import okhttp3.Interceptor;
import retrofit2.Retrofit;

/**
 * Feed v2 (FeedContainerFragment) as the SDK's entry: nothing in the program hosts it, so a plain
 * activity implementing FeedDependencyProvider does, wiring the feed's presenters to the SDK's use
 * cases over the local server. Its main tab lists the articles of v3/content/articles with the ads
 * of v3/ads between them, and asks for the next page at the end of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedV2Test {

    /** The host: the SDK's feed repositories, as the v1 feed builds them, behind the v2 presenters. */
    public static class HostActivity extends FragmentActivity implements FeedDependencyProvider {
        private FeedContainerPresenter containerPresenter;
        private FeedPresenter feedPresenter;
        private FavoritePresenter favoritePresenter;
        private ExplorePresenter explorePresenter;
        private CampaignRepository campaigns;
        private ChannelRepository channels;
        private ConfigRepository configs;
        private FeedCampaignFilter filter;
        private OptionMenu menu;
        private Navigator navigator;
        private final FeedSession feedSession = new FeedSession();
        /** Times the feed gave the lock screen its vertical swipe back, as a page shown again does. */
        int verticalSwipeEnables;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Application app = getApplication();
            PreferenceStore prefs = BuzzScreen.getInstance().getPreferenceStore();
            PrivacyPreferenceStore privacy = BuzzScreen.getInstance().getBuzzScreenComponent().privacyPreferenceStore();
            Retrofit retrofit = RetrofitFactory.create(app, true, Collections.<Interceptor>emptyList(), privacy);
            ParamsBuilder params = new ParamsBuilder(ParamsInjectorFactory.createForFeed(app, prefs));
            SessionCachePreferenceStore sessionCache = new SessionCachePreferenceStore(prefs);
            FeedSessionRepository sessions = new FeedSessionRepository(new SessionDataSourceCache(sessionCache),
                    new SessionDataSourceRetrofit(retrofit.create(DeviceV3HttpClient.class), params, sessionCache));
            campaigns = CampaignRepositoryFactory.newCampaignRepositoryForFeed(app, prefs, privacy);
            channels = new FeedChannelRepository(
                    new ChannelDataSourceCache(new ChannelCachePreferenceStore(prefs, new Gson())),
                    new ChannelDataSourceRetrofit(retrofit.create(ChannelHttpClient.class), params),
                    new ContentChannelResponseDataMapper());
            configs = new FeedConfigRepository(
                    new ConfigDataSourceRetrofit(retrofit.create(ContentConfigHttpClient.class), params),
                    new ConfigDataSourceLocal(new ConfigCachePreferenceStore(prefs, new Gson())));
            LockscreenInteractor lockscreen = new LockscreenInteractor() {
                public void enableVerticalViewPagerSwipeOnFeed() { verticalSwipeEnables++; }
                public void disableVerticalViewPagerSwipeOnFeed() { }
            };
            filter = new FeedCampaignFilter(new CampaignFilter(app));
            menu = new OptionMenu().addMenu(R.id.followChannel, R.string.option_follow_channel)
                    .addMenu(R.id.openInBrowser, R.string.buzzscreen_feed_menu_open_in_browser)
                    .addMenu(R.id.reportCampaign, R.string.buzzscreen_feed_menu_report);

            containerPresenter = new FeedContainerPresenter(new FeedAdManager(app, prefs, privacy));
            feedPresenter = new FeedPresenter(getResources(), sessions, new FetchContentsUseCase(campaigns),
                    new FetchBookmarkUseCase(configs), new BookmarkCampaignUseCase(configs),
                    new FetchFollowingChannelsUseCase(channels), new FollowChannelUseCase(channels),
                    new UnfollowChannelUseCase(channels), new ReportCampaignUseCase(campaigns),
                    new FetchCategoriesUseCase(campaigns), new FeedCategoryDataMapper(), filter, menu, lockscreen);
            favoritePresenter = new FavoritePresenter(new FetchBookmarkUseCase(configs), new FetchContentsUseCase(campaigns),
                    new FetchFollowingChannelsUseCase(channels), new FetchChannelsUseCase(channels),
                    new FollowChannelUseCase(channels), new UnfollowChannelUseCase(channels), new FeedChannelDataMapper(),
                    filter, menu, lockscreen);
            explorePresenter = new ExplorePresenter(new FeedChannelDataMapper(), new FollowChannelUseCase(channels),
                    new UnfollowChannelUseCase(channels), new FetchFollowingChannelsUseCase(channels),
                    new FeedCategoryDataMapper(), new FetchCategoriesUseCase(campaigns),
                    new FetchRecentChannelsUseCase(channels), lockscreen);

            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            navigator = new FeedNavigator(container.getId(), null);
            feedSession.resume();
            FeedContainerFragment feed = FeedContainerFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(container.getId(), feed).commitNow();
            // Shown to the user: the feed takes touches (and pages) from now on.
            feed.enableFeed();
        }

        public FeedContainerContract.Presenter getFeedContainerPresenter() { return containerPresenter; }
        public FeedContract.Presenter getFeedPresenter() { return feedPresenter; }
        public FavoriteContract.Presenter getFavoritePresenter() { return favoritePresenter; }
        public ExploreContract.Presenter getExplorePresenter() { return explorePresenter; }
        public CampaignListContract.Presenter getCampaignListPresenter() {
            return new CampaignListPresenter(new FetchContentsUseCase(campaigns), new FetchBookmarkUseCase(configs),
                    new FollowChannelUseCase(channels), new UnfollowChannelUseCase(channels), new BookmarkCampaignUseCase(configs),
                    new FetchFollowingChannelsUseCase(channels), filter, new ReportCampaignUseCase(campaigns), menu);
        }
        public ChannelListContract.Presenter getChannelListPresenter(String categoryId) {
            ChannelsParams params = new ChannelsParams();
            params.setCategoryId(categoryId);
            return new ChannelListPresenter(new FeedChannelDataMapper(), new FollowChannelUseCase(channels),
                    new UnfollowChannelUseCase(channels), new FetchFollowingChannelsUseCase(channels),
                    new FetchChannelsUseCase(channels), params);
        }
        public Navigator getNavigator() { return navigator; }
        public FeedSession getFeedSession() { return feedSession; }
    }

    /** The main tab's list, once the SDK is set up for the feed (privacy settled) and the host is shown. */
    private static RecyclerView openMainList() throws Exception {
        LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        BuzzScreen.init("feed-test-app", app, Activity.class, 0);
        BuzzScreen buzzScreen = BuzzScreen.getInstance();
        buzzScreen.getUserProfile().setUserDeviceId(4242);
        buzzScreen.setUseFeed(true, "feed-test-unit");
        AtomicReference<Object> consent = new AtomicReference<>();
        buzzScreen.getPrivacyManager().obtainConsent(Robolectric.buildActivity(Activity.class).get(), "feed-test-unit", consent::set);
        waitFor(() -> consent.get() != null);

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        RecyclerView list = host.findViewById(R.id.feed_campaign_list_view);
        waitFor(() -> list.getAdapter().getItemCount() >= 10 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void mainTabListsTheServersArticlesWithAdsBetweenThem() throws Exception {
        RecyclerView list = openMainList();

        // Newest first: the first row is the server's newest article, its channel beside it.
        View first = list.getChildAt(0);
        assertEquals("News story 1 from News Daily 1", ((TextView) first.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("News Daily 1", ((TextView) first.findViewById(R.id.textChannel)).getText().toString());

        // Scrolled down, an ad of v3/ads takes a row between the articles.
        waitFor(() -> {
            list.scrollBy(0, 200);
            return adRows(list) > 0;
        });
    }

    @Test
    public void reachingTheEndOfTheListLoadsTheNextPage() throws Exception {
        RecyclerView list = openMainList();
        int firstPage = list.getAdapter().getItemCount() - adRows(list);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() - adRows(list) > firstPage);
    }

    @Test
    public void aRecreatedFeedViewTellsItsPageOnceWhenTheBackStackEmpties() throws Exception {
        HostActivity host = (HostActivity) openMainList().getContext();
        FragmentManager fragments = host.getSupportFragmentManager();
        // The host takes the feed's view away and gives it back (the container was added first).
        Fragment feed = fragments.getFragments().get(0);
        fragments.beginTransaction().detach(feed).commitNow();
        fragments.beginTransaction().attach(feed).commitNow();

        host.verticalSwipeEnables = 0;
        fragments.beginTransaction().add(new Fragment(), null).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        assertEquals(1, host.verticalSwipeEnables);
    }

    @Test
    public void removingTheFeedRemovesItsPages() throws Exception {
        FragmentManager fragments = ((HostActivity) openMainList().getContext()).getSupportFragmentManager();
        fragments.beginTransaction().remove(fragments.getFragments().get(0)).commitNow();
        assertEquals(Collections.emptyList(), fragments.getFragments());
    }

    @Test
    public void aRestoredFeedTakesATapOnMainWhileOnMain() throws Exception {
        FragmentManager fragments = ((HostActivity) openMainList().getContext()).getSupportFragmentManager();
        FeedContainerFragment feed = (FeedContainerFragment) fragments.getFragments().get(0);
        // As the system restores it: a new container from the old one's saved state, pages and all.
        FeedContainerFragment restored = FeedContainerFragment.newInstance();
        restored.setInitialSavedState(fragments.saveFragmentInstanceState(feed));
        fragments.beginTransaction().remove(feed).add(feed.getId(), restored).commitNow();
        waitFor(() -> ((RecyclerView) restored.getView().findViewById(R.id.feed_campaign_list_view)).getChildCount() > 0);

        restored.selectTab(FeedContainerContract.Tab.Main);
    }

    @Test
    public void aCategorySheetRestoredWithoutItsPresenterDismissesItself() throws Exception {
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        // As the system restores it: built without newInstance, so with no presenter.
        fragments.beginTransaction().add(new CategoryBottomSheetDialogFragment(), CategoryBottomSheetDialogFragment.TAG).commitNow();
        waitFor(() -> fragments.findFragmentByTag(CategoryBottomSheetDialogFragment.TAG) == null);
    }

    private static int adRows(RecyclerView list) {
        int ads = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != FeedItem.Type.CONTENT.toInt()) {
                ads++;
            }
        }
        return ads;
    }
}
