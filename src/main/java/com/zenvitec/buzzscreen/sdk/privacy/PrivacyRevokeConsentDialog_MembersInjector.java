package com.zenvitec.buzzscreen.sdk.privacy;

import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyRevokeConsentDialog_MembersInjector implements MembersInjector<PrivacyRevokeConsentDialog> {
  private final Provider<PrivacyManager> privacyManagerProvider;

  private final Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider;

  public PrivacyRevokeConsentDialog_MembersInjector(Provider<PrivacyManager> privacyManagerProvider, Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider) {
    this.privacyManagerProvider = privacyManagerProvider;
    this.postPrivacyPolicyUseCaseProvider = postPrivacyPolicyUseCaseProvider;
  }

  public static MembersInjector<PrivacyRevokeConsentDialog> create(Provider<PrivacyManager> privacyManagerProvider, Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider) {
    return new PrivacyRevokeConsentDialog_MembersInjector(privacyManagerProvider, postPrivacyPolicyUseCaseProvider);
  }

  @Override
  public void injectMembers(PrivacyRevokeConsentDialog instance) {
    injectPrivacyManager(instance, privacyManagerProvider.get());
    injectPostPrivacyPolicyUseCase(instance, postPrivacyPolicyUseCaseProvider.get());
  }

  public static void injectPrivacyManager(PrivacyRevokeConsentDialog instance, PrivacyManager privacyManager) {
    instance.privacyManager = privacyManager;
  }

  public static void injectPostPrivacyPolicyUseCase(PrivacyRevokeConsentDialog instance, PostPrivacyPolicyUseCase postPrivacyPolicyUseCase) {
    instance.postPrivacyPolicyUseCase = postPrivacyPolicyUseCase;
  }
}
