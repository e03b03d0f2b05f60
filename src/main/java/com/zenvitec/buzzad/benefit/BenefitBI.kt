package com.zenvitec.buzzad.benefit

import com.zenvitec.lib.BuzzLog

/**
 * The benefit SDK's analytics events (type, name and attributes, per unit).
 */
object BenefitBI {
    private const val TAG = "BenefitBI"

    @JvmStatic
    @JvmOverloads
    fun trackEvent(unitId: String?, eventType: String, eventName: String, attributes: Map<String, Any?>? = null) {
        BuzzLog.d(TAG, "event unit=$unitId type=$eventType name=$eventName attributes=$attributes")
    }
}
