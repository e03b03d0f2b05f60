/*
 * Assembles the parameters for posting a reward from the user profile, the advertising ID, the
 * injected app ID and a Campaign. build reads each value once and passes them in a fixed order to
 * BuzzUtils.checkGenerate to get a check value. It then puts the same values, plus appId, type and
 * the check, into a PostRewardParams.
 */
package com.zenvitec.buzzscreen.sdk.reward

import com.zenvitec.buzzcore.utils.BuzzUtils
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.UserProfile
import com.zenvitec.buzzscreen.sdk.reward.domain.model.PostRewardParams
import com.zenvitec.dagger.base.qualifier.AppId

import javax.inject.Inject

class PostRewardParamsBuilder @Inject constructor(
    private val userProfile: UserProfile,
    private val advertisingIdManager: AdvertisingIdManager,
    @AppId private val appId: String,
) {
    fun build(
        unitId: String,
        campaign: Campaign,
        type: String,
        slotOffset: Int
    ): PostRewardParams {
        // Values are read once into locals, so the check and the returned params use identical
        // values even if a source changes between reads.
        val deviceId = userProfile.userDeviceId
        val adid = advertisingIdManager.adid
        val userId = userProfile.userId
        val campaignId = campaign.id.toString()
        val campaignType = campaign.type
        val campaignName = campaign.name
        val campaignOwnerId = campaign.ownerIdByString
        val campaignIsMedia = campaign.isMediaByString
        val adTime = BuzzUtils.getSlotTime(slotOffset)
        val campaignLandingPoint = campaign.landingPointsWithoutActionPoints
        val calculatedBaseReward = campaign.calculatedBaseReward

        // deviceId goes in here as its string form, while PostRewardParams receives it
        // unconverted. appId and type are not part of the check input.
        val check = BuzzUtils.checkGenerate(
            deviceId.toString(),
            adid,
            userId,
            unitId,
            campaignId,
            campaignType,
            campaignName,
            campaignOwnerId,
            campaignIsMedia,
            adTime,
            campaignLandingPoint,
            calculatedBaseReward
        )

        // The arguments are positional, so their order must match the PostRewardParams parameter
        // list; userId fills two consecutive slots.
        return PostRewardParams(
            appId,
            unitId,
            deviceId,
            adid,
            userId,
            userId,
            type,
            campaignId,
            campaignType,
            campaignName,
            campaignOwnerId,
            campaignIsMedia,
            adTime,
            campaignLandingPoint,
            calculatedBaseReward,
            check
        )
    }

    /**
     * Reward kinds paired with the string passed as type; Impression maps to "imp".
     */
    enum class RewardType(val type: String) {
        Impression("imp")
    }

    companion object {
        /**
         * Default slotOffset for build, which passes it on to BuzzUtils.getSlotTime.
         */
        const val REWARD_DEFAULT_SLOT_OFFSET = 0
    }
}
