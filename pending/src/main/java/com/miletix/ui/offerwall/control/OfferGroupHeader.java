/*
 * Header row for an offer group that shows the group's name and, for groups whose name contains
 * "Scratch", a link with an icon. Clicking the link opens a new scratch reward list in the
 * activity's right drawer. The fields and the click binding are filled in by the generated
 * OfferGroupHeader_.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.model.GroupForHybridOrientationRecycler;
import com.miletix.ui.offerwall.ScratchRewardListFragment_;
import com.miletix.ui.offerwall.SlideOfferwallActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_group_header)
public class OfferGroupHeader extends LinearLayout {

    @ViewById TextView textTitle;
    @ViewById TextView moreInfo;
    @ViewById ImageView moreInfoIcon;

    public TextView getMoreInfo() {
        return moreInfo;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    SlideOfferwallActivity activity;

    public OfferGroupHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_selectable_item);
        setOrientation(LinearLayout.VERTICAL);
        // The context must be a SlideOfferwallActivity, or this cast throws a ClassCastException.
        this.activity = (SlideOfferwallActivity) context;
    }

    public void dispatchViews(GroupForHybridOrientationRecycler group) {
        textTitle.setText(group.getName());
        // The match is a case-sensitive substring test, so "Daily Scratch" shows the link and
        // "scratch" does not; the name must not be null, since contains is called on it.
        if(group.getName().contains("Scratch")) {
            moreInfo.setVisibility(View.VISIBLE);
            moreInfo.setText(R.string.scratch_rewards);
            moreInfoIcon.setVisibility(View.VISIBLE);
        } else {
            moreInfo.setVisibility(View.GONE);
            moreInfoIcon.setVisibility(View.GONE);
        }
    }

    @Click
    void moreInfoClicked(){
        // Each click builds a new fragment instance and shows it under the tag
        // "ScratchRewardList".
        activity.showRightDrawerWith(new ScratchRewardListFragment_(), "ScratchRewardList");
    }
}
