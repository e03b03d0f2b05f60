/*
 * Shows a scrollable list of campaign feed items, either paged from one channel or loaded once
 * from a fixed list of content ids, and serves as the view for a presenter that does the loading
 * and changes items. The hosting activity must supply the presenter, navigator and feed session:
 * onAttach casts it and onCreate fetches them, so both run before the view exists. onViewCreated
 * builds the list and adapter, then asks the presenter for bookmarks, followed channels and the
 * first contents. The presenter answers through setItems and the notify methods, and it stops
 * paging through doNotLoadMore. Row actions come back through the interactor built in
 * createAdapter and become navigation, share, bookmark and tracker calls.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.FeedSession;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.CampaignListContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.Navigator;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;

import java.util.ArrayList;
import java.util.List;

public class CampaignListFragment extends Fragment implements CampaignListContract.View {

    /**
     * These argument keys are written by the factory methods and read back in onCreate and
     * onViewCreated.
     */
    public static final String KEY_CONTENTS_CHANNEL_ID = "KEY_CONTENTS_CHANNEL_ID";
    public static final String KEY_CONTENTS_IDS = "KEY_CONTENTS_IDS";
    public static final String KEY_CONTENTS_FILTER_CHANNEL_IDS = "KEY_CONTENTS_FILTER_CHANNEL_IDS";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_REMOVE_ITEM_AFTER_UNBOOKMARKED = "KEY_REMOVE_ITEM_AFTER_UNBOOKMARKED";

    /**
     * Passed with card-view landings and tracker requests.
     */
    private final String pageName = "campaigns_page";

    private Navigator navigator;
    private FeedSession feedSession;

    private RecyclerView recyclerView;
    private FeedCampaignAdapter adapter;
    private CampaignListContract.Presenter presenter;
    private FeedDependencyProvider dependencyProvider;

    /**
     * True only while more channel pages may be requested. It starts as the opposite of having
     * content ids and is cleared by doNotLoadMore.
     */
    private boolean canLoadMore;
    private long channelId;
    private String filterChannelIds;
    private List<String> contentIds;
    private boolean removeItemAfterUnbookmarked;

    /**
     * Channel mode. No content ids are stored, so loadContents pages by channelId, and
     * unbookmarked items stay in the list.
     */
    public static CampaignListFragment newInstance(final long channelId, final String title) {
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_CONTENTS_CHANNEL_ID, channelId);
        arguments.putString(KEY_TITLE, title);
        CampaignListFragment fragment = new CampaignListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fixed-list mode: the ids load in one request, and the remove flag drops an item once it is
     * unbookmarked. A null or empty list instead behaves like channel mode with channel id 0,
     * because hasContentIds is then false and no channel id is stored.
     */
    public static CampaignListFragment newInstance(final ArrayList<String> contentIds,
                                                   String selectedChannelIds,
                                                   String title) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(KEY_CONTENTS_IDS, contentIds);
        arguments.putString(KEY_CONTENTS_FILTER_CHANNEL_IDS, selectedChannelIds);
        arguments.putString(KEY_TITLE, title);
        arguments.putBoolean(KEY_REMOVE_ITEM_AFTER_UNBOOKMARKED, true);
        CampaignListFragment fragment = new CampaignListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails unless the host activity implements FeedDependencyProvider. It is
            // then rethrown with a message naming the activity.
            dependencyProvider = (FeedDependencyProvider) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FeedDependencyProvider");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bs_feed_v2_camapign_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default, so canLoadMore stays false and contents
        // load once for channel 0 with a null filter.
        if (arguments != null) {
            this.channelId = arguments.getLong(KEY_CONTENTS_CHANNEL_ID, 0);
            this.filterChannelIds = arguments.getString(KEY_CONTENTS_FILTER_CHANNEL_IDS);
            this.contentIds = arguments.getStringArrayList(KEY_CONTENTS_IDS);
            this.removeItemAfterUnbookmarked = arguments.getBoolean(KEY_REMOVE_ITEM_AFTER_UNBOOKMARKED, false);
            // a fixed list of contents is loaded at once, a channel is paged
            this.canLoadMore = !hasContentIds();
        }
        // The framework runs onAttach before onCreate, so dependencyProvider is set by now. The
        // presenter gets this fragment as its view before any load is asked for.
        presenter = dependencyProvider.getCampaignListPresenter();
        presenter.setView(this);
        navigator = dependencyProvider.getNavigator();
        feedSession = dependencyProvider.getFeedSession();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll callbacks come often, so paging is skipped while a request is in flight.
                // This keeps the same page from being asked for twice.
                if (canLoadMore && !presenter.isRequestingContents()) {
                    LinearLayoutManager linearLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Loads the next page once the last row is visible. With 20 items and last
                    // visible position 19, 20 <= 20 holds and a request starts. lastVisibleItem >
                    // 0 rules out the no-position value -1 and the case where only the first row
                    // shows.
                    if (totalItemCount <= (lastVisibleItem + 1) && totalItemCount > 0 && lastVisibleItem > 0) {
                        loadContents();
                    }
                }
            }
        });

        TextView titleView = (TextView) view.findViewById(R.id.title_view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            titleView.setText(arguments.getString(KEY_TITLE));
        }

        // The back button uses the activity's own back handling, the same path as the system back
        // key.
        view.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Bookmarks and followed channels are requested before the first contents. Items reach the
        // list only when the presenter calls setItems.
        presenter.loadBookmarks(false);
        presenter.loadFollowingChannels();
        loadContents();
    }

    @Override
    public void showError(@NonNull Throwable error) {
        // isAdded skips the toast when the fragment has been detached by the time a result
        // arrives, since getActivity could then be null; the other callbacks below use the same
        // check.
        if (isAdded()) {
            // Empty responses get a fixed string resource. Other errors show their own message,
            // and an error with a null message shows nothing.
            if (error instanceof EmptyResponseException) {
                Toast.makeText(getActivity(), getResources().getString(R.string.exception_empty_response), Toast.LENGTH_LONG).show();
            } else if (error.getMessage() != null) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessage(int resId) {
        if (isAdded()) {
            Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void refreshFeed() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openBrowser(String url) {
        if (isAdded()) {
            // The browser is launched with the application context rather than the activity.
            navigator.openBrowser(getActivity().getApplicationContext(), url);
        }
    }

    @Override
    public void updateItemView(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void removeItemView(int position) {
        // These three methods only notify the adapter and do not change its items. The position
        // given must match the list the adapter already holds.
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void setItems(@NonNull List<FeedItem> feedItems) {
        adapter.setItems(feedItems);
    }

    @Override
    public void openReport(@NonNull final FeedItem feedItem) {
        if (isAdded()) {
            // The report reason the user picks is passed back to the presenter together with the
            // item.
            navigator.openReport(getActivity(), feedItem, new Navigator.OnReportListener() {
                @Override
                public void onReport(@NonNull FeedItem feedItem, CampaignReporter.ReportReason reason) {
                    presenter.onSelectReportReason(feedItem, reason);
                }
            });
        }
    }

    @Override
    public void doNotLoadMore() {
        // Called by the presenter. Outside onCreate nothing here sets the flag back to true, so
        // paging stays off from then on.
        canLoadMore = false;
    }

    private boolean hasContentIds() {
        return contentIds != null && !contentIds.isEmpty();
    }

    private void loadContents() {
        // Chooses the request by mode: the content id list when it has entries, otherwise the
        // channel id. Both pass the channel filter, which may be null.
        if (hasContentIds()) {
            presenter.loadContents(contentIds, filterChannelIds);
        } else {
            presenter.loadContents(channelId, filterChannelIds);
        }
    }

    private FeedCampaignAdapter createAdapter() {
        FeedCampaignAdapter adapter = new FeedCampaignAdapter(
                getActivity(),
                new FeedContract.Interactor() {
                    @Override
                    public void showItem(@NonNull FeedItem feedItem) {
                        // Overlay and YouTube-player items open the video landing. Every other
                        // landing type opens the card view, which also receives the page name.
                        switch (feedItem.getLandingType()) {
                            case OVERLAY:
                            case YOUTUBE_PLAYER:
                                navigator.landingVideo(getActivity(), feedItem, feedSession.getSessionId());
                                break;
                            default:
                                navigator.landingCardView(getActivity(), feedItem, feedSession.getSessionId(), pageName);
                        }
                    }

                    @Override
                    public void showOptions(@NonNull final FeedItem feedItem) {
                        // The menu entries come from the presenter. On a selection the sheet is
                        // dismissed first, then the chosen id goes back to the presenter with the
                        // item.
                        final MenuBottomSheetDialogFragment menuFragment = MenuBottomSheetDialogFragment.newInstance(presenter.getOptionMenu(feedItem));
                        menuFragment.setMenuSelectListener(new MenuBottomSheetDialogFragment.MenuSelectListener() {
                            @Override
                            public void onMenuSelected(int id) {
                                menuFragment.dismiss();
                                presenter.onSelectOptionMenu(feedItem, id);
                            }
                        });
                        menuFragment.show(getActivity().getSupportFragmentManager(), menuFragment.getTag());
                    }

                    @Override
                    public void shareItem(@NonNull FeedItem feedItem) {
                        FeedUtils.showShareDialog(getActivity(), feedItem.getUrl());
                    }

                    @Override
                    public void updateBookmark(@NonNull FeedItem feedItem, boolean isBookmarked) {
                        // The presenter updates the bookmark first. The item is then removed only
                        // when it was unbookmarked and the fragment was made from a content id
                        // list.
                        presenter.updateBookmark(feedItem, isBookmarked);
                        if (!isBookmarked && removeItemAfterUnbookmarked) {
                            presenter.removeItem(feedItem);
                        }
                    }

                    @Override
                    public void handleUrl(String url) {
                        navigator.openBrowser(getActivity().getApplicationContext(), url);
                    }

                    @Override
                    public void trackImpression(List<String> urls, long adBatchId) {
                        // Impression and click trackers are sent the same way, with the session id
                        // and page name; adBatchId is not passed on.
                        CampaignUtil.getInstance().requestTrackers(urls, feedSession.getSessionId(), pageName);
                    }

                    @Override
                    public void trackClick(List<String> urls, long adBatchId) {
                        CampaignUtil.getInstance().requestTrackers(urls, feedSession.getSessionId(), pageName);
                    }
                },
                new CampaignsViewHolderFactory(),
                null
        );
        return adapter;
    }

}
