package com.zenvitec.buzzad.benefit.presentation.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.models.Event;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The view of one native ad. It reports the impression once it is shown, and a click on any of
 * its clickable views: the click is tracked, a click reward is asked for, and the landing page is
 * opened through the SDK's launcher; a landing that lasts long enough asks for the landing reward.
 */
public class NativeAdView extends FrameLayout {

    public interface OnNativeAdEventListener {
        void onImpressed(NativeAdView nativeAdView, NativeAd nativeAd);

        void onClicked(NativeAdView nativeAdView, NativeAd nativeAd);

        void onRewardRequested(NativeAdView nativeAdView, NativeAd nativeAd);

        void onRewarded(NativeAdView nativeAdView, NativeAd nativeAd, @Nullable RewardResult rewardResult);

        void onParticipated(NativeAdView nativeAdView, NativeAd nativeAd);
    }

    private final List<OnNativeAdEventListener> listeners = new ArrayList<>();
    private final List<View> clickableViews = new ArrayList<>();
    private NativeAd nativeAd;
    private MediaView mediaView;
    private boolean impressed;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setClickableViews(Collection<View> views) {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
        for (View view : views) {
            if (view == null) {
                continue;
            }
            clickableViews.add(view);
            view.setOnClickListener(v -> performAdClick());
        }
    }

    public void addOnNativeAdEventListener(OnNativeAdEventListener listener) {
        listeners.add(listener);
    }

    public void removeOnNativeAdEventListener(OnNativeAdEventListener listener) {
        listeners.remove(listener);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.impressed = false;
        if (isAttachedToWindow()) {
            impress();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impress();
    }

    private CampaignInteractor createInteractor() {
        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();
        return new CampaignInteractor(getContext(), core.getCampaignEventDispatcher(),
                BuzzAdBenefitBase.getInstance().getLauncher());
    }

    private void impress() {
        if (nativeAd == null || impressed) {
            return;
        }
        impressed = true;
        nativeAd.setImpressed(true);
        createInteractor().trackImpression(nativeAd);
        for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onImpressed(this, nativeAd);
        }
    }

    /** What a click on a clickable view does. */
    public void performAdClick() {
        final NativeAd ad = nativeAd;
        if (ad == null) {
            return;
        }
        final CampaignInteractor interactor = createInteractor();
        interactor.click(ad, () -> {
            for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onClicked(this, ad);
            }
        });
        requestReward(interactor, ad, Event.Type.CLICKED);
        String url = interactor.buildClickUrl(ad);
        if (url == null) {
            return;
        }
        interactor.open(url, ad, new Launcher.LauncherEventListener() {
            @Override
            public void onLandingFailed(Launcher launcher, LaunchInfo launchInfo, Launcher.Status status) {
            }

            @Override
            public void onLandingSucceeded(Launcher launcher, LaunchInfo launchInfo) {
                requestReward(interactor, ad, Event.Type.LANDING);
            }

            @Override
            public void onOtherAppLaunched(Launcher launcher, LaunchInfo launchInfo) {
            }
        }, null);
    }

    /** A click on an ad an SDK drew into this view: handled as a click on the view. */
    public void onSdkAdClicked() {
        performAdClick();
    }

    private void requestReward(CampaignInteractor interactor, final NativeAd ad, Event.Type type) {
        interactor.requestReward(ad, type, new CampaignInteractor.RewardCallback() {
            @Override
            public void onRewardRequested() {
                for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
                    listener.onRewardRequested(NativeAdView.this, ad);
                }
            }

            @Override
            public void onRewarded(RewardResult result) {
                for (OnNativeAdEventListener listener : new ArrayList<>(listeners)) {
                    listener.onRewarded(NativeAdView.this, ad, result);
                    if (result == RewardResult.SUCCESS) {
                        listener.onParticipated(NativeAdView.this, ad);
                    }
                }
            }
        });
    }
}
