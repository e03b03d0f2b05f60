/*
 * Turns one ad creative into a lock-screen item view and handles clicks on it; subclasses supply
 * the view, the click handling and whether a click can be handled. A subclass may store an image
 * loader in screenImageLoader while building its view, and onActivate later asks that loader to
 * display again. The no-fill and screen-turn-off listeners are injected through setters and
 * cleared by destroyItemView before the view is reused. The shared helpers build an optional
 * ad-choice icon, report a no-fill on the UI thread, and request or cancel a screen turn-off, each
 * doing nothing when its listener is null.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zenvitec.buzzcore.model.NofillListener;
import com.zenvitec.buzzcore.model.ScreenTurnOffEventListener;
import com.zenvitec.buzzcore.model.creative.Creative;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.lib.BuzzLog;

public abstract class CampaignPresenter<T extends Creative> {
    protected T creative;

    public CampaignPresenter(T creative) {
        this.creative = creative;

        // The getters and string concatenation run only when logging is enabled, so building the
        // presenter costs nothing extra otherwise.
        if (BuzzLog.isEnabled()) {
            BuzzLog.v("CampaignPresenter", "type:" + creative.getType());
            BuzzLog.v("CampaignPresenter", "adchoiceUrl:" + creative.getAdchoiceUrl());
            BuzzLog.v("CampaignPresenter", "cta:" + creative.getCallToAction());
            BuzzLog.v("CampaignPresenter", "landingType:" + creative.getLandingType());
            BuzzLog.v("CampaignPresenter", "clickUrl:" + creative.getClickUrl());
            BuzzLog.v("CampaignPresenter", "creativeString:" + creative.getCreativeString());
        }
    }

    protected NofillListener nofillListener;
    protected ScreenTurnOffEventListener screenTurnOffEventListener;
    /**
     * Set by a subclass inside getItemView; it stays null for presenters that never assign it, and
     * onActivate then skips the image display.
     */
    protected ScreenImageLoader screenImageLoader;

    abstract public View getItemView(Activity activity, final Campaign campaign, boolean isHighQuality);

    public abstract boolean canHandleClick();

    /**
     * 클릭에 대한 처리를 담당합니다.
     */
    abstract public void click(Activity activity, Campaign campaign, RollingSession session);

    /**
     * 각각의 포맷에 대한 노출에 대한 로그가 필요한 경우 override 해서 사용합니다.
     */
    public void impression() {

    }

    void prepare() {

    }

    /**
     * Returns null when the ad-choice URL is empty or the host configured no icon resource (0), so
     * callers must treat the icon as optional. Tapping the icon opens the ad-choice URL externally
     * with the campaign's preferred browser.
     */
    View createAdchoiceView(Activity activity, final Campaign campaign, final String adchoiceUrl) {
        if (StringUtils.isEmpty(adchoiceUrl)) {
            return null;
        }

        int imageResourceOnAdchoice = BuzzLocker.getInstance().getImageResourceOnAdchoice();
        if (imageResourceOnAdchoice == 0) {
            return null;
        }

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(imageResourceOnAdchoice);
        imageView.setBackgroundColor(Color.parseColor("#E3E4E4"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuzzLocker.getInstance().landingToExternal(adchoiceUrl, campaign.getPreferredBrowser());
            }
        });
        return imageView;
    }

    void notifyNoFill(Activity activity, final long campaignId) {
        if (null == nofillListener) {
            return;
        }
        // The listener is checked again inside the runnable because destroyItemView may null it
        // between posting and running.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nofillListener != null) {
                    nofillListener.onNoFill(campaignId);
                }
            }
        });
    }

    void cancelScreenTurnOff() {
        if (null != screenTurnOffEventListener) {
            screenTurnOffEventListener.cancel();
        }
    }

    /**
     * view가 재사용되기 전에 멤버변수들을 초기화합니다.
     */
    public void destroyItemView() {
        // Dropping these references stops a recycled view from displaying images or firing
        // callbacks for the campaign it showed before.
        screenImageLoader = null;
        nofillListener = null;
        screenTurnOffEventListener = null;
    }

    void requestScreenTurnOff() {
        if (screenTurnOffEventListener != null) {
            screenTurnOffEventListener.request();
        }
    }

    /**
     * item view가 보이는 시점에 호출
     */
    public void onActivate() {
        // Runs on every activation, so the image is requested again each time the item becomes
        // visible.
        BuzzLog.d(getClass().getSimpleName(), "onActivate");
        if (null != screenImageLoader) {
            screenImageLoader.displayImage();
        }
    }

    /**
     * item view가 안보이는 시점에 호출
     */
    public void onDeactivate(boolean viewDestroyed) {
        BuzzLog.d(getClass().getSimpleName(), "onDeactivate:" + viewDestroyed);
    }

    public void setNofillListener(NofillListener nofillListener) {
        this.nofillListener = nofillListener;
    }

    public void setScreenTurnOffEventListener(ScreenTurnOffEventListener screenTurnOffEventListener) {
        this.screenTurnOffEventListener = screenTurnOffEventListener;
    }
}
