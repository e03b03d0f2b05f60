package com.zenvitec.buzzscreen.sdk.feed.presentation.v2.viewholder;

import android.view.View;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v2.contract.FeedContract;
import com.zenvitec.buzzscreen.sdk.impression.ImpressionTracker;

/**
 * What every row presenter shares: the interactor its user actions go to and the impression tracker
 * watching its row, whose impressions come back through onImpress.
 */
public abstract class FeedViewHolderPresenter implements ImpressionTracker.OnImpressListener {
    protected FeedContract.Interactor interactor;
    protected ImpressionTracker impressionTracker;

    public void setInteractor(FeedContract.Interactor interactor) {
        this.interactor = interactor;
    }

    /**
     * Starts tracking the row's item view for this presenter.
     */
    public void trackImpressionOf(View itemView) {
        impressionTracker = new ImpressionTracker(itemView, this);
    }

    @Override
    public void onImpress(View view) {
        onImpress();
    }

    public abstract void onImpress();
}
