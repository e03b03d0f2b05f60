/*
 * Adapts BuzzVideoModule's player method to the Factory interface: get pulls a Context and an ad
 * view provider from the two held providers and hands them to the module's single INSTANCE. A null
 * result is turned into a NullPointerException carrying the message shown, so anyone holding this
 * factory can count on a non-null VideoPlayer.
 */
package com.zenvitec.buzzvideo.di;

import android.content.Context;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzVideoModule_ProvidesPlayerFactory implements Factory<VideoPlayer> {
    private final Provider<Context> contextProvider;

    private final Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider;

    public BuzzVideoModule_ProvidesPlayerFactory(Provider<Context> contextProvider,
            Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider) {
        this.contextProvider = contextProvider;
        this.adViewProviderProvider = adViewProviderProvider;
    }

    public static BuzzVideoModule_ProvidesPlayerFactory create(Provider<Context> contextProvider,
            Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider) {
        return new BuzzVideoModule_ProvidesPlayerFactory(contextProvider, adViewProviderProvider);
    }

    public static VideoPlayer providesPlayer(Context context,
            ExoVideoPlayer.AdViewProvider adViewProvider) {
        return Preconditions.checkNotNull(BuzzVideoModule.INSTANCE.providesPlayer(context, adViewProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VideoPlayer get() {
        // A new player is requested on every call. Any sharing must come from a wrapping provider,
        // as DaggerBuzzVideoComponent does with DoubleCheck.
        return providesPlayer(contextProvider.get(), adViewProviderProvider.get());
    }
}
