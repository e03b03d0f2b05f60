/*
 * Hosts the favorites page: a list of bookmarked items with a see-more link, a three-column grid
 * of followed channels, and a list of recommended channels shown in place of the grid when nothing
 * is followed. Its collaborators come from the host activity, which must implement
 * FeedDependencyProvider. The presenter is fetched in onCreate, before onViewCreated builds the
 * lists, because each adapter captures the presenter it is given. The presenter loads data and
 * calls back into the show methods here, which switch visibility between each list and its empty
 * state. Loading starts when the fragment becomes visible, either at view creation or through
 * setUserVisibleHint once resumed.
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
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FavoriteContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements FavoriteContract.View {

    /**
     * Set in onAttach from the host activity and used in onCreate to obtain the presenter,
     * navigator and session.
     */
    private FeedDependencyProvider feedDependencyProvider;

    private RecyclerView bookmarksRecyclerView;
    private FavoriteBookmarkAdapter bookmarkAdapter;
    private View seeMoreView;
    private View noSavedContentsView;

    private RecyclerView followingsRecyclerView;
    private FavoriteFollowingAdapter followingAdapter;

    private View noFollowingsView;
    private RecyclerView recommendedChannelsRecyclerView;
    private FavoriteRecommendedChannelAdapter recommendedChannelAdapter;

    private FavoriteContract.Presenter presenter;
    private FeedSession feedSession;
    private Navigator navigator;
    /**
     * Page name passed with card landings and impression tracking so that they are attributed to
     * this page.
     */
    private final String pageName = "feed_favorite_page";

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails with ClassCastException when the activity lacks the interface, and
            // the exception is rethrown with a message naming the activity.
            feedDependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must be attached here, since onViewCreated passes it to the adapters and
        // may start loading right away.
        presenter = feedDependencyProvider.getFavoritePresenter();
        presenter.setView(this);

        navigator = feedDependencyProvider.getNavigator();
        feedSession = feedDependencyProvider.getFeedSession();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bookmarksRecyclerView = view.findViewById(R.id.saved_articles_recycler_view);
        followingsRecyclerView = view.findViewById(R.id.followings_recycler_view);
        seeMoreView = view.findViewById(R.id.see_more);
        noSavedContentsView = view.findViewById(R.id.no_saved_contents);
        noFollowingsView = view.findViewById(R.id.no_followings);
        recommendedChannelsRecyclerView = view.findViewById(R.id.recommended_channels);

        setupBookmarksList();
        setupFollowingsList();
        setupRecommendedChannelsList();

        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the id list from the presenter's bookmarks, converting each numeric id to
                // a string; ids 12 and 40 become "12" and "40". The list is then handed to the
                // saved-campaigns screen.
                ArrayList<String> impressScreenIds = new ArrayList<>(presenter.getBookmarksCount());
                for (int i = 0; i < presenter.getBookmarksCount(); i++) {
                    FeedContentItem itemAt = presenter.getBookmarkAt(i);
                    impressScreenIds.add(String.valueOf(itemAt.getId()));
                }

                navigator.openSavedCampaigns(getActivity(), impressScreenIds, ChannelConfig.getUnfollowingString(), getString(R.string.bs_feed_v2_saved_articles_title));
            }
        });

        // Covers the case where the fragment is already visible when its view is created, since
        // setUserVisibleHint skips loading until the fragment is resumed.
        if (this.getUserVisibleHint() && presenter != null) {
            presenter.loadBookmarks();
            presenter.loadFollowings();
        }

        presenter.disableLockscreenVerticalSwipe();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before the fragment is resumed its view may not exist yet, so loading here is limited to
        // the resumed case.
        if(isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    /**
     * Unlike the initial load in onViewCreated, this also refreshes the campaign filter before
     * reloading bookmarks and followings.
     */
    public void onVisible() {
        if (presenter != null) {
            presenter.loadCampaignFilter();
            presenter.loadBookmarks();
            presenter.loadFollowings();
            presenter.disableLockscreenVerticalSwipe();
        }
    }

    /**
     * Pushes the new presenter into the bookmark and following adapters if they already exist, so
     * their row listeners call it.
     */
    public void setPresenter(FavoriteContract.Presenter presenter) {
        this.presenter = presenter;
        if (bookmarkAdapter != null) {
            bookmarkAdapter.setPresenter(presenter);
        }
        if(followingAdapter != null) {
            followingAdapter.setPresenter(presenter);
        }
    }

    @Override
    public void showBookmarks(List<FeedContentItem> items) {
        bookmarkAdapter.setFeedContentItems(items);
        bookmarkAdapter.notifyDataSetChanged();
        // Visibility is decided from the adapter's count after the new list is set. With items,
        // the list and the see-more link show; with none, only the empty-state view does.
        if (bookmarkAdapter.getItemCount() > 0) {
            bookmarksRecyclerView.setVisibility(View.VISIBLE);
            noSavedContentsView.setVisibility(View.GONE);
            seeMoreView.setVisibility(View.VISIBLE);
        } else {
            bookmarksRecyclerView.setVisibility(View.GONE);
            noSavedContentsView.setVisibility(View.VISIBLE);
            seeMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFollowings() {
        // Followings and recommended channels take turns on screen. This hides the empty-state
        // view and the recommendations, and showRecommendedChannels does the reverse.
        followingAdapter.notifyDataSetChanged();
        followingsRecyclerView.setVisibility(View.VISIBLE);
        noFollowingsView.setVisibility(View.GONE);
        recommendedChannelsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showRecommendedChannels() {
        recommendedChannelAdapter.notifyDataSetChanged();
        followingsRecyclerView.setVisibility(View.GONE);
        noFollowingsView.setVisibility(View.VISIBLE);
        recommendedChannelsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOptions(@NonNull final FeedItem item) {
        if (isAdded()) {
            // The menu entries come from the presenter for this item, and the chosen index is
            // passed back with the same item.
            final MenuBottomSheetDialogFragment menuFragment = MenuBottomSheetDialogFragment.newInstance(presenter.getOptionMenu(item));
            menuFragment.setMenuSelectListener(new MenuBottomSheetDialogFragment.MenuSelectListener() {
                @Override
                public void onMenuSelected(int index) {
                    // The menu is dismissed before the choice is handed to the presenter.
                    menuFragment.dismiss();
                    presenter.onSelectOptionMenu(item, index);
                }
            });
            menuFragment.show(getActivity().getSupportFragmentManager(), menuFragment.getTag());
        }
    }

    @Override
    public void showError(Throwable error) {
        if(isAdded()) {
            // An EmptyResponseException gets a fixed resource string. Other errors show their own
            // message, or nothing when the message is null.
            if (error instanceof EmptyResponseException) {
                Toast.makeText(getContext(),
                        getContext().getResources().getString(R.string.exception_empty_response),
                        Toast.LENGTH_LONG)
                        .show();
            } else {
                String errorMessage = error.getMessage();
                if (errorMessage != null) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if(isAdded()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(int messageResId) {
        // Like the String overload, this has an isAdded() check, since getString would throw if
        // the fragment is detached.
        if(isAdded()) {
            Toast.makeText(getContext(), getString(messageResId), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void openBrowser(String url) {
        if(isAdded()) {
            navigator.openBrowser(getActivity().getApplicationContext(), url);
        }
    }

    @Override
    public void showChannel(long channelId, String channelName) {
        if (isAdded()) {
            navigator.openChannelFeed(getActivity(), channelId, channelName);
            Analytics.trackEvent(Analytics.Type.FEED_CHANNEL_PAGE, "from_favorite");
        }
    }

    @Override
    public void shareItem(@NonNull FeedItem item) {
        if(isAdded()) {
            FeedUtils.showShareDialog(getContext(), item.getUrl());
        }
    }

    @Override
    public void showItem(@NonNull FeedContentItem item) {
        if (isAdded()) {
            // OVERLAY and YOUTUBE_PLAYER items open the video landing. Every other landing type
            // opens the card view, which also receives pageName.
            switch (item.getLandingType()) {
                case OVERLAY:
                case YOUTUBE_PLAYER:
                    navigator.landingVideo(getContext(), item, feedSession.getSessionId());
                    break;
                default:
                    navigator.landingCardView(getActivity(), item, feedSession.getSessionId(), pageName);
                    break;
            }
        }
    }

    @Override
    public void trackImpression(List<String> impressionUrls, long campaignId) {
        // Forwards the URLs to the shared CampaignUtil instance together with the current session
        // id and this page's name.
        CampaignUtil.getInstance().requestTrackers(impressionUrls, feedSession.getSessionId(), pageName);
    }

    private void setupBookmarksList() {
        bookmarksRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bookmarkAdapter = new FavoriteBookmarkAdapter(presenter);
        bookmarksRecyclerView.setAdapter(bookmarkAdapter);
    }

    private void setupFollowingsList() {
        // Followed channels are laid out three per row.
        followingsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        followingAdapter = new FavoriteFollowingAdapter(presenter);
        followingsRecyclerView.setAdapter(followingAdapter);
    }

    private void setupRecommendedChannelsList() {
        recommendedChannelsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendedChannelAdapter = new FavoriteRecommendedChannelAdapter(presenter);
        recommendedChannelsRecyclerView.setAdapter(recommendedChannelAdapter);
    }

}
