package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedAdManager;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedItem;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.mapper.FeedItemMapper;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder.FeedViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The rows of a feed list: the presenter's items and, with an ad manager, the ads it hands out
 * placed between them as the list is scrolled (at the row position they were placed at, so a new
 * page of items keeps them where they are).
 */
public class FeedCampaignAdapter extends RecyclerView.Adapter<FeedViewHolder> {
    private final FeedContract.Interactor interactor;
    private final FeedViewHolderFactory viewHolderFactory;
    @Nullable
    private final FeedAdManager adManager;

    private List<FeedItem> items = new ArrayList<>();
    /**
     * Ads by row position, in ascending order; an ad is only ever placed below the last one.
     */
    private final TreeMap<Integer, FeedItem> ads = new TreeMap<>();
    private int lastAdPosition = -1;
    private int currentBindPosition = -1;

    public FeedCampaignAdapter(Context context, FeedContract.Interactor interactor,
                               FeedViewHolderFactory viewHolderFactory, @Nullable FeedAdManager adManager) {
        this.interactor = interactor;
        this.viewHolderFactory = viewHolderFactory;
        this.adManager = adManager;
        if (adManager != null) {
            adManager.preload();
        }
    }

    /**
     * Keeps the caller's list; the caller notifies the change (refreshFeed).
     */
    public void setItems(@NonNull List<FeedItem> items) {
        this.items = items;
    }

    /**
     * Drops the ads placed so far, so the next ones are placed anew from the top.
     */
    public void resetAds() {
        ads.clear();
        lastAdPosition = -1;
        notifyDataSetChanged();
    }

    private FeedItem getItem(int position) {
        FeedItem ad = ads.get(position);
        if (ad != null) {
            return ad;
        }
        return items.get(position - ads.headMap(position).size());
    }

    @Override
    public int getItemCount() {
        // An ad placed past the end of the items waits until enough items are there.
        int count = items.size();
        for (Integer adPosition : ads.keySet()) {
            if (adPosition <= count) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType().toInt();
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewHolderFactory.create(parent, viewType, interactor);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        currentBindPosition = position;
        holder.onBind(getItem(position));

        if (adManager != null && adManager.isAdNeeded(position, lastAdPosition)) {
            adManager.load(new FeedAdManager.AdLoadListener() {
                @Override
                public void onLoaded(Campaign campaign, int offset) {
                    // The ad goes a few rows below the row bound last, out of sight; it is dropped
                    // when that row is past the end or above an ad already placed.
                    int adPosition = currentBindPosition + offset;
                    FeedItem adItem = FeedItemMapper.fromCampaign(campaign);
                    if (adItem != null && adPosition > lastAdPosition && adPosition <= getItemCount()) {
                        ads.put(adPosition, adItem);
                        lastAdPosition = adPosition;
                        notifyItemInserted(adPosition);
                    }
                }
            });
            // Asked once per gap: the rows bound before the ad arrives do not ask again.
            lastAdPosition = position;
        }
    }
}
