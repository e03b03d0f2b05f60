/*
 * Loads one banner ad for a placement and hands it to the view. loadAd builds an AdLoader from
 * per-placement preferences, a BannerConfig for the chosen size and a fresh loader callback. The
 * first filled ad is unwrapped to its optimizer presenter, wired to forward impressions and
 * clicks, and passed to view.setAd. Load results and errors reach the listener as runnables posted
 * to the handler, while impressions and clicks are forwarded directly on the calling thread.
 */
package com.zenvitec.baro.bannerad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.baro.AdType;
import com.zenvitec.baro.BuzzAdError;
import com.zenvitec.baro.BuzzPreferences;
import com.zenvitec.baro.common.AdFilter;
import com.zenvitec.baro.common.AdLoader;
import com.zenvitec.core.AdSize2;
import com.zenvitec.core.adapter.AdAdapter;
import com.zenvitec.core.adapter.OptimizerAdapter;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.banner.BannerConfig;
import com.zenvitec.core.presenter.BasePresenter;

import java.util.EnumSet;

public class BannerAdPresenter implements BannerAdContract.Presenter {
    private final String placementId;
    private final BannerSize bannerSize;
    private final EnumSet<AdType> adTypes;
    private final AdFilter adFilter = null;
    /**
     * Runs every load-result and error notification; Builder creates it on the main looper, so
     * those listener calls happen on the main thread.
     */
    private final Handler handler;

    private final BannerAdContract.View view;
    private AdLoader adLoader;
    private BannerAdListener listener;

    BannerAdPresenter(
            BannerAdContract.View view,
            String placementId,
            BannerSize bannerSize,
            Handler handler
    ) {
        this.view = view;
        this.placementId = placementId;
        this.bannerSize = bannerSize;
        this.handler = handler;

        this.adTypes = EnumSet.of(AdType.BANNER);
    }

    private void notifyNoFill() {
        Logger.debug("BannerAdPresenter", "invokeNoFill()");

        // A zero delay still defers the call until the looper picks it up, so the listener never
        // runs inside the loader's callback; the listener field is read when the runnable runs, so
        // whichever listener is set at that moment is used.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(BuzzAdError.NOFILL);
                }
            }
        }, 0);
    }

    private void requestAd(Context context) {
        // A loadAd while the previous loader is still loading is ignored rather than starting a
        // parallel request; once loading has ended, a new AdLoader replaces the old one.
        if (adLoader != null && adLoader.isLoading()) {
            Logger.debug("BannerAdPresenter", "There is an ad loading task running");
            return;
        }

        // createAdConfig runs here, so a presenter built without a banner size throws
        // NullPointerException from the switch on a null enum before anything is loaded.
        adLoader = new AdLoader(
                context,
                placementId,
                getPreferences(),
                createLoaderInterface(),
                adTypes,
                createAdConfig(),
                null,
                false,
                adFilter
        );
        adLoader.load(1);
    }

    private void notifyInternalError(final Throwable throwable) {
        Logger.debug("BannerAdPresenter", "invokeInternalError()");
        Logger.logException(throwable);

        // The throwable is logged at once and attached to the error the listener receives when the
        // runnable runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    BuzzAdError error = BuzzAdError.INTERNAL_ERROR;
                    error.exception = throwable;
                    listener.onError(error);
                }
            }
        }, 0);
    }

    private void notifyNetworkError() {
        Logger.debug("BannerAdPresenter", "invokeNetworkError()");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(BuzzAdError.NETWORK_ERROR);
                }
            }
        }, 0);
    }

    private void notifyAdLoaded() {
        Logger.debug("BannerAdPresenter", "invokeAdsLoaded()");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onAdLoaded();
                }
            }
        }, 0);
    }

    private SharedPreferences getPreferences() {
        // Preferences are keyed by ad type and placement id, so each placement keeps its own
        // stored state.
        return BuzzPreferences.getInstance(AdType.BANNER + "_" + this.placementId);
    }

    /**
     * Impressions and clicks bypass the handler and are dropped while no listener is set.
     */
    private BasePresenter.Listener createImpressionListener() {
        return new BasePresenter.Listener() {
            @Override
            public void onImpressed(BasePresenter presenter) {
                Logger.debug("BannerAdPresenter", "onImpression()");
                if (listener != null) {
                    listener.onImpressed();
                }
            }

            @Override
            public void onClicked(BasePresenter presenter) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
    }

    private BannerConfig createAdConfig() {
        AdSize2 size;
        switch (bannerSize) {
            case BANNER:
                size = AdSize2.BANNER;
                break;
            case LARGE_BANNER:
                size = AdSize2.LARGE_BANNER;
                break;
            case MEDIUM_RECTANGLE:
                size = AdSize2.MEDIUM_RECTANGLE;
                break;
            // Guards against any BannerSize value that has no AdSize2 mapping.
            default:
                throw new IllegalStateException("Invalid BannerSize");
        }
        return new BannerConfig(size);
    }

    private AdLoader.AdLoaderInterface createLoaderInterface() {
        return new AdLoader.AdLoaderInterface() {
            // One flag per loader, since each request creates a new callback; it flips only after
            // the view has accepted the ad.
            boolean filled = false;

            @Override
            public boolean isMoreAdNeeded() {
                // After the first successful fill the loader is told that no more ads are needed.
                return !filled;
            }

            @Override
            public void onException(Throwable throwable) {
                notifyInternalError(throwable);
            }

            @Override
            public void onFill(AdAdapter adAdapter) {
                try {
                    // The adapter must be an OptimizerAdapter; any other type throws
                    // ClassCastException, which is caught below.
                    BasePresenter optimizer = ((OptimizerAdapter)adAdapter).getOptimizer();
                    // The impression listener is attached before the view binds the presenter, so
                    // events raised during or after binding are forwarded.
                    optimizer.setListener(createImpressionListener());
                    view.setAd(optimizer);
                    filled = true;
                    notifyAdLoaded();
                } catch (Exception e) {
                    Logger.logExceptionWithMessage("BannerAdPresenter", "onFillError", e);
                    notifyNoFill();
                }
            }

            @Override
            public void onNetworkError() {
                notifyNetworkError();
            }

            @Override
            public void onNoFill() {
                notifyNoFill();
            }
        };
    }

    @Override
    public void loadAd(Context context) {
        Logger.debug("BannerAdPresenter", "loadAd()");
        requestAd(context);
    }

    @Override
    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    static class Builder {
        private final BannerAdContract.View view;

        private String placementId;
        private BannerSize bannerSize;
        private BannerAdListener listener;

        Builder(Context context, BannerAdContract.View view) {
            this.view = view;
        }

        BannerAdContract.Presenter build() {
            // Each build creates a new presenter and a new main-looper handler and applies the
            // stored listener, so a later setListener on this builder does not reach a presenter
            // that is already built.
            Handler handler = new Handler(Looper.getMainLooper());
            BannerAdContract.Presenter presenter = new BannerAdPresenter(this.view, this.placementId, this.bannerSize, handler);

            presenter.setAdListener(listener);
            return presenter;
        }

        Builder setListener(BannerAdListener listener) {
            this.listener = listener;
            return this;
        }

        Builder setBannerSize(BannerSize bannerSize) {
            this.bannerSize = bannerSize;
            return this;
        }

        Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }
    }
}
