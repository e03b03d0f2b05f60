/*
 * Converts pop telemetry values into attribute values. Null UUIDs and messages become empty
 * strings. Icon resource ids are classified against the icons in PopConfig, and resource entry
 * names are looked up with a fallback. The string getters expose the same category keys that the
 * classification returns.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import android.content.res.Resources
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.hover.HoverViewInteractor
import com.zenvitec.lib.BuzzLog
import java.util.UUID

class PopEventAttributeMapper {
    private val logTag = "PopEventAttributeMapper"

    private val defaultKey = "default"
    private val rewardKey = "reward"
    private val removePreviewKey = "remove_preview"
    private val pedometerKey = "pedometer"
    private val pedometerRewardKey = "pedometer_reward"
    private val customizedKey = "customized"


    fun getPopSessionIdValue(popSessionId: UUID?): String {
        return popSessionId?.let {
            popSessionId.toString()
        } ?: ""
    }

    fun getFeedSessionIdValue(feedSessionId: UUID?): String {
        return feedSessionId?.let {
            feedSessionId.toString()
        } ?: ""
    }

    /**
     * Checks run in order and the first match wins; for example, if the reward-ready icon equals
     * the default icon, the result is "default". A null pedometer config makes both pedometer
     * checks fail, and any unmatched value is "customized".
     */
    fun getIconStringValue(popConfig: PopConfig, iconValue: Int?): String {
        iconValue ?: return ""

        return when {
            iconValue == popConfig.getIconResId() -> defaultKey
            iconValue == popConfig.getRewardReadyIconResId() -> rewardKey
            iconValue == popConfig.getRemovePreviewIconResId() -> removePreviewKey
            iconValue == popConfig.getPedometerConfig()?.getPopIconBackgroundColor() -> pedometerKey
            iconValue == popConfig.getPedometerConfig()?.getPopIconRewardIconResId() -> pedometerRewardKey
            else -> customizedKey
        }
    }

    /**
     * An id that is missing from the resources is logged and yields an empty string instead of an
     * exception.
     */
    fun getIconNameValue(context: Context, resId: Int?): String {
        resId ?: return ""
        return try {
            context.getResources().getResourceEntryName(resId)
        } catch (e: Resources.NotFoundException) {
            BuzzLog.d(logTag, "Cannot find the specified resource: $resId")
            ""
        }
    }

    /**
     * Returns true only for REWARD_READY; null and every other state give false.
     */
    fun getRewardValue(popState: HoverViewInteractor.PopState?): Boolean {
        return popState == HoverViewInteractor.PopState.REWARD_READY
    }

    fun getMessageValue(message: String?): String {
        return message ?: ""
    }

    fun getCustomizedString(): String {
        return customizedKey
    }

    fun getDefaultString(): String {
        return defaultKey
    }

    fun getRewardString(): String {
        return rewardKey
    }

    fun getRemovePreviewString(): String {
        return removePreviewKey
    }

    fun getPedometerDefaultString(): String {
        return pedometerKey
    }

    fun getPedometerRewardString(): String {
        return pedometerRewardKey
    }
}
