/*
 * Builds the three feed view models on request from a ViewModelProvider, giving each the context,
 * feed config, app and user ids and profile passed to the constructor, plus objects fetched from
 * Injection and the base component. FeedViewModel and FeedAdViewModel receive the same primary
 * holder instance, and FeedViewModel and FeedCpsViewModel receive the same secondary holder
 * instance, because Injection hands back its cached holders. Everything else, such as remote
 * config, blender and ads loader, is created new on every create call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenvitec.adnadloader.SdkRendererFactory;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader;
import com.zenvitec.buzzad.benefit.presentation.feed.blender.DefaultBlender;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedCpsViewModel;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;

public class FeedViewModelFactory implements ViewModelProvider.Factory {

    /**
     * The context is passed into the remote config, the ad and CPS view models and the renderer
     * factory, so it stays reachable for as long as this factory or those objects are.
     */
    private final Context context;
    private final FeedConfig feedConfig;
    private final String appId;
    private final String userId;

    private final UserProfile userProfile;

    public FeedViewModelFactory(Context context, FeedConfig feedConfig, String appId, String userId, UserProfile userProfile) {
        this.context = context;
        this.feedConfig = feedConfig;
        this.appId = appId;
        this.userId = userId;
        this.userProfile = userProfile;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is FeedViewModel or one of its
        // supertypes. So a request for ViewModel.class itself lands in this first branch and
        // yields a FeedViewModel.
        if (modelClass.isAssignableFrom(FeedViewModel.class)) {
            return (T) new FeedViewModel(
                    feedConfig,
                    Injection.getPrimaryHolder(),
                    Injection.getSecondaryHolder(),
                    new FeedRemoteConfig(context, appId, feedConfig.getUnitId(), userId, userProfile),
                    Injection.getBaseRewardUseCase(),
                    userProfile,
                    BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().pointManager()
            );
        } else if (modelClass.isAssignableFrom(FeedAdViewModel.class)) {
            // The blender is built from the benefit settings that the unit manager holds for this
            // feed's unit id, so those settings are read at creation time and not afterwards.
            return (T) new FeedAdViewModel(
                    context,
                    feedConfig,
                    Injection.getPrimaryHolder(),
                    new DefaultBlender(Injection.getUnitManager().getBenefitSettings(feedConfig.getUnitId())),
                    Injection.getPrivacyPolicyUseCase(),
                    new FeedSdkAdsLoader(new SdkRendererFactory(context))
            );
        } else if (modelClass.isAssignableFrom(FeedCpsViewModel.class)) {
            return (T) new FeedCpsViewModel(
                    context,
                    feedConfig,
                    Injection.getSecondaryHolder(),
                    Injection.getFetchCpsCategoryUseCase(),
                    Injection.getPrivacyPolicyUseCase()
            );
        } else {
            // Any class that none of the three checks above accepts ends here. Callers must
            // therefore ask only for these feed view models or their supertypes.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
