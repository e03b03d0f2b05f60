/*
 * A vertical group header: bind shows the group name and shows a more-info link with its icon only
 * when the name contains "Scratch". A tap on that link opens the scratch-rewards list in the
 * activity's right drawer. The child views are not looked up here; GroupHeaderView_ assigns
 * textTitle, moreInfo and moreInfoIcon after it inflates its layout, so bind needs that step done
 * first.
 */
package com.miletix.ui.offerwall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletix.R;
import com.miletix.model.GroupForHybridOrientationRecycler;
import com.miletix.ui.offerwall.ScratchRewardsFragmentBinding;
import com.miletix.ui.offerwall.SlideOfferwallActivity;

public class GroupHeaderView extends LinearLayout {

    TextView textTitle;
    TextView moreInfo;
    ImageView moreInfoIcon;

    SlideOfferwallActivity activity;

    public GroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_selectable_item);
        setOrientation(LinearLayout.VERTICAL);
        // The cast throws ClassCastException unless the view is created with a
        // SlideOfferwallActivity as its context.
        activity = (SlideOfferwallActivity)context;
    }

    public void bind(GroupForHybridOrientationRecycler group) {
        textTitle.setText(group.getName());
        // The match is a case-sensitive substring test. The else branch sets both views back to
        // GONE, so rebinding a view from a "Scratch" group to another group hides the link again.
        if(group.getName().contains("Scratch")) {
            moreInfo.setVisibility(VISIBLE);
            moreInfo.setText(R.string.scratch_rewards);
            moreInfoIcon.setVisibility(VISIBLE);
        } else {
            moreInfo.setVisibility(GONE);
            moreInfoIcon.setVisibility(GONE);
        }
    }

    /**
     * Reached only through the click listener that GroupHeaderView_ puts on moreInfo.
     */
    void openScratchRewards() {
        activity.openRightDrawer(new ScratchRewardsFragmentBinding(), "ScratchRewardList");
    }

    public TextView getMoreInfo() {
        return moreInfo;
    }

    public TextView getTextTitle() {
        return textTitle;
    }
}
