/*
 * Presents a VAST video creative. The constructor logs its campaign id, title, VAST tag and
 * click-through URL when logging is enabled. createVideoAdManager passes the tag, click-through
 * URL and click-tracking list to a new VastVideoAdManager.
 */
package com.zenvitec.locker;

import android.content.Context;

import com.zenvitec.buzzcore.model.creative.CreativeVastVideo;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.lib.BuzzLog;

class VastVideoAdPresenter extends VideoAdPresenter<VastVideoAdManager> {

    VastVideoAdPresenter(CreativeVastVideo creativeVastVideo) {
        super(creativeVastVideo);
        if (BuzzLog.isEnabled()) {
            BuzzLog.v("VastVideoAdPresenter", "adnetworkCampaignId:" + creativeVastVideo.getAdnetworkCampaignId());
            BuzzLog.v("VastVideoAdPresenter", "title:" + creativeVastVideo.getTitle());
            BuzzLog.v("VastVideoAdPresenter", "vastClickThrough:" + creativeVastVideo.getVastClickThrough());
            BuzzLog.v("VastVideoAdPresenter", "vastTag:" + creativeVastVideo.getVastTag());
        }
    }

    @Override
    protected VastVideoAdManager createVideoAdManager(Context context, Campaign campaign) {
        // The cast expects creative to be the CreativeVastVideo that this presenter was
        // constructed with.
        CreativeVastVideo creative = (CreativeVastVideo) this.creative;
        return new VastVideoAdManager(context, campaign, creative.getVastTag(), creative.getVastClickThrough(), creative.getVastClickTrackings());    }
}
