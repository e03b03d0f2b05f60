/*
 * Base RecyclerView adapter for native ad rows. Subclasses must supply binding through the
 * renderer overload, because the positional bind here does nothing and the item count is zero.
 * setNativeAd wires a NativeAdView's CTA and media children to an ad, then registers a listener
 * that rebinds the CTA when the ad is clicked or participated in.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter;
import com.zenvitec.buzzad.benefit.presentation.media.CtaView;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

public abstract class SdkAdsAdapter<T extends SdkAdsAdapter.NativeAdViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * The view must contain children with the ids ctaView and mediaView of types CtaView and
     * MediaView, otherwise the casts throw ClassCastException. The CTA is bound once up front so
     * it shows the ad's state before any event.
     */
    public void setNativeAd(NativeAdView nativeAdView, NativeAd nativeAd) {
        CtaPresenter ctaPresenter = new CtaPresenter((CtaView) nativeAdView.findViewById(R.id.ctaView));
        ctaPresenter.bind(nativeAd);

        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.mediaView));
        nativeAdView.setNativeAd(nativeAd);
        // The listener captures this ctaPresenter, so later events rebind the same CTA view with
        // the ad passed to the callback. Impression and reward callbacks are left empty and change
        // nothing on screen.
        nativeAdView.addOnNativeAdEventListener(new NativeAdView.OnNativeAdEventListener() {
            @Override
            public void onImpressed(NativeAdView nativeAdView, NativeAd nativeAd) {

            }

            @Override
            public void onClicked(NativeAdView nativeAdView, NativeAd nativeAd) {
                ctaPresenter.bind(nativeAd);
            }

            @Override
            public void onParticipated(NativeAdView nativeAdView, NativeAd nativeAd) {
                ctaPresenter.bind(nativeAd);
            }

            @Override
            public void onRewardRequested(NativeAdView nativeAdView, NativeAd nativeAd) {

            }

            @Override
            public void onRewarded(NativeAdView nativeAdView, NativeAd nativeAd, RewardResult rewardResult) {

            }
        });
    }

    /**
     * This positional bind does nothing. Rows are bound through the renderer overload below, which
     * subclasses must implement.
     */
    @Override
    @Deprecated
    public void onBindViewHolder(@NonNull T holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With zero items RecyclerView never creates or binds rows, so a subclass must override
        // this to display anything.
        return 0;
    }

    public abstract void onBindViewHolder(@NonNull NativeAdViewHolder holder, SdkRenderer renderer);

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdViewHolder(@NonNull NativeAdView nativeAdView) {
            super(nativeAdView);
        }
    }
}
