/*
 * Writes the six dependencies declared with @Inject on CampaignPool directly into its
 * package-private fields, using the Dagger MembersInjector contract. The constructor stores one
 * Provider per dependency, and injectMembers calls each Provider once per injection, in a fixed
 * order, passing the result to the matching static inject method. Those static methods let a
 * component set a single field without building an injector. CampaignPool reads these fields as
 * soon as pulling starts, so injection has to finish first.
 */
package com.zenvitec.locker;

import dagger.MembersInjector;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationUseCase;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader;
import com.zenvitec.dagger.base.qualifier.AppId;

import javax.inject.Provider;

public final class CampaignPool_MembersInjector implements MembersInjector<CampaignPool> {
  private final Provider<String> appIdProvider;

  private final Provider<UserProfile> userProfileProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AllocationUseCase> allocationUseCaseProvider;

  private final Provider<AdvertisingIdManager> advertisingIdManagerProvider;

  private final Provider<CampaignLoader<Campaign>> campaignLoaderProvider;

  /**
   * Providers are held, not resolved, so each call to injectMembers asks them for values again.
   */
  public CampaignPool_MembersInjector(Provider<String> appIdProvider,
      Provider<UserProfile> userProfileProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AllocationUseCase> allocationUseCaseProvider,
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<CampaignLoader<Campaign>> campaignLoaderProvider) {
    this.appIdProvider = appIdProvider;
    this.userProfileProvider = userProfileProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.allocationUseCaseProvider = allocationUseCaseProvider;
    this.advertisingIdManagerProvider = advertisingIdManagerProvider;
    this.campaignLoaderProvider = campaignLoaderProvider;
  }

  /**
   * Static factory taking the same providers in the same order as the constructor.
   */
  public static MembersInjector<CampaignPool> create(
      Provider<String> appIdProvider,
      Provider<UserProfile> userProfileProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AllocationUseCase> allocationUseCaseProvider,
      Provider<AdvertisingIdManager> advertisingIdManagerProvider,
      Provider<CampaignLoader<Campaign>> campaignLoaderProvider) {
    return new CampaignPool_MembersInjector(appIdProvider, userProfileProvider,
        preferenceStoreProvider, allocationUseCaseProvider, advertisingIdManagerProvider,
        campaignLoaderProvider);
  }

  @Override
  public void injectMembers(CampaignPool instance) {
    injectAppId(instance, appIdProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectAllocationUseCase(instance, allocationUseCaseProvider.get());
    injectAdvertisingIdManager(instance, advertisingIdManagerProvider.get());
    injectCampaignLoader(instance, campaignLoaderProvider.get());
  }

  @AppId
  public static void injectAppId(CampaignPool instance, String appId) {
    // Direct field assignment works only because CampaignPool declares these fields
    // package-private in the same package.
    instance.appId = appId;
  }

  public static void injectUserProfile(CampaignPool instance, UserProfile userProfile) {
    instance.userProfile = userProfile;
  }

  public static void injectPreferenceStore(CampaignPool instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectAllocationUseCase(CampaignPool instance,
      AllocationUseCase allocationUseCase) {
    instance.allocationUseCase = allocationUseCase;
  }

  public static void injectAdvertisingIdManager(CampaignPool instance,
      AdvertisingIdManager advertisingIdManager) {
    instance.advertisingIdManager = advertisingIdManager;
  }

  public static void injectCampaignLoader(CampaignPool instance,
      CampaignLoader<Campaign> campaignLoader) {
    instance.campaignLoader = campaignLoader;
  }
}
