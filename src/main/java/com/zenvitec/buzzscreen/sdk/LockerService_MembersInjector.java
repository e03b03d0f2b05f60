/*
 * Fills LockerService's two injected fields from providers. injectMembers takes one instance from
 * each provider per call, the manager first and then the preference store, and writes them
 * straight into the package-visible fields. The static inject methods set one field from a value
 * already in hand, and create is a factory that matches the constructor.
 */
package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockerService_MembersInjector implements MembersInjector<LockerService> {
    private final Provider<PrivacyManager> privacyManagerProvider;
    private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

    public LockerService_MembersInjector(Provider<PrivacyManager> privacyManagerProvider, Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        this.privacyManagerProvider = privacyManagerProvider;
        this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
    }

    public static MembersInjector<LockerService> create(Provider<PrivacyManager> privacyManagerProvider, Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        return new LockerService_MembersInjector(privacyManagerProvider, privacyPreferenceStoreProvider);
    }

    @Override
    public void injectMembers(LockerService instance) {
        // No null check is made; whatever each provider returns is assigned.
        injectPrivacyManager(instance, this.privacyManagerProvider.get());
        injectPrivacyPreferenceStore(instance, this.privacyPreferenceStoreProvider.get());
    }

    public static void injectPrivacyManager(LockerService instance, PrivacyManager privacyManager) {
        instance.privacyManager = privacyManager;
    }

    public static void injectPrivacyPreferenceStore(LockerService instance, PrivacyPreferenceStore privacyPreferenceStore) {
        instance.privacyPreferenceStore = privacyPreferenceStore;
    }
}
