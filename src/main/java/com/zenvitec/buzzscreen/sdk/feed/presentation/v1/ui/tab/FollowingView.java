/*
 * Shows the channels the user follows as a three-column grid, plus a tutorial-style empty state
 * that links to another tab. Loading happens on the first tab selection: the comma-joined followed
 * ids from ChannelConfig go through FetchChannelsUseCase, and the result is posted into
 * FollowingChannelAdapter. After that, FollowingEvent messages from the bus insert or remove
 * single channels in the existing adapter instead of reloading. updateErrorView runs after every
 * change to keep the empty state in step with the list.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.event.FollowingEvent;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedChannelGridItemView;
import com.zenvitec.locker.BuzzLocker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowingView extends FeedBaseTab {
    @Inject
    FetchChannelsUseCase fetchChannelsUseCase;

    /**
     * Null until the first showChannels runs; onTabSelected treats null as not yet loaded, and the
     * event handler ignores events until then.
     */
    FollowingChannelAdapter channelAdapter;

    public FollowingView(Context context) {
        super(context);
        // Injection must run before onTabSelected, because loadFollowingChannels uses
        // fetchChannelsUseCase.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        toolbar.updateUi(R.drawable.ic_toolbar_following, getResources().getString(R.string.buzzscreen_title_following));

        // Padding of 12dp on the sides, 16dp on top and 8dp at the bottom, with clipToPadding off,
        // so grid items scroll through the padded area.
        recycler.setPadding(DrawingUtils.dipToPixel(context, 12f),
                DrawingUtils.dipToPixel(context, 16f),
                DrawingUtils.dipToPixel(context, 12f),
                DrawingUtils.dipToPixel(context, 8f));
        recycler.setClipToPadding(false);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void onTabSelected() {
        if (channelAdapter == null) {
            loadFollowingChannels();
        }
    }

    /**
     * Load the channels you are following.
     */
    void loadFollowingChannels() {
        String following = ChannelConfig.getFollowingString();
        // With no followed ids there is nothing to request: showChannels(null) builds an empty
        // adapter, which brings up the empty state without a network call.
        if (StringUtils.isEmpty(following)) {
            showChannels(null);
        } else {
            showProgress();

            ChannelsParams params = new ChannelsParams();
            params.setIds(following);

            fetchChannelsUseCase.execute(params, new RequestCallback<List<ContentChannel>>() {
                @Override
                public void onSuccess(List<ContentChannel> contentChannels) {
                    showChannels(contentChannels);
                    hideProgress();
                }

                @Override
                public void onFailure(Throwable e) {
                    // On failure no adapter is set here, so handleNetworkError shows the network
                    // error only if nothing was loaded earlier.
                    handleNetworkError();
                    hideProgress();
                }
            });
        }
    }

    /**
     * Show the channel list.
     *
     * @param channels channels to show, or null for none.
     */
    private void showChannels(final List<ContentChannel> channels) {
        // The use-case callback may not run on the UI thread, so building and attaching the
        // adapter is posted.
        post(new Runnable() {
            @Override
            public void run() {
                // The adapter is reused if it already exists; its list is replaced and fully
                // redrawn.
                if (channelAdapter == null) {
                    channelAdapter = new FollowingChannelAdapter();
                }
                channelAdapter.setChannels(channels);
                channelAdapter.notifyDataSetChanged();

                recycler.setAdapter(channelAdapter);
                updateErrorView();
            }
        });
    }

    /**
     * Runs directly on the calling thread; both callers are a posted runnable and a MAIN-thread
     * event handler.
     */
    private void updateErrorView() {
        // Update the visibility of the empty view.
        if (channelAdapter.getChannels().isEmpty() && errorView != null) {
            errorView.dispatchErrorType(FeedErrorView.ErrorType.EMPTY,
                    getResources().getString(R.string.buzzscreen_tutorial_following_title),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The empty state's button switches the feed view to tab 3.
                            getFeed().getFeedView().selectTab(3);
                        }
                    });
            errorView.setMessage(getResources().getString(R.string.buzzscreen_tutorial_following_message));
            errorView.setVisibility(VISIBLE);
        } else {
            hideErrorView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEventMainThread(FollowingEvent followingEvent) {
        final ContentChannel channel = followingEvent.getChannel();
        if (channelAdapter != null) {
            if (followingEvent.isAdded()) {
                channelAdapter.insertChannel(0, channel);
            } else {
                channelAdapter.removeChannel(channel);
            }

            updateErrorView();
        }
    }

    /**
     * Holds the channel list for the grid; setChannels must be called before the adapter is
     * attached, because getItemCount reads the list.
     */
    class FollowingChannelAdapter extends RecyclerView.Adapter<FollowingChannelAdapter.ChannelViewHolder> {
        private List<ContentChannel> channels;

        class ChannelViewHolder extends RecyclerView.ViewHolder {
            FeedChannelGridItemView gridItemView;

            ChannelViewHolder(FeedChannelGridItemView feedChannelGridItemView) {
                super(feedChannelGridItemView);

                gridItemView = feedChannelGridItemView;

                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                // Each cell gets 4dp side margins and an 8dp bottom margin, which adds to the
                // recycler padding.
                int marginPixel = DrawingUtils.dipToPixel(getContext(), 4f);
                layoutParams.setMargins(
                        marginPixel, 0, marginPixel, marginPixel * 2);
                feedChannelGridItemView.setLayoutParams(layoutParams);
            }

            public FeedChannelGridItemView getGridItemView() {
                return gridItemView;
            }
        }

        public List<ContentChannel> getChannels() {
            return channels;
        }

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(new FeedChannelGridItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            final ContentChannel channel = channels.get(position);
            final FeedChannelGridItemView gridItemView = holder.getGridItemView();
            gridItemView.dispatchViews(channel);

            // The listener is rebound on each bind so a recycled cell always opens the channel it
            // currently shows.
            gridItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFeed().showChannelPage(gridItemView, channel);
                }
            });
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }

        public void setChannels(List<ContentChannel> channels) {
            // A null list becomes an empty one, so getItemCount and the isEmpty check in
            // updateErrorView never see null.
            this.channels = (channels != null) ? channels : new ArrayList<ContentChannel>();
        }

        public void insertChannel(int position, ContentChannel channel) {
            channels.add(position, channel);
            notifyItemInserted(position);
        }

        public void removeChannel(ContentChannel channel) {
            // indexOf and remove both match by equals, so the first equal entry is removed and the
            // index taken before removal is the position reported; a channel not in the list is
            // ignored.
            int index = channels.indexOf(channel);
            if (index >= 0) {
                channels.remove(channel);
                notifyItemRemoved(index);
            }
        }
    }
}
