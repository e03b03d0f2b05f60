package com.zenvitec.buzzscreen.sdk.arcade.ui;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArcadeActivity_MembersInjector implements MembersInjector<ArcadeActivity> {
    private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

    public ArcadeActivity_MembersInjector(Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
    }

    public static MembersInjector<ArcadeActivity> create(Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        return new ArcadeActivity_MembersInjector(privacyPreferenceStoreProvider);
    }

    @Override
    public void injectMembers(ArcadeActivity instance) {
        injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
    }

    public static void injectPrivacyPreferenceStore(ArcadeActivity instance, PrivacyPreferenceStore privacyPreferenceStore) {
        instance.privacyPreferenceStore = privacyPreferenceStore;
    }
}
