/*
 * Base for ad presenters that ties a campaign's creative to a container and drives its render,
 * impression and click tracking. requestRender asks the subclass's checkRenderable to verify the
 * creative. The first success runs fillTrackingParams and moves the state from INIT to FILL; the
 * first failure fires the fail trackers, sets NO_FILL and destroys the presenter. bind accepts a
 * container only in FILL; destroy sets DESTROYED and detaches. An impression fires after resume()
 * and, when the core is initialized, after markShown() too; impressions and clicks send the
 * campaign's tracker URLs through the macro processor.
 */
package com.zenvitec.core.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.request.UserRepository;
import com.zenvitec.core.BuzzCore;
import com.zenvitec.core.nativead.NativeAdTypes.AdContainer;
import com.zenvitec.core.nativead.NativeAdTypes.AdEventListener;
import com.zenvitec.core.nativead.NativeAdTypes.AdMetadata;
import com.zenvitec.core.nativead.NativeAdTypes.AdPresenter;
import com.zenvitec.core.exception.WrappedException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.Adchoice;
import com.zenvitec.core.model.object.BuzzAd;
import com.zenvitec.core.model.object.Campaign;
import com.zenvitec.core.model.object.Creative;
import com.zenvitec.core.util.HashUtils;
import com.zenvitec.core.util.StringUtils2;

import java.util.Collection;
import java.util.List;

/**
 * Campaign object keeps the content of ad (image, description, title, etc.)
 * Presenter object connects Campaign object to a View (e.g. WebView)
 */
public abstract class BasePresenter<T extends Creative> implements AdPresenter {
    /**
     * Sends tracker requests; their results are only logged.
     */
    private final UserRepository trackingClient;
    /**
     * Epoch ms after which the ad is stale. It is Long.MAX_VALUE for campaigns that aren't BuzzAd,
     * so those never expire.
     */
    final protected long expiryTime;
    /**
     * Set by the first onSuccess or onFail of a render request; any later result from the same
     * checkRenderable is ignored.
     */
    private boolean callbackDone = false;
    protected Context context;

    protected T creative;

    protected Campaign campaign;

    protected AdContainer attachedView;

    private Listener listener;
    protected Handler mainHandler;

    /**
     * Never null, because setMacroProcessor replaces null with AdMetadata.EMPTY. It rewrites
     * tracker and click URLs and supplies the impression delay and session id.
     */
    protected AdMetadata macroProcessor = AdMetadata.EMPTY;
    protected Adchoice adchoice;

    /**
     * Time of the last handled click in ms, used to drop a repeat click that comes within one
     * second.
     */
    long lastClickTime = 0;
    boolean clickHandled;
    /**
     * Once true, onPostImpression sends no more impression trackers and doesn't notify the
     * listener again.
     */
    boolean impressionTracked;

    /**
     * Both flags must be true for an impression, except when the core isn't initialized; then
     * resumed alone is enough.
     */
    boolean shown = false;
    boolean resumed = false;

    public interface Listener {
        void onImpressed(BasePresenter presenter);
        void onClicked(BasePresenter presenter);
    }

    public enum State {
        INIT, FILL, NO_FILL, DESTROYED
    }

    /**
     * Moves from INIT to FILL or NO_FILL on the first render result, and to DESTROYED on
     * destroy(). Nothing here returns it to INIT, so requestRender succeeds only once.
     */
    State state = State.INIT;

    void markShown () {
        this.shown = true;
        maybeTriggerImpression();
    }

    public int getCampaignId() {
        return campaign.getId();
    }

    @Override
    public String toString() {
        return campaign.toString() + ',' + campaign.getCreative().toString();
    }

    private void maybeTriggerImpression () {
        if (!resumed) {
            return;
        }
        // Without an initialized core, shown isn't waited for; in every case onPostImpression
        // tracks at most once.
        if (!BuzzCore.isInitialized()) {
            onPostImpression();
        } else if (shown) {
            onPostImpression();
        }
    }

    public boolean isBuzzAd() {
        return campaign instanceof BuzzAd;
    }

    /**
     * For each URL: apply the macros, pair the result with the SHA-1 of the campaign id as a
     * string (id 42 hashes "42"), and send it asynchronously. A null or empty list sends nothing.
     */
    private void requestTrackers(List<String> urls) {
        if (Logger.isEnabled()) {
            Logger.debug(getLogTag(), "requestTrackers - " + urls);
        }
        if (null != urls && urls.size() != 0) {
            for (String url : urls) {
                String newUrl = macroProcessor.processUrl(url, this);
                String campaignIdHash = HashUtils.sha1(String.valueOf(campaign.getId()));

                UserRepository.Request2 params = new UserRepository.Request2(newUrl, campaignIdHash);

                trackingClient.requestTracker(params, new Callback<UserRepository.Result>() {
                    @Override
                    public void onSuccess(UserRepository.Result result) {
                        Logger.debug(getLogTag(), "requestTracking success");
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.debug(getLogTag(), "requestTracking failure");
                    }
                });
            }
        }
    }

    private boolean isClickHandled() {
        return clickHandled;
    }

    private boolean isImpressionHandled() {
        return impressionTracked;
    }

    private static final String TAG = "[PRESENTER:%s]";

    private String getLogTag() {
        return String.format(TAG, getPresenterName());
    }

    private void handleNoFill(AdEventListener eventListener) {
        requestTrackers(campaign.getFailTrackers());
        setState(State.NO_FILL);

        eventListener.onFail();
        // destroy also detaches any container, so a NO_FILL presenter can't stay bound.
        destroy();
    }

    public BasePresenter(Context context, Campaign campaign, Class<T> type, UserRepository trackingClient) {
        this.context = context;
        this.campaign = campaign;
        // Throws ClassCastException if the campaign's creative isn't of the presenter's type.
        this.creative = type.cast(campaign.getCreative());
        this.trackingClient = trackingClient;
        mainHandler = new Handler(Looper.getMainLooper());

        if (isBuzzAd()) {
            // The TTL is treated as seconds: a TTL of 3600 at time T gives T + 3,600,000 ms.
            this.expiryTime = System.currentTimeMillis() + campaign.getTtl() * 1000;
        } else {
            this.expiryTime = Long.MAX_VALUE;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Adchoice getAdChoice() {
        return adchoice;
    }

    public void onPause() {
        Logger.debug(getLogTag(), "handlePause:" + toString());
    }

    @Override
    public void resume() {
        markResumed();
    }

    public long getExpiryTime(){
        return this.expiryTime;
    }

    public State getState() {
        return state;
    }

    private void markResumed() {
        this.resumed = true;
        maybeTriggerImpression();
    }

    @Override
    public void unbind() {
        onDetached();
    }

    public void destroy() {
        Logger.debug(getLogTag(), "destroy:" + toString());
        setState(State.DESTROYED);
        onDetached();
    }

    @Override
    public final void bind(AdContainer adContainer) throws WrappedException{
        // A null container means unbind; a real one is accepted only after a successful render.
        if (adContainer == null) {
            onDetached();
        } else if (state == State.FILL) {
            onAttached(adContainer);
        } else {
            throw new IllegalStateException("Attach View Failed because of wrong campaign state. " +
                    "Expected FILL, but " + state.name());
        }
    }

    private void onFill(AdEventListener eventListener) {
        setState(State.FILL);
        eventListener.onSuccess();
    }

    protected abstract void checkRenderable(AdEventListener eventListener);

    public final void requestRender(AdEventListener eventListener) {
        if (state == State.INIT) {
            // Reset for each request so the wrapper below passes through only the first result.
            callbackDone = false;
            checkRenderable(new AdEventListener() {

                @Override
                public void onStart() {
                    if (callbackDone) {
                        return;
                    }
                    // onStart isn't latched, so it can be forwarded more than once before a result
                    // arrives.
                    eventListener.onStart();
                }

                @Override
                public void onSuccess() {
                    if (callbackDone) {
                        return;
                    }

                    callbackDone = true;

                    // Tracking params are filled before FILL is set and before the caller hears of
                    // success, so they are already in the campaign by then.
                    fillTrackingParams();
                    onFill(eventListener);
                }

                @Override
                public void onFail() {
                    if (callbackDone) {
                        return;
                    }

                    callbackDone = true;

                    handleNoFill(eventListener);
                }
            });
        } else {
            throw new IllegalStateException("Request Failed because of wrong campaign state. " +
                    "Expected INIT, but " + state.name());
        }
    }

    protected void onAttached(AdContainer adContainer) throws WrappedException {
        Logger.debug(getLogTag(), "onAttached:" + toString());
        this.attachedView = adContainer;
        adContainer.setImpressionTrackerDuration(macroProcessor.getDelay());
    }

    protected void onDetached() {
        Logger.debug(getLogTag(), "onDetached:" + toString());
        if (attachedView != null) {
            attachedView = null;
        }
    }

    protected void onPostClick(Context context) {
        Logger.debug(getLogTag(), "onPostClick");
        final long now = System.currentTimeMillis();
        // Debounce: after 1000 ms the handled flag is reset. E.g. a click at 5000 is handled and
        // recorded; one at 5600 is skipped (6000 < 5600 is false); one at 6200 is handled again.
        if (lastClickTime + 1000 < now) {
            setClickHandled(false);
        }
        if (!isClickHandled()) {
            requestTrackers(campaign.getClickTrackers());
            if (listener != null) {
                listener.onClicked(this);
            }
            setClickHandled(true);
            lastClickTime = now;
        }
    }

    protected void onPostImpression() {
        Logger.debug(getLogTag(), "onPostImpression");
        // Impression trackers and the listener fire only once per presenter.
        if (!isImpressionHandled()) {
            requestTrackers(campaign.getImpressionTrackers());
            if (listener != null) {
                listener.onImpressed(this);
            }
            setImpressionTracked(true);
        }
    }

    protected abstract String getPresenterName();

    protected abstract void fillTrackingParams();

    protected abstract List<String> getKeywords();

    /**
     * Checks if the ad contains the specified keywords.
     *
     * @param keywords specified keywords
     * @return return true if the ad contains one of the keywords, otherwise false
     */
    public boolean containsKeyword(Collection<String> keywords) {
        // Null or empty input never matches.
        if (null == keywords || keywords.size() == 0) {
            return false;
        }

        for (String adKeyword : this.getKeywords()) {
            if (StringUtils2.isEmpty(adKeyword)) {
                // Blank ad keywords are skipped, so they can't match.
                continue;
            }
            String adKeywordLower = adKeyword.toLowerCase();
            for (String keyword : keywords) {
                // Case-insensitive substring test: the ad keyword "Summer Sale" matches the input
                // "sale".
                if (adKeywordLower.contains(keyword.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void setMacroProcessor(AdMetadata macroProcessor) {
        this.macroProcessor = (null == macroProcessor) ? AdMetadata.EMPTY
                :  macroProcessor;
    }

    public void setClickHandled(boolean clickHandled) {
        this.clickHandled = clickHandled;
    }

    public void setImpressionTracked(boolean impressionTracked) {
        this.impressionTracked = impressionTracked;
    }

    private void setState(State state) {
        this.state = state;
    }
}
