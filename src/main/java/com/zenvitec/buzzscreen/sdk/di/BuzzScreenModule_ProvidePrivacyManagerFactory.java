/*
 * Produces the PrivacyManager from three dependencies, an Android Context, a
 * PrivacyPreferenceStore and a FetchPrivacyPolicyUseCase, by handing them to
 * BuzzScreenModule.INSTANCE.providePrivacyManager. The factory keeps only the providers, so
 * nothing is resolved until get() runs, and every get() resolves all three again before calling
 * the module. A null returned by the module becomes an exception rather than being passed on.
 */
package com.zenvitec.buzzscreen.sdk.di;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.privacy.domain.FetchPrivacyPolicyUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuzzScreenModule_ProvidePrivacyManagerFactory implements Factory<PrivacyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PrivacyPreferenceStore> preferenceStoreProvider;

  private final Provider<FetchPrivacyPolicyUseCase> fetchPolicyUseCaseProvider;

  public BuzzScreenModule_ProvidePrivacyManagerFactory(Provider<Context> contextProvider,
      Provider<PrivacyPreferenceStore> preferenceStoreProvider,
      Provider<FetchPrivacyPolicyUseCase> fetchPolicyUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.fetchPolicyUseCaseProvider = fetchPolicyUseCaseProvider;
  }

  @Override
  public PrivacyManager get() {
    // Providers are resolved left to right, in the order the module method takes its parameters,
    // so if one throws, the later ones are not asked.
    return providePrivacyManager(contextProvider.get(), preferenceStoreProvider.get(), fetchPolicyUseCaseProvider.get());
  }

  public static BuzzScreenModule_ProvidePrivacyManagerFactory create(
      Provider<Context> contextProvider, Provider<PrivacyPreferenceStore> preferenceStoreProvider,
      Provider<FetchPrivacyPolicyUseCase> fetchPolicyUseCaseProvider) {
    return new BuzzScreenModule_ProvidePrivacyManagerFactory(contextProvider, preferenceStoreProvider, fetchPolicyUseCaseProvider);
  }

  public static PrivacyManager providePrivacyManager(Context context,
      PrivacyPreferenceStore preferenceStore, FetchPrivacyPolicyUseCase fetchPolicyUseCase) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(BuzzScreenModule.INSTANCE.providePrivacyManager(context, preferenceStore, fetchPolicyUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
