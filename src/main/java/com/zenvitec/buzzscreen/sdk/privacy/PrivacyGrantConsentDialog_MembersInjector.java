package com.zenvitec.buzzscreen.sdk.privacy;

import com.zenvitec.buzzscreen.sdk.privacy.domain.PostPrivacyPolicyUseCase;
import com.zenvitec.buzzscreen.sdk.UserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyGrantConsentDialog_MembersInjector implements MembersInjector<PrivacyGrantConsentDialog> {
  private final Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider;

  private final Provider<UserProfile> userProfileProvider;

  public PrivacyGrantConsentDialog_MembersInjector(Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider, Provider<UserProfile> userProfileProvider) {
    this.postPrivacyPolicyUseCaseProvider = postPrivacyPolicyUseCaseProvider;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<PrivacyGrantConsentDialog> create(Provider<PostPrivacyPolicyUseCase> postPrivacyPolicyUseCaseProvider, Provider<UserProfile> userProfileProvider) {
    return new PrivacyGrantConsentDialog_MembersInjector(postPrivacyPolicyUseCaseProvider, userProfileProvider);
  }

  @Override
  public void injectMembers(PrivacyGrantConsentDialog instance) {
    injectPostPrivacyPolicyUseCase(instance, postPrivacyPolicyUseCaseProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
  }

  public static void injectPostPrivacyPolicyUseCase(PrivacyGrantConsentDialog instance, PostPrivacyPolicyUseCase postPrivacyPolicyUseCase) {
    instance.postPrivacyPolicyUseCase = postPrivacyPolicyUseCase;
  }

  public static void injectUserProfile(PrivacyGrantConsentDialog instance, UserProfile userProfile) {
    instance.userProfile = userProfile;
  }
}
