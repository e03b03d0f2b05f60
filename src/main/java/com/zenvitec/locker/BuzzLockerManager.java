/*
 * Keeps the ordered list of campaigns shown in the locker's pager and ties each campaign's view
 * and activation to the activity lifecycle. The inner pager adapter builds and destroys views
 * through createCampaignView and destroyCampaignView, which record which campaigns currently have
 * views in activeCampaignViews by pager position. onResume and onPause activate and deactivate
 * those campaigns. A full reload from the campaign pool runs at once when the locker is not
 * showing, and otherwise waits until onPause finds the screen off. The listener must be set before
 * any campaign is selected, since selection calls it without a null check.
 */
package com.zenvitec.locker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.ActivationManager;
import com.zenvitec.buzzscreen.sdk.model.impression.ImpressionManager;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Manages the campaigns shown in the locker
 *
 * @param <T> campaign type
 */
public class BuzzLockerManager<T extends Campaign> implements LockerManager<T> {
    private static final String TAG = BuzzLockerManager.class.getName();

    private Activity activity;
    private ImpressionManager impressionManager;
    private LandingManager landingManager;
    private ActivationManager activationManager;
    private OnTimeTrigger onTimeTrigger;

    /**
     * Pager data source; updateCampaigns replaces the list object rather than refilling it, and
     * after an update or removal it always holds at least the default campaign.
     */
    private ArrayList<T> campaigns = new ArrayList<>();
    /**
     * Maps pager position to the campaign whose view exists there; filled by createCampaignView
     * and emptied by destroyCampaignView and deactivateAllCampaigns.
     */
    private SparseArray<T> activeCampaignViews = new SparseArray<>();
    private T currentCampaign;
    private int currentPosition;
    /**
     * True while the list holds only the default placeholder; impressions and showCampaign are
     * skipped then, and isEmpty reports this flag.
     */
    private boolean usingDefaultCampaign = false;
    private LockerManager.OnManagerListener listener;
    /**
     * True between onResume and onPause; decides whether a new view starts active and whether an
     * update is deferred.
     */
    private boolean showing = false;
    /**
     * Set when an update is requested while showing; consumed by onPause when the screen is off,
     * or by onNewIntent while not showing.
     */
    private boolean updatePendingOnScreenOff = false;
    private boolean finished = false;
    /**
     * Set when onPause performs the deferred update, so the need_update extra of the next
     * delivered intent is dropped once.
     */
    boolean ignoreNextUpdateIntent = false;
    private boolean userInteracted = false;
    /**
     * Snapshot of the current campaign's points, compared in onResume to detect a change made
     * while paused.
     */
    private int landingPoints = 0;
    private int unlockPoints = 0;
    private boolean campaignsEnabled = true;
    private boolean firstCampaignOnly = false;

    public BuzzLockerManager(Activity activity, ImpressionManager impressionManager, LandingManager landingManager, ActivationManager activationManager) {
        this.activity = activity;
        this.impressionManager = impressionManager;
        this.landingManager = landingManager;
        this.activationManager = activationManager;

        // On each trigger a non-empty list requests a reload, which updateCampaignsOnScreenOff
        // defers while the locker is showing; the trigger runs from construction until onDestroy.
        this.onTimeTrigger = new OnTimeTrigger(new OnTimeTrigger.OnTimeTriggerListener() {
            @Override
            public void onTrigger() {
                BuzzLog.d(TAG, "update campaigns on Time");

                if (!campaigns.isEmpty()) {
                    updateCampaignsOnScreenOff();
                }
            }
        });
        this.onTimeTrigger.start();
    }

    /**
     * Records the campaign at its position before building its view. Position 0 tells the presenter
     * this is the first item. A new view starts active only if the locker is showing.
     */
    private View createCampaignView(int position, T campaign) {
        activeCampaignViews.put(position, campaign);
        View campaignView = campaign.getCampaignPresenter().getItemView(activity, campaign, position == 0);
        // The campaign is initialised before being activated or deactivated, so both branches act
        // on an initialised campaign.
        activationManager.init(campaign);
        if (showing) {
            activationManager.activateCampaign(campaign);
        } else {
            activationManager.deactivateCampaign(campaign, landingManager.isLanding());
        }

        return campaignView;
    }

    private void destroyCampaignView(int position) {
        // A missing entry makes this a no-op, as when deactivateAllCampaigns has already cleared
        // the map before the pager destroys its items.
        Campaign campaign = activeCampaignViews.get(position);
        if (campaign != null) {
            activationManager.deactivateCampaign(campaign, landingManager.isLanding());
            campaign.getCampaignPresenter().destroyItemView();
            activeCampaignViews.remove(position);
        }
    }

    /**
     * set current campaign
     */
    private void setCurrentCampaign(T currentCampaign) {
        this.currentCampaign = currentCampaign;
        // Requires a non-null campaign and listener; the points snapshot is taken before the
        // listener is told, with true marking a selection change.
        this.landingPoints = this.currentCampaign.getLandingPoints();
        this.unlockPoints = this.currentCampaign.getUnlockPoints();
        listener.onCurrentCampaignChanged(this.currentCampaign, true);
    }

    @SuppressLint("AndroidLogIssue")
    private boolean shouldUpdateCampaigns() {
        int shuffleOption = BuzzLocker.getInstance().getCampaignPool().getSettings().getShuffleOption();
        // shuffle option 1 only updates after the user has interacted
        boolean needUpdateCampaigns = shuffleOption != 1 || userInteracted;
        // The interaction flag is reset on every check, so one interaction allows one update; for
        // example shuffle option 1 with no interaction yields false, while any other option yields
        // true.
        userInteracted = false;

        BuzzLog.d(TAG, "checkNeedUpdateCampaigns : needUpdateCampaigns " + needUpdateCampaigns);

        return needUpdateCampaigns;
    }

    private void reloadCampaignPool() {
        BuzzLocker.getInstance().getCampaignPool().refreshStaleAds();
    }

    private void updatePagerAfterRemoval() {
        BuzzLog.d(TAG, "updatePagerAfterRemoveCampaignInLocker");

        // Removal may empty the list, so the default campaign is inserted to keep the pager
        // non-empty.
        if (campaigns.size() == 0) {
            campaigns.add((T) BuzzLocker.getInstance().getDefaultCampaign());
            usingDefaultCampaign = true;
            BuzzLog.w(TAG, "campaign pool is empty");
        }

        // If the old position still fits, the campaign now at that index becomes current; for
        // example removing index 2 of three campaigns leaves size 2, so position 2 is not
        // reselected.
        if (currentPosition < campaigns.size()) {
            currentCampaignChanged(currentPosition);
        }

        listener.onCampaignListChanged(false);
    }

    /**
     * The currently displaying campaign is changed
     *
     * @param selectPosition current position
     */
    @Override
    public void currentCampaignChanged(final int selectPosition) {
        T prevCampaign = getCurrentCampaign();
        // The previous campaign is prepared only if it is still in the list and differs from the
        // new selection, so reselecting the same campaign does nothing to it; selectPosition must
        // be a valid index.
        if (prevCampaign != null && campaigns.contains(prevCampaign)
                && !prevCampaign.equals(campaigns.get(selectPosition))) {
            currentCampaignUnselected();
        }
        currentPosition = selectPosition;
        setCurrentCampaign(campaigns.get(selectPosition));
    }

    @Override
    public void currentCampaignUnselected() {
        if (getCurrentCampaign() != null) {
            getCurrentCampaign().getCampaignPresenter().prepare();
        }
    }

    public void enableCampaigns(boolean enable) {
        this.campaignsEnabled = enable;
    }

    public void finishLocker() {
        this.finished = true;
        reloadCampaignPool();
        BuzzLog.d(TAG, "onDestroy locker");
    }

    public long getAllocationTime() {
        // The stored int is widened to long, with 0 when the preference is absent.
        return PreferenceHelper.getInt("alloc_cache_time", 0);
    }

    @Override
    public List<Campaign> getCampaigns() {
        // Returns the manager's own list through an unchecked cast, so changes made through it
        // change the pager's data.
        return (List<Campaign>) (List) this.campaigns;
    }

    @Override
    public T getCurrentCampaign() {
        return currentCampaign;
    }

    @Override
    public int getCurrentCampaignPosition() {
        return currentPosition;
    }

    @Override
    public View getCurrentCampaignView() {
        // Registers the current campaign at position 0 and builds it as the first item, whatever
        // its real position.
        return createCampaignView(0, currentCampaign);
    }

    @Override
    public LockerManager.OnManagerListener getListener() {
        return listener;
    }

    public int getNumberOfAds() {
        int numAds = 0;

        for (T campaign : campaigns) {
            if (campaign.isAd()) {
                numAds++;
            }
        }

        return numAds;
    }

    public int getNumberOfContents() {
        int numContents = 0;

        for (T campaign : campaigns) {
            if (!campaign.isAd()) {
                numContents++;
            }
        }

        return numContents;
    }

    public int getSize() {
        return campaigns.size();
    }

    @Override
    public boolean hasNextPage() {
        // For example with three campaigns, position 2 has no next page.
        return currentPosition < campaigns.size() - 1;
    }

    @Override
    public boolean hasPreviousPage() {
        return currentPosition > 0;
    }

    public void impression(Campaign campaign) {
        // The default placeholder is never reported as impressed; the listener hears of an
        // impression only through the impression manager's callback.
        if (usingDefaultCampaign) {
            return;
        }

        impressionManager.impress(campaign, new ImpressionManager.OnImpressionListener() {
            @Override
            public void onImpression(Campaign campaign) {
                listener.onImpression(campaign);
            }
        });
    }

    public boolean isCampaignsEmpty() {
        return campaigns.isEmpty();
    }

    public boolean isEmpty() {
        // Reports the placeholder state, unlike isCampaignsEmpty, which checks the list itself.
        return usingDefaultCampaign;
    }

    @Override
    public BuzzLockerManager<T>.LockerPagerAdapter createPagerAdapter() {
        return new LockerPagerAdapter();
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Deactivate all currently active campaign views
     */
    void deactivateAllCampaigns() {
        // Each view is deactivated and its presenter view destroyed before the map is cleared, so
        // later destroyItem calls for these positions find nothing.
        for (int index = 0; index < activeCampaignViews.size(); ++index) {
            activationManager.deactivateCampaign(activeCampaignViews.valueAt(index), landingManager.isLanding());
            activeCampaignViews.valueAt(index).getCampaignPresenter().destroyItemView();
        }
        activeCampaignViews.clear();
    }

    /**
     * Activates all currently active campaign views
     */
    void activateAllCampaigns() {
        // Leaves the map intact, so onPause and onResume can toggle the same views repeatedly.
        for (int index = 0; index < activeCampaignViews.size(); ++index) {
            activationManager.activateCampaign(activeCampaignViews.valueAt(index));
        }
    }

    /**
     * Update pager if campaign pool is changed
     *
     * @param updatedIds : ids of the updated campaigns
     */
    public void onCampaignPoolChanged(ArrayList<Long> updatedIds) {
        // With only the placeholder shown, any campaign in the pool triggers a full reload.
        if (usingDefaultCampaign) {
            CampaignPool campaignPool = BuzzLocker.getInstance().getCampaignPool();
            if (campaignPool.getCampaignCount() > 0) {
                updateCampaigns();
            }
        } else {
            if (updatedIds == null || updatedIds.isEmpty()) {
                return;
            }
            Set<Long> updatedIdSet = new HashSet<>(updatedIds);

            BuzzLog.d(TAG, "updated : " + updatedIdSet.toString());
            boolean needUpdate = false;
            // Only updates to campaigns that currently have views force a reload; changes to other
            // campaigns are ignored here.
            for (int i = 0; i < activeCampaignViews.size(); i++) {
                if (updatedIdSet.contains(activeCampaignViews.valueAt(i).getId())) {
                    needUpdate = true;
                    break;
                }
            }

            if (needUpdate) {
                updateCampaigns();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The trigger is stopped first so no reload can start while views are being torn down.
        onTimeTrigger.stop();

        deactivateAllCampaigns();
    }

    /**
     * Called when an intent is delivered to the locker activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        updatePendingOnScreenOff = intent.getBooleanExtra("need_update", false);
        // An intent following an update already done in onPause is ignored once.
        updatePendingOnScreenOff = updatePendingOnScreenOff && !ignoreNextUpdateIntent;
        // While showing, the request stays pending for onPause; otherwise it is applied now,
        // subject to the shuffle check.
        if (updatePendingOnScreenOff && !showing) {
            updatePendingOnScreenOff = false;
            if (shouldUpdateCampaigns()) {
                updateCampaigns();
            }
        }
        // Cleared after every intent, so the ignore applies to exactly one intent.
        ignoreNextUpdateIntent = false;
    }

    @Override
    public void onPause() {
        showing = false;

        // Views are only deactivated here, not destroyed, so onResume can reactivate them.
        for (int index = 0; index < activeCampaignViews.size(); ++index) {
            activationManager.deactivateCampaign(activeCampaignViews.valueAt(index), landingManager.isLanding());
        }

        // The deferred update runs only if the screen is really off and the locker is not
        // finishing, and marks the next intent to be ignored so the same update does not run
        // twice.
        if (updatePendingOnScreenOff && !finished && !DeviceUtils.isScreenOn(activity)) {
            updatePendingOnScreenOff = false;
            ignoreNextUpdateIntent = true;
            if (shouldUpdateCampaigns()) {
                updateCampaigns();
            }
        }
    }

    @Override
    public void onResume() {
        showing = true;

        // With the screen off, the views stay inactive even though showing is now true.
        if (DeviceUtils.isScreenOn(activity)) {
            activateAllCampaigns();

            // Only the first campaign is reported to the pool as displayed on resume.
            if (currentPosition == 0) {
                BuzzLocker.getInstance().getCampaignPool().onCampaignDisplayed(currentCampaign);
            }

            // Points changed while paused are pushed with false, meaning the selection itself did
            // not change; currentCampaign must be non-null.
            if (landingPoints != currentCampaign.getLandingPoints() ||
                    unlockPoints != currentCampaign.getUnlockPoints()) {
                listener.onCurrentCampaignChanged(currentCampaign, false);
            }
        }
    }

    public void removeCampaign(long campaignId) {
        boolean shouldAdjustPager = false;
        Iterator<T> campaignIterator = campaigns.iterator();

        // Every entry with a matching id is removed, each also from the pool, yet the pager is
        // adjusted once.
        while (campaignIterator.hasNext()) {
            T campaign = campaignIterator.next();

            if (campaignId == campaign.getId()) {
                BuzzLocker.getInstance().getCampaignPool().removeCampaign(campaign.getId(), true);
                campaignIterator.remove();
                shouldAdjustPager = true;
            }
        }

        if (shouldAdjustPager) {
            updatePagerAfterRemoval();
        }
    }

    public boolean removeCampaignsWithChannel(long channelId) {
        boolean removed = false;

        // Non-positive channel ids are rejected without touching the list or the pool.
        if (channelId <= 0) {
            return false;
        }

        for (Iterator<T> iterator = campaigns.iterator(); iterator.hasNext(); ) {
            Campaign campaign = iterator.next();
            long campaignId = campaign.getChannelId();
            if (channelId == campaignId) {
                iterator.remove();
                removed = true;
            }
        }

        // The pool is cleaned even when no listed campaign matched; the return value only reflects
        // the local list.
        BuzzLocker.getInstance().getCampaignPool().removeCampaignByChannelId(channelId, true);

        if (removed) {
            updatePagerAfterRemoval();
        }
        return removed;
    }

    public void removeCurrentCampaign() {
        removeCampaign(currentCampaign.getId());
    }

    public void setFirstCampaignOnly(boolean firstCampaignOnly) {
        this.firstCampaignOnly = firstCampaignOnly;
    }

    public void setListener(OnManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Marks that the user interacted; with shuffle option 1, campaigns are only updated after interaction
     */
    public void setUserInteractedTrue() {
        userInteracted = true;
    }

    public void showCampaign(Campaign campaign) {
        if (usingDefaultCampaign) {
            return;
        }

        // Acts on the current campaign, and only when its presenter is a video ad presenter.
        if (currentCampaign.getCampaignPresenter() instanceof VideoAdPresenter) {
            ((VideoAdPresenter) currentCampaign.getCampaignPresenter()).handleShow(activity, new VideoAdPresenter.AutoplayCallback() {
                @Override
                public void onAutoplayState(AutoplayState autoplayState) {
                    // The current campaign may have changed before the callback fires, so its
                    // presenter type is checked again.
                    if (currentCampaign.getCampaignPresenter() instanceof VideoAdPresenter) {
                        listener.onAutoplayStateChanged(autoplayState);
                    }
                }
            });
        }
    }

    public void updateCampaigns() {
        userInteracted = false;

        BuzzLog.d(TAG, "updateCampaigns");

        // Existing views are deactivated and destroyed before the list is swapped, so no old view
        // stays active.
        deactivateAllCampaigns();
        campaigns.clear();
        // With campaigns disabled the cleared list stays empty and gets only the default campaign.
        if (campaignsEnabled) {
            campaigns = (ArrayList<T>) (ArrayList) BuzzLocker.getInstance().getCampaignPool().getDisplayableCampaigns(firstCampaignOnly);
        }
        if (campaigns.size() == 0) {
            campaigns.add((T) BuzzLocker.getInstance().getDefaultCampaign());
            usingDefaultCampaign = true;
            BuzzLog.w(TAG, "campaign pool is empty");
        } else {
            usingDefaultCampaign = false;
        }
        // Impressed ids are cleared so campaigns in the new list can be impressed again, then
        // position 0 is selected and the listener is told with true.
        impressionManager.clearImpressedIds();
        currentCampaignChanged(0);
        listener.onCampaignListChanged(true);
        landingManager.updateEarlyReturnThreshold(BuzzLocker.getInstance().getCampaignPool().getSettings().getEarlyReturnThreshold());
    }

    public void updateCampaignsOnDissent() {
        updateCampaigns();
    }

    public void updateCampaignsOnScreenOff() {
        if (showing) {
            // Deferred while visible; onPause or onNewIntent performs it later.
            updatePendingOnScreenOff = true;
        } else {
            updateCampaigns();
        }
    }

    public void updateCurrentCampaignPoints() {
        // Refreshing the snapshot here stops onResume from reporting the same change again.
        landingPoints = currentCampaign.getLandingPoints();
        unlockPoints = currentCampaign.getUnlockPoints();
        listener.onCurrentCampaignChanged(currentCampaign, false);
    }

    public interface OnPointListener {
        /**
         * Reward task is completed
         *
         * @param points reward amount
         */
        void onReceived(int points);

        /**
         * reward task is failed
         */
        void onError();
    }

    /**
     * Reads the outer list and fields directly, so its count always follows the current list
     * object.
     */
    public class LockerPagerAdapter extends PagerAdapter {
        public LockerPagerAdapter() {
        }

        /**
         * Creates and adds the view for the campaign at position
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View campaignView = createCampaignView(position, campaigns.get(position));
            container.addView(campaignView);
            return campaignView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every item on a data change, which
            // is needed because the whole list can be replaced.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // The view is detached from the container first, then its campaign is deactivated and
            // released.
            destroyCampaignView(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return campaigns.size();
        }

        public Campaign getCurrentCampaign() {
            return currentCampaign;
        }

        public int getCurrentCampaignPosition() {
            return currentPosition;
        }
    }
}
