/*
 * Gathers the contracts shared by adapters, presenters and ad views: request metadata, presenter
 * binding, request events, a native ad lifecycle, and the container and layout views an ad binds
 * to.
 */
package com.zenvitec.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.presenter.BasePresenter;

import java.util.List;

public class NativeAdTypes {

    public interface AdMetadata {
        /**
         * Shared no-op metadata: zero delay, an empty session id, and processUrl returns the URL
         * it was given.
         */
        public static final AdMetadata EMPTY = new AdMetadata() {
            @Override
            public long getDelay() {
                return 0;
            }

            @Override
            public String getSessionId() {
                return "";
            }

            @Override
            public String processUrl(String url, BasePresenter basePresenter) {
                return url;
            }
        };

        long getDelay();

        String getSessionId();

        /**
         * Receives the presenter that owns the URL along with the URL.
         */
        String processUrl(String url, BasePresenter basePresenter);
    }

    /**
     * A campaign's presenter as the ad views use it: bind to the shown view and unbind, open the
     * AdChoices page, resume once shown.
     */
    public interface AdPresenter {
        void openAdchoicePage(Context context);

        void resume();

        Adchoice getAdChoice();

        void unbind();

        void bind(AdContainer adContainer) throws WrappedException;
    }

    /**
     * Callback for a request; InterstitialAdapter maps onStart to request start, onSuccess to load
     * success and onFail to load failure.
     */
    public interface AdEventListener {
        void onSuccess();

        void onFail();

        void onStart();
    }

    /**
     * A native ad as an object that is attached to a Context, loaded, registered on a container
     * view and destroyed; registerView can throw WrappedException.
     */
    public interface NativeAd2 {
        void attach(Context context);

        void destroy();

        Adchoice getAdChoice();

        void load();

        void registerView(AdContainer adContainer) throws WrappedException;
    }

    /**
     * Adds no methods to AdContainer; it only gives the type a separate name.
     */
    public interface AdContainerBinder extends AdContainer {
    }

    /**
     * The least a view must supply for an ad to bind to it: the root ViewGroup, the views that
     * take clicks, and a setter for the impression tracker duration in milliseconds.
     */
    public interface AdContainer {
        List<View> getClickableViews();

        ViewGroup getViewGroup();

        void setImpressionTrackerDuration(long millis);
    }

    /**
     * Extends the container with one getter per native-ad element, from the title and icon through
     * the cover media to the regulation and disclaimer views.
     */
    public interface AdLayout extends AdContainer {
        View getCallToActionView();

        View getCoverImageView();

        View getCoverMediaView();

        View getDescriptionView();

        View getDisclaimerView();

        View getIconImageView();

        View getRegulationView();

        View getSponsoredView();

        View getTitleView();
    }
}
