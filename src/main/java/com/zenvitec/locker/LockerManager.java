/*
 * Contract for the object that drives the lock-screen campaign pager: it builds the PagerAdapter,
 * tracks the current campaign of type T with its position and view, and receives the activity's
 * intent and lifecycle calls. OnManagerListener reports list reloads, current-campaign changes,
 * autoplay state changes and impressions.
 */
package com.zenvitec.locker;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvitec.buzzscreen.sdk.Campaign;

import java.util.List;

public interface LockerManager<T> {


    void currentCampaignChanged(int position);
    PagerAdapter createPagerAdapter();

    void currentCampaignUnselected();

    @Deprecated
    List<Campaign> getCampaigns();

    T getCurrentCampaign();

    int getCurrentCampaignPosition();

    View getCurrentCampaignView();

    OnManagerListener getListener();

    boolean hasNextPage();

    boolean hasPreviousPage();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onResume();

    interface OnManagerListener {
        void onCampaignListChanged(boolean isReloaded);

        void onCurrentCampaignChanged(Campaign campaign, boolean scrollAnimation);

        void onAutoplayStateChanged(AutoplayState state);

        void onImpression(Campaign campaign);
    }

}
