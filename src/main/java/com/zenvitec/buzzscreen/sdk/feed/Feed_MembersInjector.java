/*
 * Fills the two injectable fields of a Feed, the session use case and the privacy preference
 * store, by writing them directly from providers. injectMembers asks the use case provider first
 * and the privacy store provider second, each once per call. The static inject methods let a
 * caller set either field with a value it has already resolved.
 */
package com.zenvitec.buzzscreen.sdk.feed;

import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Feed_MembersInjector implements MembersInjector<Feed> {
    private final Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider;
    private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

    public Feed_MembersInjector(Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider, Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        this.initializeSessionUsecaseProvider = initializeSessionUsecaseProvider;
        this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
    }

    public static MembersInjector<Feed> create(Provider<InitializeSessionUsecase> initializeSessionUsecaseProvider, Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        return new Feed_MembersInjector(initializeSessionUsecaseProvider, privacyPreferenceStoreProvider);
    }

    /**
     * Assigns the package-private field directly, so this class has to stay in Feed's package.
     */
    public static void injectInitializeSessionUsecase(Feed feed, InitializeSessionUsecase initializeSessionUsecase) {
        feed.initializeSessionUsecase = initializeSessionUsecase;
    }

    /**
     * Overwrites any earlier value and does not check for null.
     */
    public static void injectPrivacyPreferenceStore(Feed feed, PrivacyPreferenceStore privacyPreferenceStore) {
        feed.privacyPreferenceStore = privacyPreferenceStore;
    }

    @Override
    public void injectMembers(Feed feed) {
        injectInitializeSessionUsecase(feed, this.initializeSessionUsecaseProvider.get());
        injectPrivacyPreferenceStore(feed, this.privacyPreferenceStoreProvider.get());
    }
}
