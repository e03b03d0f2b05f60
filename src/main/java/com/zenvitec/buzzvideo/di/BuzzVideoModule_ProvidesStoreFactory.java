/*
 * Builds the redux Store for BuzzVideoAppState by handing a player, the middleware set, the
 * initial state and a custom overlay provider to BuzzVideoModule.INSTANCE. get resolves all four
 * providers on each call, in that fixed order, then forwards them to the static providesStore.
 * providesStore turns a null store into a NullPointerException.
 */
package com.zenvitec.buzzvideo.di;

import com.zenvitec.buzzvideo.CustomOverlayProvider;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class BuzzVideoModule_ProvidesStoreFactory implements Factory<Store<BuzzVideoAppState>> {
    private final Provider<VideoPlayer> playerProvider;

    private final Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider;

    private final Provider<BuzzVideoAppState> stateProvider;

    /**
     * This provider may yield null. DaggerBuzzVideoComponent wraps its overlay argument with
     * createNullable, so the module method receives whatever was passed in, null included.
     */
    private final Provider<CustomOverlayProvider<BuzzVideoAppState>> overlayProviderProvider;

    public BuzzVideoModule_ProvidesStoreFactory(Provider<VideoPlayer> playerProvider,
            Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider,
            Provider<BuzzVideoAppState> stateProvider,
            Provider<CustomOverlayProvider<BuzzVideoAppState>> overlayProviderProvider) {
        this.playerProvider = playerProvider;
        this.middlewaresProvider = middlewaresProvider;
        this.stateProvider = stateProvider;
        this.overlayProviderProvider = overlayProviderProvider;
    }

    public static BuzzVideoModule_ProvidesStoreFactory create(
            Provider<VideoPlayer> playerProvider,
            Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider,
            Provider<BuzzVideoAppState> stateProvider,
            Provider<CustomOverlayProvider<BuzzVideoAppState>> overlayProviderProvider) {
        return new BuzzVideoModule_ProvidesStoreFactory(playerProvider, middlewaresProvider, stateProvider, overlayProviderProvider);
    }

    public static Store<BuzzVideoAppState> providesStore(VideoPlayer player,
            Set<Middleware<BuzzVideoAppState>> middlewares, BuzzVideoAppState state,
            CustomOverlayProvider<BuzzVideoAppState> overlayProvider) {
        // The null check covers only the returned store. The four arguments, including a null
        // overlay provider, are passed through unchecked.
        return Preconditions.checkNotNull(BuzzVideoModule.INSTANCE.providesStore(player, middlewares, state, overlayProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Store<BuzzVideoAppState> get() {
        // Every call builds a new store from freshly resolved values, and the player is resolved
        // before the middlewares. The component wraps this factory in DoubleCheck so that it keeps
        // a single store.
        return providesStore(playerProvider.get(), middlewaresProvider.get(), stateProvider.get(), overlayProviderProvider.get());
    }
}
