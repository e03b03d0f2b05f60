/*
 * Presents a direct video creative. The constructor logs its title and video URL when logging is
 * enabled, and createVideoAdManager builds a DirectVideoAdManager for that URL.
 */
package com.zenvitec.locker;

import android.content.Context;

import com.zenvitec.buzzcore.model.creative.CreativeDirectVideo;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.lib.BuzzLog;

class DirectVideoAdPresenter extends VideoAdPresenter<DirectVideoAdManager> {

    DirectVideoAdPresenter(CreativeDirectVideo creativeDirectVideo) {
        super(creativeDirectVideo);
        if (BuzzLog.isEnabled()) {
            BuzzLog.v("DirectVideoAdPresenter", "title:" + creativeDirectVideo.getTitle());
            BuzzLog.v("DirectVideoAdPresenter", "videoUrl:" + creativeDirectVideo.getVideoUrl());
        }
    }

    @Override
    protected DirectVideoAdManager createVideoAdManager(Context context, Campaign campaign) {
        // The cast expects creative to be the CreativeDirectVideo that this presenter was
        // constructed with.
        CreativeDirectVideo creative = (CreativeDirectVideo) this.creative;
        return new DirectVideoAdManager(context, campaign, creative.getVideoUrl());
    }
}
