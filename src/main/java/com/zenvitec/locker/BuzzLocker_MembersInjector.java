/*
 * Dagger members injector for BuzzLocker. Each injectMembers call takes a fresh LockScreenProvider
 * from the given Provider and assigns it directly to the instance's lockScreenProvider field; the
 * static helper performs the same assignment with an already obtained provider.
 */
package com.zenvitec.locker;

import dagger.MembersInjector;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;

import javax.inject.Provider;

public final class BuzzLocker_MembersInjector implements MembersInjector<BuzzLocker> {
    private final Provider<LockScreenProvider> lockScreenProviderFactory;

    public BuzzLocker_MembersInjector(Provider<LockScreenProvider> lockScreenProviderFactory) {
        this.lockScreenProviderFactory = lockScreenProviderFactory;
    }

    public static MembersInjector<BuzzLocker> create(Provider<LockScreenProvider> lockScreenProviderFactory) {
        return new BuzzLocker_MembersInjector(lockScreenProviderFactory);
    }

    @Override
    public void injectMembers(BuzzLocker instance) {
        injectLockScreenProvider(instance, lockScreenProviderFactory.get());
    }

    public static void injectLockScreenProvider(BuzzLocker instance, LockScreenProvider lockScreenProvider) {
        instance.lockScreenProvider = lockScreenProvider;
    }
}
