package com.zenvitec.baro.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvitec.baro.AdType;
import com.zenvitec.baro.BuzzPreferences;
import com.zenvitec.baro.BuzzSDKInternal;
import com.zenvitec.baro.common.mediation.MediationManager;
import com.zenvitec.baro.common.mediation.MediationManagerImpl;
import com.zenvitec.baro.common.mediation.MediationResults;
import com.zenvitec.baro.log.callback.Callback;
import com.zenvitec.baro.log.request.AdRepository2;
import com.zenvitec.core.adapter.AdAdapter;
import com.zenvitec.core.adapter.AdAdapterFactory;
import com.zenvitec.core.exception.MessageException;
import com.zenvitec.core.log.Logger;
import com.zenvitec.core.model.AdModel;
import com.zenvitec.core.model.object.BuzzAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads ads for one placement: asks the ad server for up to count campaigns, makes an adapter
 * (presenter) for each, then lets the mediation fill them in the server's order (one after
 * another, or all at once with parallelRequest) until the listener needs no more ads.
 */
public class AdLoader {
    private static final String TAG = "AdLoader";

    public interface AdLoaderInterface {
        boolean isMoreAdNeeded();

        void onException(Throwable exception);

        void onFill(AdAdapter ad);

        void onNetworkError();

        void onNoFill();
    }

    private final Context context;
    private final String placementId;
    private final SharedPreferences preferences;
    private final AdLoaderInterface listener;
    private final EnumSet<AdType> adTypes;
    private final AdModel adModel;
    private final String assetsKey;
    private final boolean parallelRequest;
    private final AdFilter location;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final Executor BACKGROUND = Executors.newCachedThreadPool();

    private volatile boolean running;

    public AdLoader(Context context, String placementId, SharedPreferences preferences,
                    AdLoaderInterface listener, EnumSet<AdType> adTypes, AdModel adModel,
                    String assetsKey, boolean parallelRequest, AdFilter location) {
        this.context = context;
        this.placementId = placementId;
        this.preferences = preferences;
        this.listener = listener;
        this.adTypes = adTypes;
        this.adModel = adModel;
        this.assetsKey = assetsKey;
        this.parallelRequest = parallelRequest;
        this.location = location;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isLoading() {
        return running;
    }

    private String types() {
        List<String> names = new ArrayList<>();
        for (AdType type : adTypes) {
            names.add(type.name().toLowerCase(Locale.US));
        }
        return TextUtils.join(",", names);
    }

    /**
     * Requests up to count ads; the answer comes to the listener on the main thread.
     */
    public void load(int count) {
        running = true;
        preferences.edit().putLong(BuzzPreferences.KEY_SDK_LAST_REQUESTED_TIME, System.currentTimeMillis()).apply();
        String latitude = location == null ? null : String.valueOf(location.getLatitude());
        String longitude = location == null ? null : String.valueOf(location.getLongitude());
        final AdRepository2.Params2 params = new AdRepository2.Params2(placementId, latitude, longitude, types(), assetsKey, count);
        // The request params read device ids (the advertising id must not be read on the main
        // thread), so the request is built and sent on a background thread.
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request(params);
                } catch (final RuntimeException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            running = false;
                            listener.onException(e);
                        }
                    });
                }
            }
        });
    }

    private void request(AdRepository2.Params2 params) {
        AdRepository2 repository = BuzzSDKInternal.getInstance().getBaroProvider().getAdRepository();
        repository.loadAds(params,
                new Callback<AdRepository2.AdsResult>() {
                    @Override
                    public void onSuccess(final AdRepository2.AdsResult result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onAdsLoaded(result);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                running = false;
                                if (error instanceof IOException) {
                                    listener.onNetworkError();
                                } else {
                                    listener.onException(error);
                                }
                            }
                        });
                    }
                });
    }

    private void onAdsLoaded(AdRepository2.AdsResult result) {
        List<AdAdapter> adapters = new ArrayList<>();
        if (result.getAds() != null) {
            for (BuzzAd ad : result.getAds()) {
                try {
                    adapters.add(AdAdapterFactory.createAdapter(context, BuzzSDKInternal.getInstance().getBaroProvider(), ad, adModel));
                } catch (MessageException e) {
                    Logger.debug(TAG, "skipped campaign " + ad.getId() + ": " + e.getMessage());
                }
            }
        }
        if (adapters.isEmpty()) {
            running = false;
            listener.onNoFill();
            return;
        }
        Collection<String> filterWords = result.getMeta() == null ? null : result.getMeta().getFilteringWords();
        MediationManager mediation = new MediationManagerImpl(new MediationManager.MediationManagerInterface() {
            @Override
            public boolean isMoreAdNeeded() {
                return listener.isMoreAdNeeded();
            }

            @Override
            public void onStart() {
                Logger.debug(TAG, "mediation start");
            }

            @Override
            public void onFill(AdAdapter ad) {
                listener.onFill(ad);
            }

            @Override
            public void onNoFill() {
                listener.onNoFill();
            }

            @Override
            public void onEnd() {
                running = false;
            }
        }, new MediationResults());
        mediation.requestMediation(parallelRequest ? MediationManager.MediationType.PARALLEL
                : MediationManager.MediationType.SEQUENTIAL, adapters, filterWords);
    }
}
