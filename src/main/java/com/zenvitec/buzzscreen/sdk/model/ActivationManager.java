/*
 * Connects each campaign's presenter to the lock screen: activate and deactivate calls pass
 * straight through, and init hooks no-fill events to campaign removal and turn-off requests to the
 * shared ScreenTurnOffTimer.
 */
package com.zenvitec.buzzscreen.sdk.model;

import com.zenvitec.buzzcore.model.NofillListener;
import com.zenvitec.buzzcore.model.ScreenTurnOffEventListener;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;

public class ActivationManager {
    private ScreenTurnOffTimer screenTurnOffTimer;
    private Interactor interactor;

    public interface Interactor {
        void removeCampaign(long id);
    }

    public ActivationManager(ScreenTurnOffTimer screenTurnOffTimer) {
        this.screenTurnOffTimer = screenTurnOffTimer;
    }

    public void setInteractor(Interactor interactor) {
        this.interactor = interactor;
    }

    public void activateCampaign(Campaign campaign) {
        campaign.getCampaignPresenter().onActivate();
    }

    public void deactivateCampaign(Campaign campaign, boolean forViewPager) {
        campaign.getCampaignPresenter().onDeactivate(forViewPager);
    }

    /**
     * Call once per campaign before it can report events. setInteractor must have run first,
     * because onNoFill calls the interactor without a null check.
     */
    public void init(Campaign campaign) {
        campaign.getCampaignPresenter().setNofillListener(new NofillListener() {
            @Override
            public void onNoFill(long campaignId) {
                interactor.removeCampaign(campaignId);
            }
        });
        campaign.getCampaignPresenter().setScreenTurnOffEventListener(new ScreenTurnOffEventListener() {
            @Override
            public void cancel() {
                // cancel sets preventTurnOff before stopping, so a dim that is already queued
                // returns early. request clears the flag before start, since scheduleDimTimeout
                // does nothing while it is set.
                screenTurnOffTimer.setPreventTurnOff(true);
                screenTurnOffTimer.stop();
            }

            @Override
            public void request() {
                screenTurnOffTimer.setPreventTurnOff(false);
                screenTurnOffTimer.start();
            }
        });
    }

}
