package com.zenvitec.buzzad.benefit.privacy;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyEventManager_Factory implements Factory<PrivacyPolicyEventManager> {
  public PrivacyPolicyEventManager_Factory() {
  }

  @Override
  public PrivacyPolicyEventManager get() {
    return newInstance();
  }

  public static PrivacyPolicyEventManager_Factory create() {
    return new PrivacyPolicyEventManager_Factory();
  }

  public static PrivacyPolicyEventManager newInstance() {
    return new PrivacyPolicyEventManager();
  }
}
