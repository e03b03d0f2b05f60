/*
 * Serves native ads for one placement and delivers them to a NativeAdListener on the main thread.
 * loadAd either starts an AdLoader directly or, with preload on, draws from an ExpiringQueue of Ad
 * objects that the loader keeps topped up. Calls made while that queue is empty are counted in
 * pendingRequests and answered when an ad is added or no fill is reported. Loader results arrive
 * through the object built by createLoaderListener, which wraps each filled presenter with
 * createAd; the presenter listener set there forwards impressions and clicks. destroy sets
 * destroyed and drops the listener, so later callbacks are skipped.
 */
package com.zenvitec.baro.nativead;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvitec.baro.AdType;
import com.zenvitec.baro.BuzzAdError;
import com.zenvitec.baro.BuzzPreferences;
import com.zenvitec.baro.BuzzSDKInternal;
import com.zenvitec.baro.common.AdFilter;
import com.zenvitec.baro.common.AdLoader;
import com.zenvitec.core.BuzzCore;
import com.zenvitec.core.adapter.AdAdapter;
import com.zenvitec.core.adapter.FallbackAdapter;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.network.NativeAdModel;
import com.zenvitec.core.presenter.BasePresenter;
import com.zenvitec.core.presenter.NativeAd2;
import com.zenvitec.core.presenter.NativePresenter;
import com.zenvitec.core.presenter.SdkPresenter;
import com.zenvitec.core.util.StringUtils2;
import com.zenvitec.core.view.ClickHelper;

import java.util.EnumSet;

/**
 * API for serving native ads, without any bind to any specific Views.
 * NativeAd Builder 객체를 이용하여 생성. 자세한 정보는 Docs 참조.
 * <p>
 * NativeAd example:
 * <pre>
 * {@code
 * public class TestActivity extends AppCompatActivity implements NativeAdListener {
 *     NativeAd mNativeAd;
 *
 *     @Override
 *     protected void onCreate(Bundle savedInstanceState) {
 *         super.onCreate(savedInstanceState);
 *         setContentView(R.layout.activity_test);
 *         mNativeAd = new NativeAd.Builder(this, "placement_id", this)
 *                 .setAssetBinder(new AssetBinder.Builder().setIconImageId(R.id.ad_image)
 *                         .setTitleId(R.id.ad_title).setCoverImageId(R.id.ad_big_image)
 *                         .setDescriptionId(R.id.ad_description)
 *                         .setCallToActionId(R.id.ad_call_to_action).build())
 *                 .build();
 *         mNativeAd.loadAd();
 *     }
 *
 *     @Override
 *     public void onAdLoaded(Ad ad) {
 *
 *     }
 *
 *     @Override
 *     public void onClick(Ad ad) {
 *
 *     }
 *
 *     @Override
 *     public void onImpressed(Ad ad) {
 *
 *     }
 *
 *     @Override
 *     public void onError(BuzzAdError error) {
 *
 *     }
 * }
 * }
 * </pre>
 **/
@SuppressWarnings({"WeakerAccess", "unused"})
public class NativeAd {

    // Filtered against the AssetBinder to build assetsKey. Every built AssetBinder maps each of
    // these keys, coverImage either directly or through coverMedia, even when the id is 0, so with
    // any binder assetsKey is title,description,coverImage,iconImage,cta.
    private static final String[] DEFAULT_ASSETS = {"title", "description", "coverImage", "iconImage", "cta"};

    private final Handler handler;
    private final Context context;
    private final String placementId;
    private final AssetBinder assetBinder;
    private final String assetsKey;
    // Null unless preload was requested; hasPreloadQueue tests this field.
    private final ExpiringQueue<Ad> preloadQueue;
    private final int batchSize;
    private AdLoader adLoader;
    private NativeAdListener adListener;
    // Null until setLocation; it is handed to each new AdLoader as its filter.
    private AdFilter location = null;
    private boolean destroyed;
    // Mutable, so enableAdType affects only loaders created after the call.
    private EnumSet<AdType> adTypes;
    private boolean parallelRequest = false;
    // Counts loadAd calls made while the preload queue was empty. Every read and write of it is
    // synchronized on this NativeAd.
    private int pendingRequests = 0;

    // Presenters that are neither NativePresenter nor SdkPresenter give null, and onFill then
    // drops them. The cast to NativeAd2 relies on both presenter kinds being NativeAd2. On an
    // impression, queued ads of the same campaign are removed before the listener is told.
    private Ad createAd(final BasePresenter basePresenter) {
        if (!(basePresenter instanceof NativePresenter) && !(basePresenter instanceof SdkPresenter)) {
            return null;
        }

        final Ad ad = new Ad((NativeAd2) basePresenter, assetBinder);
        basePresenter.setListener(new BasePresenter.Listener() {
            @Override
            public void onImpressed(BasePresenter basePresenter) {
                Logger.debug("NativeAd", "onImpression()");
                removeImpressedAd(ad);
                if (adListener != null) {
                    adListener.onImpressed(ad);
                }
            }

            @Override
            public void onClicked(BasePresenter basePresenter) {
                if (adListener != null) {
                    adListener.onClick(ad);
                }
            }
        });
        return ad;
    }

    /**
     * enable parallel request.
     */
    @Deprecated
    public void enableParallelRequest() {
        // Stored for the next AdLoader that requestAds creates.
        parallelRequest = true;
    }

    private void requestAds() {
        // A loader that is still running absorbs the call, so repeated requests during a load
        // start nothing new.
        if ((adLoader != null) && adLoader.isRunning()) {
            Logger.debug("NativeAd", "There is an ad loading task running");
            return;
        }

        // Each request gets a new loader and a new callback object, so per-loader state such as
        // lastAd starts fresh.
        adLoader = new AdLoader(context, placementId, getPreferences(), createLoaderListener(),
                adTypes, createAssetsParams(), assetsKey, parallelRequest, location);

        adLoader.load(batchSize);
    }

    private void invokeAdsLoaded(final Ad ad) {
        Logger.debug("NativeAd", "invokeAdsLoaded()");
        // Posting with zero delay to the main-looper handler moves the callback onto the main
        // thread after the current work. The callback is skipped when the listener is gone, or
        // when the instance is destroyed, has no context or its activity has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null && !isActivityAlive()) {
                    adListener.onAdLoaded(ad);
                }
            }
        }, 0);
    }

    private void invokeInternalError(final Throwable exception) {
        Logger.debug("NativeAd", "invokeInternalError()");
        Logger.logException(exception);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null && !isActivityAlive()) {
                    // The same INTERNAL_ERROR constant is returned each time, carrying the most
                    // recently attached exception.
                    BuzzAdError error = BuzzAdError.INTERNAL_ERROR;
                    error.exception = exception;
                    adListener.onError(error);
                }
            }
        }, 0);
    }

    /**
     * Removes the queued native ads of the same campaign as the impressed ad.
     *
     * @param ad the impressed ad.
     */
    private void removeImpressedAd(final Ad ad) {
        // De-duplication applies only with preload and only to NativePresenter ads; SdkPresenter
        // ads are never removed here.
        if (!hasPreloadQueue()) {
            return;
        }

        if (!(ad.getCampaignPresenter() instanceof NativePresenter)) {
            return;
        }

        Logger.debug("NativeAd", "Remove native ads which are impressed. ID: " + ad.getCampaignPresenter().getCampaignId());
        // Matches queued ads whose NativePresenter has the same campaign id as the impressed ad,
        // so one campaign is not shown twice from the queue.
        preloadQueue.removeIfExpired(new ExpiringQueue.ElementFilter<Ad>() {
            @Override
            public boolean test(Ad element) {
                if (!(element.getCampaignPresenter() instanceof NativePresenter)) {
                    return false;
                } else {
                    return element.getCampaignPresenter().getCampaignId() == ad.getCampaignPresenter().getCampaignId();
                }
            }
        });
    }

    private boolean hasPreloadQueue() {
        return preloadQueue != null;
    }

    private void invokeNoFill() {
        Logger.debug("NativeAd", "invokeNoFill()");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null && !isActivityAlive()) {
                    adListener.onError(BuzzAdError.NOFILL);
                }
            }
        }, 0);
    }

    private void invokeNetworkError() {
        Logger.debug("NativeAd", "invokeNetworkError()");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adListener != null && !isActivityAlive()) {
                    adListener.onError(BuzzAdError.NETWORK_ERROR);
                }
            }
        }, 0);
    }

    // true when destroyed, without a context, or when the activity has finished
    private boolean isActivityAlive() {
        return destroyed || this.context == null || ClickHelper.isActivityFinished(this.context);
    }

    private AdLoader.AdLoaderInterface createLoaderListener() {
        return new AdLoader.AdLoaderInterface() {

            // Last ad wrapped by this loader's callbacks; it stays null until a fill with a
            // supported presenter arrives.
            Ad lastAd = null;

            @Override
            public boolean isMoreAdNeeded() {
                // Without preload this is true only until one ad is wrapped. With preload it is
                // also true while fewer than three ads are queued, e.g. two queued and one wrapped
                // still asks for more.
                return (hasPreloadQueue() && preloadQueue.size() < 3) || (lastAd == null);
            }

            @Override
            public void onException(Throwable exception) {
                invokeInternalError(exception);
            }

            @Override
            public void onFill(AdAdapter ad) {
                // Assumes every fill is a FallbackAdapter, whose optimizer supplies the presenter
                // to wrap; any other adapter throws ClassCastException.
                FallbackAdapter adapter = (FallbackAdapter) ad;
                lastAd = createAd(adapter.getOptimizer());

                if (lastAd == null) {
                    return;
                }

                // With preload, the ad goes into the queue, whose onAdded callback serves any
                // waiting request; without preload, it is delivered at once.
                if (hasPreloadQueue()) {
                    preloadQueue.add(lastAd);
                } else {
                    invokeAdsLoaded(lastAd);
                }
            }

            @Override
            public void onNetworkError() {
                invokeNetworkError();
            }

            @Override
            public void onNoFill() {
                // Without preload, each no-fill is reported directly. With preload, it is reported
                // only when the queue is empty, once per pending request, e.g. two pending loadAd
                // calls give two NOFILL errors and the count drops to 0.
                if (!hasPreloadQueue()) {
                    invokeNoFill();
                } else if (preloadQueue.size() == 0) {
                    synchronized (NativeAd.this) {
                        while (pendingRequests > 0) {
                            invokeNoFill();
                            pendingRequests--;
                        }
                    }
                }
            }
        };
    }

    private NativeAdModel createAssetsParams() {
        // True only when a binder is set and its cover media id is non-zero.
        boolean useCovermedia = (assetBinder != null) && (assetBinder.getCoverMediaId() != 0);
        return new NativeAdModel(useCovermedia);
    }

    private SharedPreferences getPreferences() {
        return BuzzPreferences.getInstance(AdType.NATIVE + "_" + this.placementId);
    }

    /**
     * Releases any resources associated with the NativeAd. Once a NativeAd has been destroyed, it
     * should no longer be used.
     */
    public void destroy() {
        // No callback fires after this, because each invoke method and the presenter listener
        // check destroyed or the listener. The loader is only dereferenced here, and nothing is
        // called on it.
        destroyed = true;
        adListener = null;
        if (adLoader != null) {
            adLoader = null;
        }
    }

    /**
     * Add ad type which NativeAd should serve. By default, only {@code AdType#NATIVE} ads will be
     * available.
     *
     * @param adType Fullscreen ad
     * @see AdType
     */
    public void enableAdType(AdType adType) {
        // Adding a type already present has no effect, since adTypes is an EnumSet.
        adTypes.add(adType);
    }

    /**
     * Enables manual impression.
     *
     * @see NativeAdListener#onImpressed(Ad)
     */
    public void enableManualImpression() {
        BuzzCore.setInitialized(true);
    }

    /**
     * Initiate the loading of NativeAd.
     */
    public void loadAd() {
        // Throws IllegalStateException when no listener is set, e.g. after the deprecated
        // constructors without setAdListener.
        if (adListener == null) {
            throw new IllegalStateException("adListener should not be null");
        }

        if (hasPreloadQueue()) {
            Logger.debug("NativeAd", "PreloadedQueue Size: " + preloadQueue.size());
            // With an empty queue, the call is parked in pendingRequests, then a request is made
            // below because the size is not above 1.
            if (preloadQueue.size() == 0) {
                synchronized (NativeAd.this) {
                    pendingRequests++;
                }
            } else {
                // With ads queued, one is handed out, or NOFILL is sent when none is ready.
                Ad ad = preloadQueue.pollReady();
                if (ad != null) {
                    invokeAdsLoaded(ad);
                } else {
                    invokeNoFill();
                }
            }
            // The queue is refilled only once it is down to one ad or none. For example, with
            // three queued, a poll that removes one leaves two, and the method returns without a
            // new request.
            if (preloadQueue.size() > 1) {
                return;
            }
        }
        this.requestAds();
    }

    /**
     * @param adListener the listener that listens to the ad's lifecycle.
     * @deprecated use {@link NativeAdListener} and the corresponding {@link Builder} instead.
     */
    @Deprecated
    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * API for overriding native ad target location
     *
     * @param latitude  double
     * @param longitude double
     * @see AdFilter
     */
    public void setLocation(double latitude, double longitude) {
        this.location = new AdFilter(latitude, longitude);
    }

    /**
     * @deprecated use {@link Builder} instead.
     */
    @Deprecated
    public NativeAd(Context context, String placementId) {
        this(context, placementId, false);
    }

    /**
     * @deprecated use {@link Builder} instead.
     */
    @Deprecated
    public NativeAd(Context context, String placementId, boolean useMediation) {
        // useMediation is passed in the preload position, so true here turns on the preload queue.
        // No listener or binder is set.
        this(context, placementId, null, null, useMediation, false);
    }

    /**
     * A builder to construct {@link NativeAd} instance.
     */
    public static class Builder {
        final Context context;
        final String placementId;
        final NativeAdListener adListener;
        AssetBinder assetBinder;
        boolean preload;
        boolean parallelRequest;

        /**
         * Preload and parallel requests start disabled.
         */
        public Builder(Context context, String placementId, NativeAdListener adListener) {
            this.context = context;
            this.placementId = placementId;
            this.adListener = adListener;
            this.preload = false;
            this.parallelRequest = false;
        }

        /**
         * Fails with IllegalArgumentException when the placementId is empty, because the
         * constructor checks it.
         */
        public NativeAd build() {
            return new NativeAd(this.context, this.placementId, this.adListener, this.assetBinder,
                    this.preload, this.parallelRequest);
        }

        /**
         * Has no effect.
         */
        @Deprecated
        public Builder enableLoggingMediation() {
            return this;
        }

        /**
         * Enables parallel request.
         *
         * @return current builder
         */
        public Builder enableParallelRequest() {
            this.parallelRequest = true;
            return this;
        }

        /**
         * Enable native ad preload.
         * Loaded ads are kept in a queue and handed out on later loads.
         *
         * @return current builder
         */
        public Builder enablePreload() {
            this.preload = true;
            return this;
        }

        /**
         * Bind the asset ids for the NativeAd.
         *
         * @param assetBinder the asset bind.
         * @return current builder
         */
        public Builder setAssetBinder(AssetBinder assetBinder) {
            this.assetBinder = assetBinder;
            return this;
        }
    }

    private NativeAd(Context context, String placementId, NativeAdListener adListener, AssetBinder assetBinder, boolean preload, boolean parallelRequest) {
        if (StringUtils2.isEmpty(placementId)) {
            throw new IllegalArgumentException("PlacementId should not be null");
        }

        BuzzSDKInternal.init(context);

        // Bound to the main looper, so listener callbacks run on the main thread whatever thread
        // the loader uses.
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.placementId = placementId;
        this.adListener = adListener;
        this.assetBinder = assetBinder;
        // Null without a binder, and then the loader receives no assets key.
        this.assetsKey = (assetBinder == null) ? null : TextUtils.join(",", assetBinder.filterAssets(NativeAd.DEFAULT_ASSETS));
        this.parallelRequest = parallelRequest;
        this.destroyed = false;

        this.adTypes = EnumSet.of(AdType.NATIVE);
        this.preloadQueue = preload ? new ExpiringQueue<Ad>(new ExpiringQueue.QueueListener() {
            @Override
            public void onAdded() {
                // Takes the same lock as loadAd, so an added ad answers at most one waiting
                // request per addition.
                synchronized (NativeAd.this) {
                    if (pendingRequests > 0) {
                        invokeAdsLoaded(preloadQueue.pollReady());
                        pendingRequests--;
                    }
                }
            }

            @Override
            public void onRemoved() {
                // Triggers a new request whenever removals leave one ad or none; requestAds
                // ignores it while a loader is still running.
                if (preloadQueue.size() <= 1) {
                    NativeAd.this.requestAds();
                }
            }
        }) : null;
        // With preload each load asks for 3 ads, to fill the queue; without it, 2.
        this.batchSize = preload ? 3 : 2;
    }

}
