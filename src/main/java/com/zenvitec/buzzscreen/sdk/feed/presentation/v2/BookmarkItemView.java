/*
 * Renders one bookmarked feed content item as a row with cover, title, channel icon and name, a
 * relative timestamp and a context-menu button, and passes clicks and impressions to listeners the
 * caller sets. The constructors inflate the layout and wire the handlers once. After that, bind
 * stores the item and fills the views, so the same row can be bound again to another item. Each
 * handler reads the current item and listener fields when the event fires, so events that arrive
 * before bind, or with no listener set, are dropped.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.model.FeedContentItem;
import com.zenvitec.buzzscreen.sdk.image.BuzzScreenImageLoader;
import com.zenvitec.buzzscreen.sdk.impression.ImpressionTracker;

public class BookmarkItemView extends RelativeLayout {

    public interface OnContextMenuClickListener {
        void onContextMenuClicked(@NonNull FeedContentItem feedContentItem);
    }
    public interface OnItemViewClickListener {
        void onClick(@NonNull FeedContentItem feedContentItem);
    }
    public interface OnItemImpressListener {
        void onImpress(@NonNull FeedContentItem feedContentItem);
    }
    private ImageView coverImage;
    private TextView titleView;
    private ImageView channelImage;
    private TextView channelNameView;
    private TextView timestampView;
    private ImageView contextMenuButton;
    /**
     * Null until bind is first called. Each click or impression callback hands out the value held
     * at that moment, not one captured earlier.
     */
    private FeedContentItem item;
    private ImpressionTracker impressionTracker;

    private OnContextMenuClickListener contextMenuClickListener;
    private OnItemViewClickListener itemViewClickListener;
    private OnItemImpressListener itemImpressListener;

    public BookmarkItemView(Context context) {
        super(context);
        initViews(context);
    }

    public BookmarkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BookmarkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true makes the layout's children
     * children of this view, which is why findViewById on this works right after.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_feed_v2_bookmark_item, this, true);
        coverImage = (ImageView) findViewById(R.id.cover);
        titleView = (TextView) findViewById(R.id.title);
        channelImage = (ImageView) findViewById(R.id.channel_image);
        channelNameView = (TextView) findViewById(R.id.channel_name);
        timestampView = (TextView) findViewById(R.id.timestamp);
        contextMenuButton = (ImageView) findViewById(R.id.context_menu);

        contextMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contextMenuClickListener != null && item != null) {
                    contextMenuClickListener.onContextMenuClicked(item);
                }
            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null && item != null) {
                    itemViewClickListener.onClick(item);
                }
            }
        });

        // The tracker is built on this view. The bound item is looked up only when its callback
        // fires, so an impression is reported for whatever item is bound at that time.
        impressionTracker = new ImpressionTracker(this, new ImpressionTracker.OnImpressListener() {
            @Override
            public void onImpress(View view) {
                if (itemImpressListener != null && item != null) {
                    itemImpressListener.onImpress(item);
                }
            }
        });
    }

    /**
     * Replaces the stored item before filling the views, so listeners that fire later get this
     * item.
     */
    public void bind(final FeedContentItem item) {
        this.item = item;
        // With a null URL no load is started and the image view is left as it is; the same holds
        // for the channel icon below.
        if(item.getImageUrl() != null) {
            BuzzScreenImageLoader.getInstance().displayImage(item.getImageUrl() , coverImage);
        }
        titleView.setText(item.getTitle());
        channelNameView.setText(item.getChannelName());
        if(item.getChannelIconUrl() != null) {
            BuzzScreenImageLoader.getInstance().displayImage(item.getChannelIconUrl(), channelImage);
        }
        // createdAt is in seconds
        String relativeTime = DateUtils.getRelativeTimeSpanString(this.item.getCreatedAt() * 1000L).toString();
        // getRelativeTimeSpanString takes milliseconds and compares them with the current time. A
        // createdAt of 1,600,000,000 seconds becomes 1,600,000,000,000 ms, and the 1000L literal
        // makes that multiplication run in long arithmetic.
        timestampView.setText(relativeTime);
    }

    /**
     * Listeners can be set or replaced before or after bind. Setting null makes that kind of event
     * be ignored.
     */
    public void setOnContextMenuClickListener(OnContextMenuClickListener listener) {
        contextMenuClickListener = listener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        itemViewClickListener = listener;
    }

    public void setOnItemImpressListener(OnItemImpressListener listener) {
        itemImpressListener = listener;
    }

}
