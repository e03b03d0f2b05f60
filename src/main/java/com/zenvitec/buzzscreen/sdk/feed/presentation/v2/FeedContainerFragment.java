/*
 * Hosts three tab pages (feed, favorites, explore) in a ViewPager and carries out the container
 * view contract: tab selection, reset, and turning the feed on or off. The host activity must
 * implement FeedDependencyProvider. onAttach casts it so that onCreate can fetch presenters from
 * it. The pager adapter builds pages lazily through createPage, attaching each new page to its
 * presenter as the view, and re-links the cached page fields when the pager restores pages. When
 * the activity's back stack empties, the page currently shown is told it is visible again.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContainerContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;

public class FeedContainerFragment extends Fragment implements FeedContainerContract.View {

    public static final String KEY_FRAGMENT_TAG = "KEY_FRAGMENT_TAG";
    private ViewPager viewPager;
    private FeedDependencyProvider dependencyProvider;
    private FeedContainerContract.Presenter presenter;
    private FeedContract.Presenter feedPresenter;
    /**
     * Set only in onCreate, from the saved pager index or defaulting to Main. selectedTab reports
     * it.
     */
    private FeedContainerContract.Tab selectedTabState;
    private FeedFragment feedFragment;
    private FavoriteFragment favoriteFragment;
    private ExploreFragment exploreFragment;
    /**
     * Last state passed to enableFeed or disableFeed. createPage applies it to a feed page built
     * after that call, so the touch state is not lost when the page does not exist yet.
     */
    private boolean feedEnabled;
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;

    public static FeedContainerFragment newInstance() {
        return new FeedContainerFragment();
    }

    public FeedContainerFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the interface makes this cast fail. The exception is
            // rethrown with the activity's name in the message. Doing this in onAttach guarantees
            // the provider is set before onCreate uses it.
            dependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = dependencyProvider.getFeedContainerPresenter();
        // Runs on every creation, including recreation after a configuration change.
        presenter.enableAd();

        if (savedInstanceState != null) {
            // Turns the pager index written by onSaveInstanceState under KEY_TAB back into a Tab.
            selectedTabState = FeedContainerContract.Tab.valueOf(savedInstanceState.getInt("KEY_TAB"));
        } else {
            selectedTabState = FeedContainerContract.Tab.Main;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pages live in the child manager, so they are saved, restored and removed with this
        // fragment. The back-stack listener watches the activity's manager, where the navigator
        // pushes its overlays.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        viewPager = view.findViewById(R.id.bs_feed_view_pager);
        // The child manager hands pages to the adapter. The adapter's getCount of 3 and
        // createPage's positions 0 to 2 must match the Tab ordinals checked below.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Fires only when no overlay entries remain. The current pager index is compared
                // with the Tab ordinals to find the page to notify. A page that was never created
                // is still null and is skipped.
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    if (viewPager.getCurrentItem() == FeedContainerContract.Tab.Main.ordinal()) {
                        if(feedFragment != null) {
                            feedFragment.onVisible();
                        }
                    } else if(viewPager.getCurrentItem() == FeedContainerContract.Tab.Favorite.ordinal()) {
                        if(favoriteFragment != null) {
                            favoriteFragment.onVisible();
                        }
                    } else if(viewPager.getCurrentItem() == FeedContainerContract.Tab.Explore.ordinal()) {
                        if(exploreFragment != null) {
                            exploreFragment.onVisible();
                        }
                    }
                }
            }
        };
        fragmentManager.addOnBackStackChangedListener(backStackChangedListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here stops it from running against a destroyed view. It also stops
        // a second listener from being added when the view is recreated.
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live pager index rather than selectedTabState, so the tab the user last viewed
        // is restored.
        outState.putInt("KEY_TAB", viewPager.getCurrentItem());
    }

    @Override
    public void selectTab(@NonNull FeedContainerContract.Tab tab) {
        switch (tab) {
            case Main:
                // Selecting Main while already on Main refreshes the content and scrolls back to
                // the top instead of switching. This assumes feedPresenter and feedFragment were
                // already set by createPage or instantiateItem.
                if (viewPager.getCurrentItem() == FeedContainerContract.Tab.Main.ordinal()) {
                    feedPresenter.refreshContents();
                    feedFragment.resetView();
                } else {
                    // Index 0 is the feed page. The second argument false jumps without the scroll
                    // animation.
                    viewPager.setCurrentItem(0, false);
                }
                break;
            case Favorite:
                // When leaving the feed tab, its ads are reset first. feedFragment is expected to
                // exist because the pager is showing it.
                if (viewPager.getCurrentItem() == FeedContainerContract.Tab.Main.ordinal()) {
                    feedFragment.resetAds();
                }
                viewPager.setCurrentItem(1, false);
                break;
            case Explore:
                if (viewPager.getCurrentItem() == FeedContainerContract.Tab.Main.ordinal()) {
                    feedFragment.resetAds();
                }
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    public FeedContainerContract.Tab selectedTab() {
        // Null only before onCreate has run. Main is then the default.
        if(selectedTabState == null) {
            return FeedContainerContract.Tab.Main;
        } else {
            return selectedTabState;
        }
    }

    @Override
    public void enableFeed() {
        // enableFeed can run before the feed page exists. In that case only the flag is stored,
        // and createPage applies it later.
        if (feedFragment != null) {
            feedFragment.enableTouch();
        }
        if(feedPresenter != null) {
            feedPresenter.loadContentsIfNeeded();
        }
        feedEnabled = true;
    }

    @Override
    public void disableFeed() {
        if (feedFragment != null) {
            feedFragment.disableTouch();
        }
        feedEnabled = false;
    }

    @Override
    public void reset() {
        selectTab(FeedContainerContract.Tab.Main);
        // Resets the feed view even when selectTab has just switched tabs, so feedFragment must
        // already exist.
        feedFragment.resetView();
    }

    /**
     * Returns the cached page for a position, or builds it on first use and registers it with a
     * fresh presenter from the provider. Any position outside 0 to 2 yields null.
     */
    private Fragment createPage(int position) {
        switch (position) {
            case 0:
                if (feedFragment == null) {
                    // Kept in a field because selectTab and enableFeed talk to the feed presenter
                    // directly.
                    feedPresenter = dependencyProvider.getFeedPresenter();
                    feedFragment = FeedFragment.newInstance();
                    feedPresenter.setView(feedFragment);
                    if (feedEnabled) {
                        feedFragment.enableTouch();
                    } else {
                        feedFragment.disableTouch();
                    }
                }
                return feedFragment;
            case 1:
                if (favoriteFragment == null) {
                    FavoriteContract.Presenter presenter =  dependencyProvider.getFavoritePresenter();
                    favoriteFragment = FavoriteFragment.newInstance();
                    presenter.setView(favoriteFragment);
                }
                return favoriteFragment;
            case 2:
                if (exploreFragment == null) {
                    ExploreContract.Presenter presenter = dependencyProvider.getExplorePresenter();
                    exploreFragment = ExploreFragment.newInstance();
                    presenter.setView(exploreFragment);
                }
                return exploreFragment;
            default:
                return null;
        }
    }

    /**
     * FragmentStatePagerAdapter may destroy pages that are off screen and keep only their saved
     * state. getItem is called only when a page has to be built anew.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createPage(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter may restore a page from saved state without calling
            // getItem. The cached fields are therefore refreshed from whatever instance it
            // returns, which keeps them pointing at the live fragments; the feed presenter is
            // taken from the provider, as a restored page takes it in its own onCreate.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            switch (position) {
                case 0:
                    FeedContainerFragment.this.feedFragment = (FeedFragment) fragment;
                    // Re-linking the presenter here means refreshContents and loadContentsIfNeeded
                    // reach the presenter serving the restored page.
                    FeedContainerFragment.this.feedPresenter = dependencyProvider.getFeedPresenter();
                    break;
                case 1:
                    FeedContainerFragment.this.favoriteFragment = (FavoriteFragment) fragment;
                    break;
                case 2:
                    FeedContainerFragment.this.exploreFragment = (ExploreFragment) fragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three pages: Main, Favorite and Explore.
            return 3;
        }
    }
}
