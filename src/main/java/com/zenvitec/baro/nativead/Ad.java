package com.zenvitec.baro.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenvitec.baro.AdType;
import com.zenvitec.core.presenter.BasePresenter;
import com.zenvitec.core.presenter.NativeAd2;

/**
 * Public interface for the NativeAds.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class Ad extends ExpiringQueue.Expirable {

    // The campaign is fixed for the life of the ad, and every getter reads through it.
    private final NativeAd2 campaign;
    private final AssetBinder assetBinder;

    Ad(NativeAd2 campaign, AssetBinder assetBinder) {
        this.campaign = campaign;
        this.assetBinder = assetBinder;
    }

    @Override
    long getExpirationTime() {
        // Expiry comes from the presenter and decides when the preload queue drops this ad.
        return getCampaignPresenter().getExpiryTime();
    }

    Drawable getMediaDrawable() {
        return campaign.getAdLogo();
    }

    View createView(Context context) {
        return campaign.createView(context);
    }

    AssetBinder getAssetBinder() {
        return assetBinder;
    }

    /**
     * Ad에 설정된 모든 이미 Destroy시킨다.
     * 아이콘 이미지, 커버 이미지, 타이틀 등의 모든 정보를 Destroy
     */
    public void destroy() {
        getCampaignPresenter().destroy();
    }

    /**
     * Present native ad or fullscreen ad.
     *
     * @return AdType.FULLSCREEN if is fullscreen ad, else AdType.NATIVE.
     * @see AdType
     */
    public AdType getAdType() {
        // Fallback campaigns are reported as FULLSCREEN. All others are NATIVE.
        return campaign.isFallback() ? AdType.FULLSCREEN : AdType.NATIVE;
    }

    /**
     * Retrieve string for call-to-action button text.
     *
     * @return string for call-to-action button text.
     */
    public String getCallToAction() {
        return campaign.getCallToAction();
    }

    /**
     * @return the campaign associated with this NativeAd
     */
    public BasePresenter getCampaignPresenter() {
        return campaign.getPresenter();
    }

    /**
     * Returns description text.
     *
     * @return the text-string for Description.
     */
    public String getDescription() {
        return campaign.getDescription();
    }

    /**
     * Returns the disclaimer text.
     * See {@link #getRegulationText()}
     *
     * @return the badge text.
     */
    public String getDisclaimerText() {
        // The disclaimer is the campaign's badge text.
        return campaign.getBadgeText();
    }

    /**
     * Returns drawable object for advertiser's icon.
     *
     * @return the icon Drawable object.
     */
    public Drawable getIconDrawable() {
        // Creates a new icon drawable on each call instead of returning a cached one.
        return campaign.createIcon();
    }

    /**
     * Returns the icon image url.
     *
     * @return the image url.
     */
    public String getIconUrl() {
        return campaign.getIconUrl();
    }

    /**
     * Returns the ad's main image url
     *
     * @return the image url.
     */
    public String getImageUrl() {
        return campaign.getMainImageUrl();
    }

    /**
     * Returns subtitle text
     *
     * @return advertisement subtitle.
     */
    public String getRegulationText() {
        // The regulation text is the campaign's subtitle.
        return campaign.getSubtitle();
    }

    /**
     * Returns title text.
     *
     * @return the text-string for the Title.
     */
    public String getTitle() {
        return campaign.getTitle();
    }

    /**
     * Mark ad as being displayed.
     */
    public void impression() {
        // Marks the impression by hand. NativeAd's presenter listener reacts to it by removing
        // same-campaign ads from its queue.
        campaign.onImpression();
    }
}
