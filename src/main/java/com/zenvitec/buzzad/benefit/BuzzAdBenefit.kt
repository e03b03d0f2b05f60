package com.zenvitec.buzzad.benefit

import android.content.Context
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserPreferences
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.RetrofitFactory
import com.zenvitec.buzzad.benefit.di.DaggerBuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import javax.inject.Inject

/**
 * The app's entry to the benefit SDK. init builds the SDK once per process from the app's config;
 * the user profile set afterwards opens the user's session, which the ads need.
 */
class BuzzAdBenefit private constructor() {
    @Inject
    lateinit var privacyPolicyManager: PrivacyPolicyManager

    companion object {
        private var instance: BuzzAdBenefit? = null

        @JvmStatic
        @Synchronized
        fun init(context: Context, config: BuzzAdBenefitConfig) {
            if (instance != null) return
            val applicationContext = context.applicationContext
            val retrofit = RetrofitFactory.create(applicationContext, BuzzAdBenefitCore.getBaseUrl())
            val baseComponent = DaggerBuzzAdBenefitBaseComponent.factory()
                .create(applicationContext, config.appId, config, retrofit)
            BuzzAdBenefitBase.init(baseComponent)
            val benefit = BuzzAdBenefit()
            BuzzAdBenefit_MembersInjector.injectPrivacyPolicyManager(benefit, baseComponent.privacyPolicyManager())
            instance = benefit
            config.allUnitConfigs.forEach { it.onInitialized(applicationContext) }
        }

        @JvmStatic
        fun getInstance(): BuzzAdBenefit =
            instance ?: throw IllegalStateException("BuzzAdBenefit is not initialized")

        @JvmStatic
        fun setLauncher(launcher: Launcher) {
            BuzzAdBenefitBase.getInstance().launcher = launcher
        }

        @JvmStatic
        fun getUserProfile(): UserProfile? = BuzzAdBenefitBase.getInstance().core.userProfile

        /** A null profile signs the user out. */
        @JvmStatic
        fun setUserProfile(userProfile: UserProfile?) {
            BuzzAdBenefitBase.getInstance().core.setUserProfile(userProfile)
        }

        @JvmStatic
        fun getUserPreferences(): UserPreferences? = BuzzAdBenefitBase.getInstance().core.userPreferences

        @JvmStatic
        fun setUserPreferences(userPreferences: UserPreferences?) {
            BuzzAdBenefitBase.getInstance().core.setUserPreferences(userPreferences)
        }
    }
}
