package com.zenvitec.buzzscreen.sdk.model.eventbus;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Changes of the campaign pool (campaigns whose creative was updated) and of a campaign's points.
 * Every instance shares one subject.
 */
public class CampaignEventBus implements EventBus<CampaignEventBus.CampaignEventListener> {
    public interface CampaignEventListener {
        void onCampaignPoolChanged(ArrayList<Long> campaignIdList);

        void onUpdateCampaignPoint(long campaignId);
    }

    private static final PublishSubject<Object> subject = PublishSubject.create();

    @Override
    public Disposable register(final CampaignEventListener listener) {
        return subject.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if (event instanceof Long) {
                listener.onUpdateCampaignPoint((Long) event);
            } else {
                @SuppressWarnings("unchecked")
                ArrayList<Long> ids = (ArrayList<Long>) event;
                listener.onCampaignPoolChanged(ids);
            }
        });
    }

    public void updateCampaignPool(ArrayList<Long> campaignIds) {
        subject.onNext(new ArrayList<>(campaignIds));
    }

    public void updateCampaignPoints(long campaignId) {
        subject.onNext(campaignId);
    }
}
