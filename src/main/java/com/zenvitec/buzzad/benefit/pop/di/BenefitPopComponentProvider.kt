package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.network.RetrofitFactory
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopCommand
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.di.DaggerFeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponent
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.dagger.base.Injection

/**
 * Builds the pop and feed graphs of the units set up in BuzzAdBenefitConfig, from the SDK's base
 * component. A feed unit is either a FeedConfig or the feed of a PopConfig; the feed of a pop unit
 * offers to opt in to that pop.
 */
class BenefitPopComponentProvider private constructor() : PopComponentProvider, FeedComponentProvider {

    override fun getPopComponent(context: Context, unitId: String): PopComponent {
        val base = BuzzAdBenefitBase.getInstance()
        val config = base.config
        val popConfig = config.getUnitConfig(unitId, PopConfig::class.java)
            ?: throw IllegalStateException("Add PopConfig of unit $unitId to BuzzAdBenefitConfig")
        val appContext = context.applicationContext
        val feedConfig = popConfig.buildFeedConfig(appContext)
        val feedComponent = getFeedComponent(appContext, feedConfig)
        return DaggerPopComponent.factory().create(
            appContext,
            unitId,
            config.appId,
            popConfig,
            config,
            base.benefitBaseComponent.privacyPolicyUseCase(),
            feedConfig,
            feedComponent.feedHandler(),
            RetrofitFactory.create(appContext, BuzzAdBenefitCore.getBaseUrl())
        )
    }

    override fun getFeedComponent(context: Context, unitId: String): FeedComponent {
        val config = BuzzAdBenefitBase.getInstance().config
        val feedConfig = config.getUnitConfig(unitId, FeedConfig::class.java)
            ?: config.getUnitConfig(unitId, PopConfig::class.java)?.buildFeedConfig(context.applicationContext)
            ?: throw IllegalStateException("Add FeedConfig or PopConfig of unit $unitId to BuzzAdBenefitConfig")
        return getFeedComponent(context.applicationContext, feedConfig)
    }

    override fun getFeedComponent(feedConfig: FeedConfig): FeedComponent =
        getFeedComponent(BuzzAdBenefitBase.getInstance().core.applicationContext, feedConfig)

    private fun getFeedComponent(context: Context, feedConfig: FeedConfig): FeedComponent {
        val base = BuzzAdBenefitBase.getInstance()
        val config = base.config
        val isPopFeed = config.getUnitConfig(feedConfig.unitId, PopConfig::class.java) != null
        return DaggerFeedComponent.factory().create(
            context,
            config.appId,
            base.core.userProfile?.userId ?: "",
            feedConfig,
            config,
            base.benefitBaseComponent.privacyPolicyUseCase(),
            RetrofitFactory.create(context, BuzzAdBenefitCore.getBaseUrl()),
            base.benefitBaseComponent.unitManager(),
            if (isPopFeed) OptInAndShowPopCommand(feedConfig.unitId, PreferenceStore(context, config.appId)) else null
        )
    }

    companion object {
        private const val KEY = "BuzzAdBenefit"

        /**
         * Registers one provider for the process, unless one is there already.
         */
        @JvmStatic
        @Synchronized
        fun register() {
            if (Injection.providerMap[KEY] == null) {
                Injection.providerMap[KEY] = BenefitPopComponentProvider()
            }
        }
    }
}
