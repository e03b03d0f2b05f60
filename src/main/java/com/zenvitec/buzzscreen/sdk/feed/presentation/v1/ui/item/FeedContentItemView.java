/*
 * Renders one feed article card with a title, an optional description, the main image, the channel
 * name and icon, a relative time with category, a video tag and a bookmark state, plus share,
 * bookmark, overflow and channel controls. setPresenter must be called before dispatchViews or any
 * tap, because every binding and handler reads the presenter and the campaign it caches. Item taps
 * and impressions from the recycler tracker are passed to the presenter. While attached, the card
 * follows BookmarkEvent on the default EventBus to redraw its bookmark icon. The overflow
 * PopupMenu is held on the card so that detaching can dismiss it.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.event.BookmarkEvent;
import com.zenvitec.buzzscreen.sdk.feed.model.FeedContentConfig;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.presenter.FeedItemPresenter;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.RecyclerImpressionTracker;
import com.zenvitec.buzzscreen.sdk.feed.utils.FeedUtils;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedContentItemView extends FrameLayout implements RecyclerImpressionTracker.TrackableRecyclerItem {
    /**
     * Also used as the log tag by the overflow menu listeners.
     */
    static final String TAG = FeedContentItemView.class.getSimpleName();

    FeedItemPresenter presenter;
    Campaign campaign;
    /**
     * Replaced by MoreButtonClickListener on each overflow tap; kept here so onDetachedFromWindow
     * can dismiss a menu that is still showing.
     */
    PopupMenu popupMenu;

    TextView channelText;
    TextView metaText;
    TextView titleText;
    TextView descriptionText;
    ImageView mainImage;
    ImageView iconImage;
    ImageView bookmarkIcon;
    View videoTag;
    View topBorder;

    /**
     * showChannelPage picks both the overflow menu variant (full or short) and what a tap on the
     * channel header does: open the channel page, or act like a tap on the item.
     */
    public FeedContentItemView(Context context, final boolean showChannelPage) {
        super(context);

        inflate(context, R.layout.view_feed_content_item, this);

        channelText = findViewById(R.id.textChannel);
        metaText = findViewById(R.id.textMeta);
        titleText = findViewById(R.id.textTitle);
        descriptionText = findViewById(R.id.textDescription);
        mainImage = findViewById(R.id.imageMain);
        iconImage = findViewById(R.id.imageIcon);
        bookmarkIcon = findViewById(R.id.imageBookmark);
        videoTag = findViewById(R.id.videoTag);
        topBorder = findViewById(R.id.topBorder);

        mainImage.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick();
                    }
                });

        findViewById(R.id.bottomLayout).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick();
                    }
                });

        bookmarkIcon.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the bookmark state; only adding a bookmark shows a snackbar and is
                        // tracked, and removing one is silent. The icon is not redrawn here, only
                        // by the BookmarkEvent subscriber or a later dispatchViews.
                        boolean isBookmarked = !FeedContentConfig.isBookmarked(campaign);
                        FeedContentConfig.setBookmarked(getContext(), campaign, isBookmarked);

                        if (isBookmarked) {
                            FeedUtils.showDefaultSnackbar(
                                    FeedContentItemView.this,
                                    getResources().getString(R.string.buzzscreen_snackbar_bookmarked)
                            );

                            FeedEventTracker.trackEvent(
                                    EventType.FEED,
                                    "bookmark"
                            );
                        }
                    }
                });

        findViewById(R.id.imageShare).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedUtils.showShareDialog(getContext(), campaign.getSourceUrl());
                    }
                });

        findViewById(R.id.imageMore).setOnClickListener(
                new MoreButtonClickListener(this, context, showChannelPage));

        findViewById(R.id.channelLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showChannelPage) {
                    openChannelPage();

                    FeedEventTracker.trackEvent(EventType.FEED_CHANNEL_PAGE,
                            "from_channel_click");
                } else {
                    onItemClick();
                }
            }
        });
    }

    /**
     * Visibility is set in both branches for the border and the description, so a recycled view
     * reflects the current asset.
     */
    private void bindAsset(FeedItemPresenter.Asset asset,
                           String channelIconUrl,
                           String channelName,
                           boolean showTopBorder) {
        // Title and description are trimmed of surrounding whitespace; a blank description hides
        // its view instead of leaving an empty line.
        titleText.setText(asset.getTitle().trim());

        if (!StringUtils.isBlank(asset.getDescription())) {
            descriptionText.setText(asset.getDescription().trim());
            descriptionText.setVisibility(VISIBLE);
        } else {
            descriptionText.setVisibility(GONE);
        }

        // With both dimensions positive the image is loaded keeping its aspect ratio; a zero or
        // negative width or height falls back to a plain load through the shared loader.
        if (asset.getWidth() > 0 && asset.getHeight() > 0) {
            FeedUtils.loadImageWithAspectRatio(
                    getContext(),
                    asset.getWidth(),
                    asset.getHeight(),
                    asset.getImageUrl(),
                    mainImage
            );
        } else {
            BuzzScreen.getInstance().getImageLoader().displayImage(asset.getImageUrl(), mainImage);
        }

        channelText.setText(channelName);

        BuzzScreen.getInstance().getImageLoader().displayImage(channelIconUrl, iconImage);

        if (showTopBorder) {
            topBorder.setVisibility(VISIBLE);
        } else {
            topBorder.setVisibility(GONE);
        }
    }

    /**
     * Picks the filled or outlined bookmark drawable from the stored state of the bound campaign.
     */
    private void updateBookmarkIcon() {
        bookmarkIcon.setImageResource(FeedContentConfig.isBookmarked(campaign)
                ? R.drawable.ic_item_bookmark : R.drawable.ic_item_bookmark_border);
    }

    private void onItemClick() {
        presenter.handleClick(getContext());
    }

    /**
     * Package-visible because the overflow menu's channel page item calls it as well as the
     * channel header.
     */
    final void openChannelPage() {
        presenter.getFeed().showChannelPage(this, campaign.getChannel());
    }

    @Override
    public void onImpression() {
        presenter.handleImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers once per attach, and unregisters on detach, so off-screen cards stop reacting
        // to bookmark changes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Closes an overflow menu that is still open so it does not outlive the card it acts on.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookmarkEvent event) {
        // Matches by campaign id and not by object identity, so an event carrying a different
        // instance of the same article still updates this card.
        if (campaign.getId() == event.getArticle().getId()) {
            updateBookmarkIcon();
        }
    }

    /**
     * Caches the presenter's campaign for all handlers and links the presenter back to this view;
     * dispatchViews relies on both.
     */
    public void setPresenter(FeedItemPresenter presenter) {
        this.presenter = presenter;
        this.campaign = presenter.getCampaign();
        presenter.setView(this);
    }

    @Override
    public View getView() {
        return this;
    }

    public void dispatchViews(Boolean showTopBorder) {
        bindAsset(
                presenter.parseCreativeToAsset(),
                campaign.getChannel().getIconUrl(),
                campaign.getChannel().getName(),
                showTopBorder
        );

        // createdAt is treated as seconds and multiplied by 1000L into the milliseconds DateUtils
        // expects; with createdAt = 1,500,000,000 the product is 1,500,000,000,000, beyond int
        // range, which the long literal keeps from overflowing.
        final String dateAndTime = DateUtils.getRelativeTimeSpanString(
                campaign.getCreatedAt() * 1000L).toString();
        // A missing category yields an empty string, so meta is just the time, e.g. "3 hours ago";
        // with category "Sports" it becomes "3 hours ago • Sports".
        final String category = campaign.getCategory() != null
                ? campaign.getCategory().getTranslation()
                : "";
        final String meta = !StringUtils.isEmpty(category)
                ? dateAndTime + " \u2022 " + category
                : dateAndTime;

        metaText.setText(meta);

        // Visibility is set in both branches so a recycled card does not keep the video tag of a
        // previous item.
        if (presenter.isVideoType()) {
            videoTag.setVisibility(VISIBLE);
        } else {
            videoTag.setVisibility(GONE);
        }

        updateBookmarkIcon();
    }
}
