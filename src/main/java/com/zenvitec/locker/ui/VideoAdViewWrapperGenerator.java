/*
 * Factory contract that creates the video ad view wrapper for a video creative and its video ad
 * manager.
 */
package com.zenvitec.locker.ui;

import android.content.Context;

import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.locker.VideoAdManager;

public interface VideoAdViewWrapperGenerator {
    public VideoAdViewWrapper makeVideoAdViewWrapper(Context context, CreativeVideo creative, VideoAdManager videoAdManager);
}
