package com.zenvitec.buzzad.benefit.presentation.feed.ad;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows native ads in a list: subclasses make the view holder and bind one ad into it. Used as a
 * list adapter over the ads given to {@link #setAds}, or by a feed that binds ads one by one. The
 * event listener set here is added to every bound {@link NativeAdView}.
 */
public abstract class AdsAdapter<T extends AdsAdapter.NativeAdViewHolder> extends RecyclerView.Adapter<T> {

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private final List<NativeAd> ads = new ArrayList<>();
    @Nullable
    private NativeAdView.OnNativeAdEventListener onNativeAdEventListener;

    public abstract void onBindViewHolder(@NonNull T holder, @NonNull NativeAd nativeAd);

    public void setOnNativeAdEventListener(@Nullable NativeAdView.OnNativeAdEventListener listener) {
        this.onNativeAdEventListener = listener;
    }

    public void setAds(@NonNull Collection<NativeAd> nativeAds) {
        ads.clear();
        ads.addAll(nativeAds);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        bind(holder, ads.get(position));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    private void bind(@NonNull T holder, @NonNull NativeAd nativeAd) {
        onBindViewHolder(holder, nativeAd);
        if (onNativeAdEventListener != null && holder.itemView instanceof NativeAdView) {
            ((NativeAdView) holder.itemView).addOnNativeAdEventListener(onNativeAdEventListener);
        }
    }
}
