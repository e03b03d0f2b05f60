package com.zenvitec.buzzad.benefit.presentation.common

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.models.Event
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

/**
 * What the user does with a campaign (ad or article), sent to the server: impressions, clicks,
 * the landing, and the rewards of rewarded events.
 */
class CampaignInteractor(
    private val context: Context,
    private val campaignEventDispatcher: CampaignEventDispatcher,
    private val launcher: Launcher
) {
    interface RewardCallback {
        fun onRewardRequested()
        fun onRewarded(result: RewardResult)
    }

    fun impress(impressionUrls: List<String>?) {
        campaignEventDispatcher.requestEventUrls(impressionUrls)
    }

    fun callClickBeacons(clickBeacons: List<String>?) {
        campaignEventDispatcher.requestEventUrls(clickBeacons)
    }

    fun trackImpression(campaign: NativeCampaign) {
        campaignEventDispatcher.requestEventUrls(impressionUrls(campaign) + trackingUrls(campaign, Event.Type.IMPRESSED))
    }

    /** Sends the click's tracking urls, then goes on. */
    fun click(campaign: NativeCampaign, continueListener: ContinueListener?) {
        if (campaign is NativeAd) {
            campaign.isClicked = true
            campaignEventDispatcher.requestEventUrls(campaign.ad.clickBeacons.orEmpty())
        }
        campaignEventDispatcher.requestEventUrls(trackingUrls(campaign, Event.Type.CLICKED))
        continueListener?.onContinue()
    }

    /** The campaign's click url with the user's details, or null when it has none. */
    fun buildClickUrl(campaign: NativeCampaign): String? {
        val rawUrl = when (campaign) {
            is NativeAd -> campaign.ad.clickUrl ?: campaign.ad.creative?.clickUrl
            is NativeArticle -> campaign.article.clickUrl
            else -> null
        } ?: return null
        val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile
        return ClickUrlBuilder(rawUrl)
            .packageName(context.packageName)
            .unitDeviceToken(userProfile?.userId)
            .deviceId(userProfile?.userDeviceId ?: 0)
            .build()
    }

    fun open(
        url: String,
        campaign: NativeCampaign?,
        listener: Launcher.LauncherEventListener?,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?
    ) {
        val builder = LaunchInfo.Builder(Uri.parse(url)).unitId(campaign?.unitId)
        when (campaign) {
            is NativeAd -> builder.ad(campaign.ad)
            is NativeArticle -> builder.article(campaign.article)
        }
        launcher.launch(context, builder.build(), listener, javascriptInterfaces)
    }

    /**
     * Asks for the reward of the campaign's [type] event. Returns false, asking nothing, when the
     * event pays no reward or the ad's reward was already given.
     */
    fun requestReward(campaign: NativeCampaign, type: Event.Type, callback: RewardCallback): Boolean {
        val nativeAd = campaign as? NativeAd
        if (nativeAd?.isParticipated == true) return false
        val (campaignId, event) = when (campaign) {
            is NativeAd -> campaign.ad.id to campaign.ad.getRewardEvent(type)
            is NativeArticle -> campaign.article.id to campaign.article.getRewardEvent(type)
            else -> return false
        }
        if (event == null) return false
        callback.onRewardRequested()
        campaignEventDispatcher.requestRewardEvent(
            campaign.unitId, campaignId, event, BuzzAdBenefitBase.getInstance().core.userProfile,
            object : CampaignEventDispatcher.RewardListener {
                override fun onSuccess(amount: Int) {
                    nativeAd?.isParticipated = true
                    callback.onRewarded(RewardResult.SUCCESS)
                }

                override fun onFailure(error: RewardError) {
                    if (error.type == RewardError.Type.ALREADY_PARTICIPATED) nativeAd?.isParticipated = true
                    callback.onRewarded(RewardResult.from(error))
                }
            })
        return true
    }

    private fun impressionUrls(campaign: NativeCampaign): List<String> = when (campaign) {
        is NativeAd -> campaign.ad.impressionUrls.orEmpty()
        is NativeArticle -> campaign.article.impressionUrls.orEmpty()
        else -> emptyList()
    }

    private fun trackingUrls(campaign: NativeCampaign, type: Event.Type): List<String> {
        val events = when (campaign) {
            is NativeAd -> campaign.ad.events
            is NativeArticle -> campaign.article.events
            else -> null
        }
        return events.orEmpty().filter { it.type == type }.flatMap { it.trackingUrls.orEmpty() }
    }
}
