package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.view.View;
import android.view.ViewGroup;

/**
 * A native ad of one ad network: loaded once, its assets read, bound to a view for clicks and
 * impressions, then released with onFinish.
 */
public interface NativeSdkInterface {
    interface OnLoadedListener {
        /**
         * Loaded; also called for a no-fill, where canDisplay stays false.
         */
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /**
     * Gets the clicks the network ad reports, so the caller can count them.
     */
    interface ClickTrackerDelegator {
        void invoke();
    }

    void load(OnLoadedListener listener);

    /**
     * Registers the view showing the ad; true when the network takes the view's touches itself.
     */
    boolean registerView(ViewGroup containerView);

    void unregisterView();

    void click();

    void impression();

    void onFinish();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getCoverUrl();

    String getCallToAction();

    String getCallToActionTextColor();

    String getBackgroundColor();

    int getSponsoredIconResourceId();

    View getAdchoiceView();

    String getAdchoiceUrl();
}
