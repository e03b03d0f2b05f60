/*
 * Feeds a RecyclerView with ad and content campaigns, placed below an optional tutorial header
 * row. Campaigns live in one list, and each one's presenter is created on first bind and then
 * cached by campaign. Ads are registered under numeric view types so that holder creation can find
 * the campaign to build. Binding a row also preloads images for the next few rows, asks for more
 * data at the last row, and may request an ad that is inserted relative to the row being bound.
 * Attach and detach keep the impression tracker in step, and resume drops all ads before a fresh
 * pass.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzcore.model.CampaignComparator;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.ListUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenterFactory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.HeaderRecyclerAdapter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedAdItemView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedAdItemViewFactory;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item.FeedContentItemView;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCampaignAdapter extends HeaderRecyclerAdapter<FeedCampaignAdapter.ItemViewHolder, FeedCampaignAdapter.HeaderViewHolder> implements HeaderRecyclerAdapter.RecyclerHeader<FeedCampaignAdapter.HeaderViewHolder> {
    public final static String TAG = FeedCampaignAdapter.class.getSimpleName();

    /**
     * Campaign rows in display order. Indexes here are campaign indexes, which differ from adapter
     * positions by the header rows (getItemCount() minus getCount()).
     */
    private ArrayList<Campaign> campaigns = new ArrayList<>();
    private RecyclerImpressionTracker impressionTracker;
    private String queryKey;
    private EndlessScrollListener endlessScrollListener;
    private FeedAdManager adManager;

    // each ad campaign gets its own view type; content items all share -10
    private Map<Campaign, Integer> campaignViewTypes = new HashMap<>();
    /**
     * Reverse of campaignViewTypes, so onCreateItemHolder, which receives only a view type, can
     * find the ad campaign to build.
     */
    private Map<Integer, Campaign> viewTypeCampaigns = new HashMap<>();
    /**
     * Next ad view type to hand out. It starts at 0, so it never meets the content type -10.
     * onBindItemHolder also uses it to stop ad loading at 20. resume resets it.
     */
    private int viewTypeCounter = 0;
    /**
     * Campaign index of the last inserted ad, passed to FeedAdManager.isAdNeeded; -1 means no ad
     * has been inserted since creation or the last resume.
     */
    private int lastAdPosition = -1;
    /**
     * Highest campaign index whose images were already preloaded; -1 before any preload.
     */
    private int lastPreloadedPosition = -1;
    /**
     * Campaign index of the most recent bind, read by the ad load callback to place the ad.
     */
    private int currentBindPosition = -1;

    /**
     * Count shown by the tutorial header; removeTutorial acts only when it is not 0.
     */
    private int headerCount;
    private String tutorialTitle;
    private String tutorialDescription;
    private View.OnClickListener tutorialClickListener;

    /**
     * Presenters cached per campaign; as HashMap keys, campaigns are matched by their equals and
     * hashCode.
     */
    private Map<Campaign, FeedItemPresenter> presenters = new HashMap<>();
    private boolean compactContent;
    private String feedUnitId;
    private final Feed feed;
    private final CampaignFilter campaignFilter;

    public FeedCampaignAdapter(boolean compactContent, String feedUnitId, Feed feed) {
        this.compactContent = compactContent;
        this.feedUnitId = feedUnitId;
        this.feed = feed;
        // Needs feed.getFeedView() to be non-null at construction, because its context builds the
        // filter.
        this.campaignFilter = new CampaignFilter(feed.getFeedView().getContext());
        new Handler(Looper.getMainLooper());
    }

    /**
     * Preloads the image, icon and channel icon URLs for up to three campaigns after
     * currentPosition, skipping indexes already covered. Example: a first bind at 0 with
     * lastPreloadedPosition -1 loads 1 to 3. A bind at 1 then starts after max(1, 3) and loads
     * only 4. A bind at 0 again returns at once, since 3 <= 3.
     */
    private void preloadAdjacentImages(int currentPosition) {
        int adjacent = 3;
        final int offset = 1;

        if (currentPosition + adjacent <= lastPreloadedPosition) {
            return;
        }

        int startPosition = Math.max(currentPosition, lastPreloadedPosition);
        int endPosition = currentPosition + adjacent;

        // The bound size - 1 keeps the loop inside the list, so nothing is preloaded past the last
        // campaign.
        for (int position = startPosition + offset; position <= endPosition && position <= campaigns.size() - offset; position++) {
            lastPreloadedPosition = position;
            Campaign campaign = campaigns.get(position);
            FeedItemPresenter presenter = presenters.get(campaign);

            // A presenter built here only serves to read the asset; it is not stored in
            // presenters.
            if (presenter == null) {
                presenter = FeedItemPresenterFactory.getPresenter(campaign, feedUnitId, feed);
            }
            FeedItemPresenter.Asset asset = presenter.parseCreativeToAsset();
            BuzzScreen.getInstance().getImageLoader().preloadImage(asset.getImageUrl());
            BuzzScreen.getInstance().getImageLoader().preloadImage(asset.getIconUrl());
            if (campaign.getChannel() != null) {
                BuzzScreen.getInstance().getImageLoader().preloadImage(campaign.getChannel().getIconUrl());
            }
        }
    }

    /**
     * Filtered-out campaigns are removed from the caller's list itself, and only the rest are
     * appended. Null or fully filtered input leaves the adapter unchanged.
     */
    public void addArticles(List<Campaign> articles) {
        if (articles == null) {
            return;
        }

        // Taken before appending; since getItemCount() includes header rows, it is the adapter
        // position where the new rows begin.
        int currentCount = getItemCount();
        // iterate over a copy so filtered items can be removed from the list
        List<Campaign> copy = new ArrayList<>(articles);
        for (Campaign campaign : copy) {
            if (campaignFilter.isCampaignFilteredOut(campaign)) {
                articles.remove(campaign);
            }
        }
        if (!articles.isEmpty()) {
            campaigns.addAll(articles);
            notifyItemRangeInserted(currentCount, articles.size());
        }
    }

    /**
     * position is a campaign index from 0 to getCount(), since ArrayList.add throws outside that
     * range. The notified position adds the header rows; for example, index 3 with one header row
     * becomes adapter position 4.
     */
    public void addCampaign(int position, Campaign campaign) {
        if (campaignFilter.isCampaignFilteredOut(campaign)) {
            return;
        }
        campaigns.add(position, campaign);
        notifyItemInserted(position + getItemCount() - getCount());
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Any lookup error, such as -1 from getAdapterPosition when the holder has no position, is
        // logged instead of thrown.
        try {
            int position = holder.getAdapterPosition();
            FeedItemPresenter presenter = presenters.get(campaigns.get(position));
            // Only rows that have a presenter, with a tracker set and a trackable item, are
            // tracked.
            if (presenter != null && impressionTracker != null) {
                RecyclerImpressionTracker.TrackableRecyclerItem item = presenter.getTrackableRecyclerItem();
                if (item != null) {
                    impressionTracker.updateTrackingItem(item);
                }
            }
        } catch (Exception e) {
            BuzzLog.e(TAG, e);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Mirrors onViewAttachedToWindow, so an item leaves impression tracking once its row is
        // detached.
        try {
            int position = holder.getAdapterPosition();
            FeedItemPresenter presenter = presenters.get(campaigns.get(position));
            if (presenter != null && impressionTracker != null) {
                RecyclerImpressionTracker.TrackableRecyclerItem item = presenter.getTrackableRecyclerItem();
                if (item != null) {
                    impressionTracker.removeTrackingItem(item);
                }
            }
        } catch (Exception e) {
            BuzzLog.e(TAG, e);
        }
    }

    /**
     * Destroys and drops every campaign. Clearing queryKey also stops onBindItemHolder from asking
     * for more data.
     */
    public void destroy() {
        for (Campaign campaign : campaigns) {
            campaign.destroy();
        }
        campaigns.clear();
        queryKey = null;
    }

    @Override
    public HeaderViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(new FeedTutorialView(parent.getContext()));
    }

    @Override
    protected void onBindItemHolder(FeedCampaignAdapter.ItemViewHolder holder, int position) {
        currentBindPosition = position;
        // Preloading runs on every bind, so images for upcoming rows are requested while this row
        // is being shown.
        preloadAdjacentImages(position);

        Campaign campaign = campaigns.get(position);
        FeedItemPresenter presenter = presenters.get(campaign);
        // Presenters are created once per campaign and reused whenever the row is bound again.
        if (presenter == null) {
            presenter = FeedItemPresenterFactory.getPresenter(campaign, feedUnitId, feed);
            presenters.put(campaign, presenter);
        }

        if (holder.getItemViewType() == -10) { // content item
            FeedContentItemView feedContentItemView = (FeedContentItemView) holder.getItemView();
            feedContentItemView.setPresenter(presenter);
            // The argument is false only for the first campaign row.
            feedContentItemView.dispatchViews(position != 0);
        } else {
            // Looked up by id because a wrapped holder's item view is the wrapper around the ad
            // view. For an unwrapped holder, findViewById returns the ad view itself.
            FeedAdItemView feedAdItemView = holder.getItemView().findViewById(R.id.bsFeedAdItemView);
            feedAdItemView.setPresenter(presenter);
            feedAdItemView.dispatchViews(position != 0);
            feedAdItemView.initAdClickListener();
            feedAdItemView.initMoreView();
        }

        // At the last campaign, more data is requested only when a listener is set and queryKey is
        // non-empty, so destroy() or a missing query stops paging.
        if (position == getCount() - 1) {
            if (endlessScrollListener != null && !StringUtils.isEmpty(queryKey)) {
                endlessScrollListener.onMoreDataNeeded(position);
            }
        }

        // No more ads are requested once 20 ad view types have been handed out since creation or
        // the last resume.
        if (viewTypeCounter < 20) {
            if (adManager != null && adManager.isAdNeeded(position, lastAdPosition)) {
                adManager.load(new FeedAdManager.AdLoadListener() {
                    @Override
                    public void onLoaded(Campaign campaign, int position) {
                        // position from the ad manager is an offset from the row bound most
                        // recently at the time the ad arrives, not when it was requested. For
                        // example, a last bind at 7 and an offset of 3 insert at campaign index
                        // 10. Insertion is allowed only up to getCount(), where it appends.
                        int adPosition = currentBindPosition + position;
                        if (adPosition <= campaigns.size()) {
                            addCampaign(adPosition, campaign);
                            lastAdPosition = adPosition;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindHeaderHolder(HeaderViewHolder holder, int position) {
        // Shows the values stored by showTutorial.
        holder.getTutorialView().updateUi(headerCount, tutorialTitle, tutorialDescription, tutorialClickListener);
    }

    @Override
    protected ItemViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        ItemViewHolder vh;
        if (viewType == -10) { // content item
            vh = new ItemViewHolder(new FeedContentItemView(parent.getContext(), compactContent));
        } else {
            // The campaign was registered under this type by getSubItemViewType.
            Campaign campaign = viewTypeCampaigns.get(viewType);
            FrameLayout feedAdItemView = new FeedAdItemViewFactory().create(parent.getContext(), campaign);
            feedAdItemView.setId(R.id.bsFeedAdItemView);
            // When the creative supplies a wrapper view, the ad view goes inside it, and the row's
            // root is a new FrameLayout hosting the wrapper. Any existing presenter for the
            // campaign is told onDetached first.
            ViewGroup wrapperView = campaign.getCreative().getWrapperView();
            if (wrapperView != null) {
                FeedItemPresenter presenter = presenters.get(campaign);
                if (presenter != null) {
                    presenter.onDetached();
                }
                wrapperView.addView(feedAdItemView);
                vh = new WrappedItemViewHolder(new FrameLayout(parent.getContext()), wrapperView);
            } else {
                vh = new ItemViewHolder(feedAdItemView);
            }
        }
        return vh;
    }

    @Override
    protected int getCount() {
        return campaigns.size();
    }

    @Override
    protected int getSubItemViewType(int position) {
        // An ad gets a view type the first time it is seen and keeps it. For example, the first
        // two ads seen get 0 and 1, and a later bind of the first ad returns 0 again.
        if (campaigns.get(position).isAd()) {
            Campaign campaign = campaigns.get(position);
            Integer viewType = campaignViewTypes.get(campaign);
            if (viewType == null) {
                viewType = viewTypeCounter;
                campaignViewTypes.put(campaign, viewTypeCounter);
                viewTypeCampaigns.put(viewTypeCounter, campaign);
                viewTypeCounter++;
            }
            return viewType;
        } else {
            return -10;
        }
    }

    public boolean isEmpty() {
        return campaigns.isEmpty();
    }

    /**
     * Removes the campaign found by equals or, failing that, the first one CampaignComparator
     * deems equal. The campaign is destroyed, its presenter and view type mappings are dropped,
     * and the removal is notified at its adapter position. Returns false when nothing matches.
     */
    public boolean removeCampaign(Campaign campaignToRemove) {
        boolean isRemoved;
        if (!campaigns.contains(campaignToRemove)) {
            final Campaign target = campaignToRemove;
            campaignToRemove = ListUtils.findFirst(this.campaigns, new ListUtils.Predicate<Campaign>() {
                @Override
                public boolean test(Campaign campaign) {
                    return new CampaignComparator().isEqual(target, campaign);
                }
            });
        }

        if (campaignToRemove != null) {
            // The index is taken before removal, because notifyItemRemoved needs the old position.
            int index = campaigns.indexOf(campaignToRemove);
            campaignToRemove.destroy();
            isRemoved = campaigns.remove(campaignToRemove);
            presenters.remove(campaignToRemove);

            Integer viewType = campaignViewTypes.get(campaignToRemove);
            if (viewType != null) {
                campaignViewTypes.remove(campaignToRemove);
                viewTypeCampaigns.remove(viewType);
            }

            notifyItemRemoved(index + getItemCount() - getCount());
        } else {
            isRemoved = false;
        }

        return isRemoved;

    }

    /**
     * Iterates a copy because removeCampaign changes campaigns.
     */
    public void removeChannelArticles(long channelId) {
        List<Campaign> copy = new ArrayList<>(campaigns);
        for (Campaign campaign : copy) {
            if (campaign.getChannel() != null && campaign.getChannel().getId() == channelId) {
                removeCampaign(campaign);
            }
        }
    }

    /**
     * Removes the header row at adapter position 0 only if showTutorial was called with a non-zero
     * count.
     */
    public void removeTutorial() {
        if (headerCount != 0) {
            setRecyclerHeader(null);
            notifyItemRemoved(0);
        }
    }

    /**
     * Needs a non-null impression tracker, because scheduleImpressionCheck is called on it
     * unconditionally.
     */
    public void resume() {
        // iterate over a copy so campaigns can be removed while looping
        List<Campaign> copy = new ArrayList<>(campaigns);
        for (Campaign campaign : copy) {
            if (campaign.isAd() || !campaign.canDisplayNow()) { // remove ads and campaigns that can no longer be displayed
                removeCampaign(campaign);
            }
            // Campaigns removed just above have already lost their presenter, so only the
            // remaining ones get their impression reset.
            FeedItemPresenter presenter = presenters.get(campaign);
            if (presenter != null) {
                // reset viewed in order to log resume impression
                presenter.clearImpression();
            }
        }
        // All ads and their view type mappings are gone at this point, so view types are handed
        // out from 0 again and ad placement starts fresh.
        viewTypeCounter = 0;
        lastAdPosition = -1;
        impressionTracker.scheduleImpressionCheck();
    }

    /**
     * Preloading starts as soon as a non-null manager is set.
     */
    public void setAdManager(FeedAdManager adManager) {
        this.adManager = adManager;
        if (adManager != null) {
            adManager.preload();
        }
    }

    public void setEndlessScrollListener(EndlessScrollListener endlessScrollListener) {
        this.endlessScrollListener = endlessScrollListener;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public RecyclerImpressionTracker getRecyclerImpressionTracker() {
        return impressionTracker;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public void setRecyclerImpressionTracker(RecyclerImpressionTracker impressionTracker) {
        this.impressionTracker = impressionTracker;
    }

    public void showTutorial(int count, String title, String description, View.OnClickListener clickListener) {
        // The adapter serves as its own header; the values stored below are read in
        // onBindHeaderHolder.
        setRecyclerHeader(this);
        this.headerCount = count;
        this.tutorialTitle = title;
        this.tutorialDescription = description;
        this.tutorialClickListener = clickListener;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        FeedTutorialView tutorialView;

        HeaderViewHolder(FeedTutorialView itemView) {
            super(itemView);
            this.tutorialView = itemView;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public FeedTutorialView getTutorialView() {
            return this.tutorialView;
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public View getItemView() {
            return this.itemView;
        }
    }

    /**
     * Holder whose root is a host FrameLayout containing the creative's wrapper view. getItemView
     * returns the wrapper so that binding can find the ad view inside it.
     */
    static class WrappedItemViewHolder extends ItemViewHolder {
        View wrapperView;

        WrappedItemViewHolder(ViewGroup hostView, View wrapperView) {
            super(hostView);
            hostView.addView(wrapperView);
            this.wrapperView = wrapperView;
        }

        @Override
        public View getItemView() {
            return wrapperView;
        }
    }

    public interface EndlessScrollListener {
        /**
         * Called with the index of the last campaign when that row is bound.
         */
        void onMoreDataNeeded(int currentPosition);
    }
}
