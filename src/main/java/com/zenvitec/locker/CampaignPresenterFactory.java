/*
 * Picks the presenter subclass for a creative from its type and casts the creative to the matching
 * concrete class. HTML and JS creatives both go to WebPresenter. SDK creatives are passed on to a
 * separate factory that chooses the presenter itself.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.model.creative.CreativeBanner;
import com.zenvitec.buzzcore.model.creative.CreativeDirectVideo;
import com.zenvitec.buzzcore.model.creative.CreativeImage;
import com.zenvitec.buzzcore.model.creative.CreativeJS;
import com.zenvitec.buzzcore.model.creative.CreativeNative;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.model.creative.CreativeVastVideo;
import com.zenvitec.buzzcore.model.creative.CreativeWeb;
import com.zenvitec.lib.BuzzLog;

public class CampaignPresenterFactory {
    private static final String LOG_TAG = "CampaignPresenterFactory";
    public static CampaignPresenter create(Creative creative) {
        BuzzLog.d(LOG_TAG, "create CampaignPresenter for creative : " + creative.getType());

        switch (creative.getType()) {
            case BANNER_SDK:
                return new BannerPresenter((CreativeBanner) creative);
            case HTML:
                return new WebPresenter((CreativeWeb) creative);
            case JS:
                return new WebPresenter((CreativeJS) creative);
            case NATIVE:
                return new NativeAdPresenter((CreativeNative) creative);
            case SDK:
                return new SdkAdPresenterFactory().create((CreativeSdk) creative);
            case VAST:
                return new VastVideoAdPresenter((CreativeVastVideo) creative);
            case VIDEO:
                return new DirectVideoAdPresenter((CreativeDirectVideo) creative);
            // Every type not listed above, the image type included, falls through to
            // ImagePresenter. The cast throws ClassCastException if the creative is not a
            // CreativeImage.
            default:
                return new ImagePresenter((CreativeImage) creative);
        }
    }

}
