package com.zenvitec.buzzscreen.sdk.arcade.ui;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdDialogFragment_MembersInjector implements MembersInjector<AdDialogFragment> {
    private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

    public AdDialogFragment_MembersInjector(Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
    }

    public static MembersInjector<AdDialogFragment> create(Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider) {
        return new AdDialogFragment_MembersInjector(privacyPreferenceStoreProvider);
    }

    @Override
    public void injectMembers(AdDialogFragment instance) {
        injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
    }

    public static void injectPrivacyPreferenceStore(AdDialogFragment instance, PrivacyPreferenceStore privacyPreferenceStore) {
        instance.privacyPreferenceStore = privacyPreferenceStore;
    }
}
