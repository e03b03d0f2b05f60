/*
 * Dagger members injector for BuzzScreen that holds six Providers and fills the matching fields of
 * an existing BuzzScreen. injectMembers takes one instance from each Provider and passes it to the
 * static inject method for that field, which does a single direct assignment. create is a static
 * factory with the same arguments as the constructor, and the static inject methods can also be
 * called one at a time to set a single field.
 */
package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.buzzscreen.sdk.model.eventbus.ActivationEventBus;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzScreen_MembersInjector implements MembersInjector<BuzzScreen> {
  private final Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  private final Provider<PrivacyManager> privacyManagerProvider;

  private final Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider;

  private final Provider<UserProfile> userProfileProvider;

  private final Provider<ActivationEventBus> activationEventBusProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * The providers are only stored here, and none is asked for an instance until injectMembers
   * runs.
   */
  public BuzzScreen_MembersInjector(
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<PrivacyManager> privacyManagerProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider,
      Provider<UserProfile> userProfileProvider,
      Provider<ActivationEventBus> activationEventBusProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.advertisingIdManagerProvider = advertisingIdManagerProvider;
    this.privacyManagerProvider = privacyManagerProvider;
    this.privacyPreferenceStoreProvider = privacyPreferenceStoreProvider;
    this.userProfileProvider = userProfileProvider;
    this.activationEventBusProvider = activationEventBusProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers and not on this class.
   */
  public static MembersInjector<BuzzScreen> create(
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<PrivacyManager> privacyManagerProvider,
      Provider<PrivacyPreferenceStore> privacyPreferenceStoreProvider,
      Provider<UserProfile> userProfileProvider,
      Provider<ActivationEventBus> activationEventBusProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new BuzzScreen_MembersInjector(
        advertisingIdManagerProvider,
        privacyManagerProvider,
        privacyPreferenceStoreProvider,
        userProfileProvider,
        activationEventBusProvider,
        preferenceStoreProvider);
  }

  /**
   * Each Provider.get() runs once per injectMembers call, in the order listed. Any lookup or
   * construction cost is paid at injection time, and every field is set before the method returns.
   */
  @Override
  public void injectMembers(BuzzScreen instance) {
    injectAdvertisingIdManager(instance, advertisingIdManagerProvider.get());
    injectPrivacyManager(instance, privacyManagerProvider.get());
    injectPrivacyPreferenceStore(instance, privacyPreferenceStoreProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
    injectActivationEventBus(instance, activationEventBusProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
  }

  /**
   * The inject methods assign BuzzScreen fields directly, so those fields must stay visible to
   * this package. Making one private or renaming it stops this class from compiling.
   */
  public static void injectAdvertisingIdManager(BuzzScreen instance, AdvertisingIdManager advertisingIdManager) {
    instance.advertisingIdManager = advertisingIdManager;
  }

  public static void injectPrivacyManager(BuzzScreen instance, PrivacyManager privacyManager) {
    instance.privacyManager = privacyManager;
  }

  public static void injectPrivacyPreferenceStore(BuzzScreen instance,
      PrivacyPreferenceStore privacyPreferenceStore) {
    instance.privacyPreferenceStore = privacyPreferenceStore;
  }

  public static void injectUserProfile(BuzzScreen instance, UserProfile userProfile) {
    instance.userProfile = userProfile;
  }

  public static void injectActivationEventBus(BuzzScreen instance,
      ActivationEventBus activationEventBus) {
    instance.activationEventBus = activationEventBus;
  }

  public static void injectPreferenceStore(BuzzScreen instance, PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }
}
