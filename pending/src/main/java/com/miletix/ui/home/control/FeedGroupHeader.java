/*
 * Renders a feed group's header as a title plus an icon that Glide loads from the group's URL,
 * over a selectable-item background. The title and icon fields are bound by the subclass after
 * inflation, so dispatchFeedGroup can only run once they are set.
 */
package com.miletix.ui.home.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletix.R;
import com.miletix.model.GroupForHybridOrientationRecycler;
import com.miletix.ui.home.HomeActivity;
import com.miletix.util.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_user_activity_header)
public class FeedGroupHeader extends LinearLayout {

  @ViewById
  TextView title;

  @ViewById
  ImageView icon;

  HomeActivity activity;

  public TextView getTitle() {
    return title;
  }

  public ImageView getIcon() {
    return icon;
  }

  public FeedGroupHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundResource(R.drawable.bg_selectable_item);
    // The context must be a HomeActivity or this cast throws ClassCastException; it is later
    // passed to Glide so image loading is tied to that activity.
    activity = (HomeActivity) context;
  }

  public void dispatchFeedGroup(GroupForHybridOrientationRecycler feedGroup) {
    // An empty name or icon URL leaves the current text or image untouched, so a reused header can
    // keep a previous group's values.
    if (!StringUtils.isEmpty(feedGroup.getName())) {
      title.setText(feedGroup.getName());
    }
    if (!StringUtils.isEmpty(feedGroup.getIconUrl())) {
      Glide.with(activity)
          .load(feedGroup.getIconUrl())
          .into(icon);
    }
  }
}
