/*
 * Fills the store, player and auto-play checker fields of a BuzzVideoView, either from three
 * providers held by an instance or, through the static inject methods, from values the caller
 * already has. injectMembers pulls one value from each provider and assigns them in the order
 * store, player, auto-play checker. The static setters write the fields directly, so they rely on
 * those fields being reachable from this package.
 */
package com.zenvitec.buzzvideo;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzVideoView_MembersInjector implements MembersInjector<BuzzVideoView> {
    private final Provider<Store<BuzzVideoAppState>> storeProvider;

    private final Provider<VideoPlayer> playerProvider;

    private final Provider<AutoPlayChecker> autoPlayCheckerProvider;

    public BuzzVideoView_MembersInjector(Provider<Store<BuzzVideoAppState>> storeProvider,
            Provider<VideoPlayer> playerProvider, Provider<AutoPlayChecker> autoPlayCheckerProvider) {
        this.storeProvider = storeProvider;
        this.playerProvider = playerProvider;
        this.autoPlayCheckerProvider = autoPlayCheckerProvider;
    }

    public static MembersInjector<BuzzVideoView> create(Provider<Store<BuzzVideoAppState>> storeProvider,
            Provider<VideoPlayer> playerProvider, Provider<AutoPlayChecker> autoPlayCheckerProvider) {
        return new BuzzVideoView_MembersInjector(storeProvider, playerProvider, autoPlayCheckerProvider);
    }

    @Override
    public void injectMembers(BuzzVideoView instance) {
        // Each get may return a new object or a shared one; which one depends entirely on the
        // provider passed to the constructor, not on this class.
        injectStore(instance, storeProvider.get());
        injectPlayer(instance, playerProvider.get());
        injectAutoPlayChecker(instance, autoPlayCheckerProvider.get());
    }

    public static void injectStore(BuzzVideoView instance,
            Store<BuzzVideoAppState> store) {
        instance.store = store;
    }

    public static void injectPlayer(BuzzVideoView instance, VideoPlayer player) {
        instance.player = player;
    }

    public static void injectAutoPlayChecker(BuzzVideoView instance, AutoPlayChecker autoPlayChecker) {
        instance.autoPlayChecker = autoPlayChecker;
    }
}
