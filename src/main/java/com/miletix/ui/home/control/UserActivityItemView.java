/*
 * Row showing one user feed item's description, relative time and profile picture, filled by bind.
 * Its views are assigned from outside first.
 */
package com.miletix.ui.home.control;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.model.UserFeedItem;
import com.miletix.ui.home.HomeActivity;
import com.miletix.util.DateUtil;

public class UserActivityItemView extends LinearLayout {

    UserFeedItem feed;
    HomeActivity activity;

    TextView descriptionText;

    TextView timeText;

    ImageView profileImage;


    public UserActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requires a HomeActivity context, which is used as the Glide context for profile
        // pictures.
        activity = (HomeActivity) context;


    }

    public void bind(UserFeedItem feed) {
        this.feed = feed;

        descriptionText.setText(feed.getDescription());
        timeText.setText(DateUtil.timeAgo(feed.getTimestamp()));

        if(feed.getProfileUrl() != null) {
            Glide.with(activity).load(feed.getProfileUrl()).into(profileImage);
        } else {
            // Any pending load into the reused image view is cancelled and the view emptied, so an
            // earlier feed item's picture does not remain when this one has none.
            Glide.with(activity).clear(profileImage);
            profileImage.setImageResource(0);
        }
    }

    public TextView getActivityDescription() {
        return descriptionText;
    }

    public TextView getActivityTime() {
        return timeText;
    }

    public ImageView getProfileImage() { return profileImage; }
}
