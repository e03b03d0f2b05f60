/*
 * Adds a card-view landing screen to the lock screen as a fragment tagged "BS_CARDVIEW" inside the
 * publisher root view. onCardViewOpen shows the existing fragment or adds a new one built from the
 * campaign, closeCardView hides it with the same animations, and notifyCurrentCampaignUpdated
 * removes it when asked, so the next open builds one for the new campaign. The fragment reaches
 * the activity through LockCardViewInterface for the campaign, landing events and URL loading, and
 * while visible it takes the back button.
 */
package com.zenvitec.buzzscreen.sdk;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.UnlockType;
import com.zenvitec.locker.BuzzLocker;

public abstract class BaseLockerActivity extends CoreLockerActivity implements LockCardViewFragment.LockCardViewInterface {
    @Override
    public Campaign getCampaign() {
        return getCurrentCampaign();
    }

    @Override
    public void onHandleCardViewLandingEvent() {
        handleCardViewLandingEvent();
    }

    /**
     * Both orientation callbacks do nothing, so requests from the card view leave orientation
     * unchanged.
     */
    @Override
    public void setOrientationToLandscape() {
    }

    @Override
    public void setOrientationToPortrait() {
    }

    @Override
    protected void clearStackedFragments() {
        // Clearing the stacked fragments also hides the card view and tells the guide view the
        // landing closed.
        super.clearStackedFragments();
        closeCardView();
    }

    @Override
    public void closeCardView() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag("BS_CARDVIEW");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(BuzzLocker.getInstance().getAnimationResourceForCardViewOpen(),
                    BuzzLocker.getInstance().getAnimationResourceForCardViewClose());
            // Hides instead of removing, so a later onCardViewOpen can show the same fragment
            // without rebuilding it.
            transaction.hide(fragment);

            transaction.commit();
        }

        // The guide view is told even when no card fragment exists.
        if (interactiveGuideView != null) {
            interactiveGuideView.onLandingClosed();
        }
    }

    private LockCardViewFragment findCardViewFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag("BS_CARDVIEW");
        LockCardViewFragment cardViewFragment = null;
        // Returns null when the tag is missing or belongs to a fragment of another type, whereas
        // closeCardView hides any fragment with the tag.
        if (fragment != null && fragment instanceof LockCardViewFragment) {
            cardViewFragment = (LockCardViewFragment) fragment;
        }
        return cardViewFragment;
    }

    @Override
    public void onLoadUrlFromCardView(LockCardViewFragment.OnLandingListener listener) {
        loadUrlFromCardView(listener);
    }

    @Override
    protected void onCardViewOpen(Campaign campaign) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(BuzzLocker.getInstance().getAnimationResourceForCardViewOpen(),
                BuzzLocker.getInstance().getAnimationResourceForCardViewClose());

        LockCardViewFragment cardViewFragment = findCardViewFragment();
        if (cardViewFragment != null) {
            transaction.show(cardViewFragment);

            transaction.commit();

            // A reused fragment is told to open here; a newly added one is told in
            // onCardViewCreated when that is called for it.
            cardViewFragment.onOpenCardView(BuzzScreen.getInstance().getAppKey());
        } else {
            // Ads take the call-to-action text from the campaign; other content uses the fixed
            // card-view string.
            String callToAction = campaign.isAd() ?
                    campaign.getCallToAction(getApplicationContext()) :
                    getString(R.string.buzzscreen_cardview_content);

            cardViewFragment = LockCardViewFragment.newInstance(campaign.getCleanMode(),
                    campaign.isAd(), callToAction, campaign.getSourceUrl());
            transaction.add(getViewHelper().getPublisherRootView().getId(), cardViewFragment, "BS_CARDVIEW");
            transaction.commit();
        }
    }

    @Override
    protected UnlockType unlockType() {
        return UnlockType.Slider;
    }

    @Override
    protected boolean isLandingWithCardView() {
        return getCurrentCampaign().isLandingCardView();
    }

    @Override
    public void notifyCurrentCampaignUpdated(Campaign currentCampaign, boolean removeCardView) {
        super.notifyCurrentCampaignUpdated(currentCampaign, removeCardView);

        // Removal, unlike closeCardView, drops the fragment so the next open rebuilds it with the
        // new campaign's clean mode, ad flag, text and source URL.
        if (removeCardView) {
            LockCardViewFragment cardViewFragment = findCardViewFragment();
            if (cardViewFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                transaction.remove(cardViewFragment);
                transaction.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCardViewCreated(LockCardViewFragment lockCardViewFragment) {
        lockCardViewFragment.onOpenCardView(BuzzScreen.getInstance().getAppKey());
    }

    @Override
    public void onBackPressed() {
        LockCardViewFragment cardViewFragment = findCardViewFragment();
        // Back goes to the card view only while it is visible; a hidden fragment lets the activity
        // handle back as usual.
        if (cardViewFragment != null && !cardViewFragment.isHidden()) {
            cardViewFragment.deviceBackButtonClick();
        } else {
            super.onBackPressed();
        }
    }
}
