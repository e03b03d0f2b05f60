/*
 * The contract between the host lock screen and a helper that owns its view tree. The helper
 * exposes the root, swipe-target and publisher views, takes host content and campaign changes, and
 * receives lifecycle, tutorial and back-press events.
 */
package com.zenvitec.buzzscreen.sdk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public interface LockerViewHelper {
    View getRootView();

    View getVerticalSwipeTargetView();

    View getPublisherRootView();

    void setContentView(View contentView);

    void setContentView(View contentView, ViewGroup.LayoutParams params);

    void setPageTransformer(ViewPager.PageTransformer transformer);

    void setPageIndicators(View startIndicator, View endIndicator);

    void addOnScrollListener(CoreLockerActivity.OnScrollListener listener);

    void onCampaignChanged(List<Campaign> campaignList, Campaign currentCampaign, int currentPage);

    void setVerticalSwipeListener(VerticalSwipeListener listener);

    void onPostCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * FeedViewHelper treats visible as a reason to hide its feed page.
     */
    void onTutorialVisibilityChanged(boolean visible);

    void onBackPressed();

    void resetViews();
}
