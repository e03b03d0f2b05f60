/*
 * Explore tab showing a list of channels and a three-column grid of categories, both filled by the
 * Explore presenter. onAttach takes the host activity as a FeedDependencyProvider, and onCreate
 * gets the presenter and navigator from it. onViewCreated builds both adapters and loads data if
 * the tab is already visible. Each later time the tab becomes visible while resumed, onVisible
 * reloads both lists. Follow, channel and category taps go to the presenter, which calls back into
 * the show, update and navigate methods.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.Analytics;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.ExploreContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedCategory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedChannel;

import java.util.List;

public class ExploreFragment extends Fragment implements ExploreContract.View {

    private ExploreContract.Presenter presenter;
    private RecyclerView categoriesRecyclerView;
    private RecyclerView channelsRecyclerView;
    private ChannelAdapter channelAdapter;
    private ExploreCategoryAdapter categoryAdapter;
    private Navigator navigator;
    private FeedDependencyProvider dependencyProvider;

    /**
     * No arguments are needed, since all data comes from the presenter.
     */
    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Same host rule as the channel list screen: the cast fails at attach time if the
            // activity does not implement FeedDependencyProvider.
            dependencyProvider = (FeedDependencyProvider) getActivity();
        }
        catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and bound here, before any view exists. Loads start only later,
        // from onViewCreated or onVisible.
        presenter = dependencyProvider.getExplorePresenter();
        presenter.setView(this);
        navigator = dependencyProvider.getNavigator();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_explore, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RecyclerView for the Channels
        channelsRecyclerView = (RecyclerView) view.findViewById(R.id.channels_recycler_view);
        channelsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        channelAdapter = new ChannelAdapter(new ChannelAdapter.ChannelAdapterListener() {
            @Override
            public void onFollowClicked(@NonNull FeedChannel channel) {
                // Follow taps toggle on the row's current flag, and the presenter handles the
                // optimistic change.
                if (channel.isFollowing()) {
                    presenter.unfollow(channel);
                } else {
                    presenter.follow(channel);
                }
            }

            @Override
            public void onChannelClicked(@NonNull FeedChannel channel) {
                presenter.onChannelClicked(channel);
            }
        });

        channelsRecyclerView.setAdapter(channelAdapter);

        // RecyclerView for the Categories
        categoriesRecyclerView = (RecyclerView) view.findViewById(R.id.categories_recycler_view);
        // Categories are laid out three per row.
        categoriesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Category taps go straight from the adapter to the presenter.
        categoryAdapter = new ExploreCategoryAdapter(presenter);
        categoriesRecyclerView.setAdapter(categoryAdapter);

        // Covers the first display. A visible hint that arrives before the fragment is resumed
        // does not trigger onVisible, so a tab that is already visible when its view is created
        // loads here.
        if (getUserVisibleHint()) {
            if (presenter != null) {
                presenter.loadChannels();
                presenter.loadCategories();
            }
        }

        // Runs on every view creation, whether the tab is visible or not.
        presenter.disableLockscreenVerticalSwipe();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible hint while resumed reloads; earlier hints are covered by the check in
        // onViewCreated.
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    /**
     * presenter is null before onCreate, in which case nothing happens.
     */
    public void onVisible() {
        // Load channels every time when the user swipes and comes back to the Explore tab
        if (presenter != null) {
            presenter.loadChannels();
            presenter.loadCategories();

            presenter.disableLockscreenVerticalSwipe();
        }
    }

    @Override
    public void showChannels(@NonNull List<FeedChannel> channels) {
        // Swaps the list and redraws every row; single-row changes go through updateChannelAt
        // instead.
        channelAdapter.setChannels(channels);
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateChannelAt(int position) {
        channelAdapter.notifyItemChanged(position);
    }

    @Override
    public void showCategories(@NonNull List<FeedCategory> categories) {
        categoryAdapter.setCategories(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable throwable) {
        if (isAdded()) {
            // An EmptyResponseException maps to the fixed empty-response text, any other error
            // shows its message, and an error without a message shows nothing.
            if (throwable instanceof EmptyResponseException) {
                showMessage(getResources().getString(R.string.exception_empty_response));
            } else if (throwable.getMessage() != null) {
                showMessage(throwable.getMessage());
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        if (isAdded()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(int resId) {
        // Same isAdded check as the String overload, since getString needs an attached fragment.
        if (isAdded()) {
            Toast.makeText(getContext(), getString(resId), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void navigateToChannelFeed(long channelId, String channelName) {
        if (isAdded()) {
            // A missing navigator skips the navigation, but the analytics event is still sent.
            if (navigator != null) {
                navigator.openChannelFeed(getActivity(), channelId, channelName);
            }
            Analytics.trackEvent(Analytics.Type.FEED_CHANNEL_PAGE, "from_explore");
        }
    }

    @Override
    public void navigateToChannels(String categoryId, String categoryTitle) {
        if (isAdded()) {
            if (navigator != null) {
                // The page title is the category title placed into the localized page-title format
                // string.
                navigator.openChannelList(getActivity(), categoryId,
                        String.format(getString(R.string.bs_feed_v2_category_page_title), categoryTitle));
            }
            Analytics.trackEvent(Analytics.Type.FEED_CATEGORY_PAGE, "from_explore");
        }
    }

}
