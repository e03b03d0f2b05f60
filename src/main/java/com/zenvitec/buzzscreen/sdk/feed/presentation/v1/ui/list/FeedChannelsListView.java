/*
 * Lists the content channels of one category and opens a channel page when a row is tapped.
 * Construction only injects and sets the view id. The caller must then call prepareData with a
 * non-null category, which titles the toolbar with that category, wires back navigation to close
 * this view, and starts fetchChannels. The fetch result is posted to the UI thread by
 * showChannels, which shows the empty-state error for a null or empty list and otherwise installs
 * a new ChannelAdapter.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.data.model.ChannelsParams;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentCategory;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.ContentChannel;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FetchChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedErrorView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedChannelListItemView;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.locker.BuzzLocker;

import java.util.List;

import javax.inject.Inject;

public class FeedChannelsListView extends FeedBaseList {
    @Inject
    FetchChannelsUseCase fetchChannelsUseCase;
    /**
     * Set only by prepareData, and fetchChannels reads its id, so prepareData must run before any
     * fetch.
     */
    ContentCategory category;

    public FeedChannelsListView(Context context) {
        super(context);
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        setId(R.id.bsLayoutFeedChannels);
    }

    private void fetchChannels() {
        showProgress();
        // The request is limited to the current category's id, so each prepareData call asks for
        // that category's channels.
        ChannelsParams params = new ChannelsParams();
        params.setCategoryId(category.getId());
        fetchChannelsUseCase.execute(params, new RequestCallback<List<ContentChannel>>() {
            @Override
            public void onSuccess(List<ContentChannel> contentChannels) {
                showChannels(contentChannels);
                hideProgress();
            }

            @Override
            public void onFailure(Throwable e) {
                handleNetworkError();
                hideProgress();
            }
        });
    }

    private void showChannels(final List<ContentChannel> channels) {
        post(new Runnable() {
            @Override
            public void run() {
                // Null is handled like empty here, so ChannelAdapter always receives a non-null
                // list and getItemCount can call size.
                if (channels == null || channels.isEmpty()) {
                    showErrorView(FeedErrorView.ErrorType.EMPTY);
                } else {
                    hideErrorView();
                    recycler.setAdapter(new ChannelAdapter(channels));
                }
            }
        });
    }

    public void prepareData(ContentCategory category) {
        this.category = category;
        // The toolbar shows the explore title together with the category's translated name.
        toolbar.updateUi(R.drawable.ic_arrow_back_white,
                getContext().getString(R.string.buzzscreen_title_explore),
                category.getTranslation(), false);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFeed().closeView(FeedChannelsListView.this);
            }
        });
        // Fetching last means the toolbar is already updated and category is set by the time the
        // request is built.
        fetchChannels();
    }

    class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
        List<ContentChannel> channels;

        class ChannelViewHolder extends RecyclerView.ViewHolder {
            FeedChannelListItemView channelItemView;

            ChannelViewHolder(FeedChannelListItemView itemView) {
                super(itemView);
                channelItemView = itemView;
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            public FeedChannelListItemView getItemView() {
                return channelItemView;
            }
        }

        ChannelAdapter(List<ContentChannel> channels) {
            this.channels = channels;
        }

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ChannelViewHolder(new FeedChannelListItemView(viewGroup.getContext()));
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder channelViewHolder, int i) {
            final ContentChannel channel = channels.get(i);
            final FeedChannelListItemView itemView = channelViewHolder.getItemView();
            itemView.dispatchViews(channel);
            // Rebound on every bind since holders are recycled; the captured itemView and channel
            // identify this row, and itemView is passed to showChannelPage along with the channel.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFeed().showChannelPage(itemView, channel);
                    // Each tap that opens a channel page is recorded with from_explore as its
                    // origin label.
                    FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE, "from_explore");
                }
            });
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    }
}
