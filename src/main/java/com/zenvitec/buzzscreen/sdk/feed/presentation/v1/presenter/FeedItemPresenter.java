package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter;

import android.content.Context;
import android.view.View;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzscreen.sdk.CampaignReporter;
import com.zenvitec.buzzscreen.sdk.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;

import java.util.List;

/**
 * What one feed row does: its impression (counted once until cleared), its click, its report,
 * and the values its view shows (the Asset) read from the campaign's creative.
 */
public abstract class FeedItemPresenter<T extends Creative> {
    protected final Campaign campaign;
    protected final String placeKey;
    protected final T creative;
    private Feed feed;
    private RecyclerImpressionTracker.TrackableRecyclerItem view;
    private boolean impressed;

    public FeedItemPresenter(Campaign campaign, String placeKey, Class<T> creativeClass) {
        this.campaign = campaign;
        this.placeKey = placeKey;
        this.creative = creativeClass.cast(campaign.getCreative());
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public T getCreative() {
        return creative;
    }

    public Feed getFeed() {
        return feed;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setView(RecyclerImpressionTracker.TrackableRecyclerItem view) {
        this.view = view;
    }

    public RecyclerImpressionTracker.TrackableRecyclerItem getTrackableRecyclerItem() {
        return view;
    }

    protected String getSessionId() {
        return feed != null ? feed.getFeedSession().getSessionId() : "";
    }

    protected void requestTrackers(List<String> trackers) {
        if (trackers != null && !trackers.isEmpty()) {
            CampaignUtil.getInstance().requestTrackers(trackers, placeKey, getSessionId());
        }
    }

    public void handleImpression() {
        if (impressed) {
            return;
        }
        impressed = true;
        requestTrackers(campaign.getImpressionUrls());
    }

    /**
     * The row counts a new impression the next time it is shown.
     */
    public void clearImpression() {
        impressed = false;
    }

    /**
     * Articles open in the feed's landing; ads report their click and open their page in the
     * browser.
     */
    public void handleClick(Context context) {
        if (!campaign.isAd() && feed != null && view != null) {
            feed.showLandingPage(view.getView(), campaign, placeKey);
            return;
        }
        requestTrackers(campaign.getClickBeacons());
        FeedUtils.openDefaultBrowser(context, CampaignUtil.parseClickUrl(campaign, getSessionId(), placeKey));
    }

    public boolean isVideoType() {
        return creative != null && LandingType.get(creative.getLandingType()) == LandingType.YOUTUBE_PLAYER;
    }

    public void onAdchoiceButtonClicked() {
        String adchoiceUrl = creative.getAdchoiceUrl();
        if (adchoiceUrl != null && !adchoiceUrl.isEmpty() && view != null) {
            FeedUtils.openDefaultBrowser(view.getView().getContext(), adchoiceUrl);
        }
    }

    /**
     * Sends the report and drops the campaign from the feed's lists.
     */
    public void reportCampaign(Campaign campaign, CampaignReporter.ReportReason reportReason) {
        if (feed != null && feed.getFeedCampaignReporter() != null) {
            feed.getFeedCampaignReporter().report(campaign, reportReason);
        }
        if (view != null) {
            FeedContentConfig.reportCampaign(view.getView().getContext(), campaign);
        }
    }

    /**
     * The row's view left the list.
     */
    public void onDetached() {
    }

    public abstract Asset parseCreativeToAsset();

    /**
     * The values a row shows.
     */
    public static class Asset {
        private String title;
        private String description;
        private String imageUrl;
        private String iconUrl;
        private int width;
        private int height;
        private String callToAction;
        private String adchoiceUrl;
        private View adchoiceView;
        private int sponsoredIconResourceId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public String getCallToAction() {
            return callToAction;
        }

        public void setCallToAction(String callToAction) {
            this.callToAction = callToAction;
        }

        public String getAdchoiceUrl() {
            return adchoiceUrl;
        }

        public void setAdchoiceUrl(String adchoiceUrl) {
            this.adchoiceUrl = adchoiceUrl;
        }

        public View getAdchoiceView() {
            return adchoiceView;
        }

        public void setAdchoiceView(View adchoiceView) {
            this.adchoiceView = adchoiceView;
        }

        public int getSponsoredIconResourceId() {
            return sponsoredIconResourceId;
        }

        public void setSponsoredIconResourceId(int sponsoredIconResourceId) {
            this.sponsoredIconResourceId = sponsoredIconResourceId;
        }
    }
}
