/*
 * Holds lock screen tuning values as an immutable data class. Every property defaults to a named
 * constant, so callers can override any subset with named arguments and copy() changes single
 * values.
 */
package com.zenvitec.buzzscreen.sdk.unit

data class LockScreenSettings(
    val baseReward: Int = DEFAULT_BASE_REWARD,
    val baseInitPeriod: Int = DEFAULT_BASE_INIT_PERIOD,
    val baseHourLimit: Int = DEFAULT_BASE_HOUR_LIMIT,
    val firstScreenAdRatio: Int = DEFAULT_FIRST_SCREEN_AD_RATIO,
    val firstScreenContentRatio: Int = DEFAULT_FIRST_SCREEN_CONTENT_RATIO,
    val pagerAdRatio: Int = DEFAULT_PAGER_AD_RATIO,
    val pagerContentRatio: Int = DEFAULT_PAGER_CONTENT_RATIO,
    val pageLimit: Int = DEFAULT_PAGE_LIMIT,
    val hourLimit: Int = DEFAULT_HOUR_LIMIT
) {
    /**
     * These are compile-time constants, so other code can reuse them as defaults. Changing one
     * affects every instance built without that argument.
     */
    companion object {
        const val DEFAULT_BASE_REWARD = 0
        const val DEFAULT_BASE_INIT_PERIOD = 3600
        const val DEFAULT_BASE_HOUR_LIMIT = 0
        /**
         * Ads and content are set as separate pairs for the first screen and the pager. With the
         * defaults, the first screen pairs 9 with 1 and the pager pairs 1 with 2.
         */
        const val DEFAULT_FIRST_SCREEN_AD_RATIO = 9
        const val DEFAULT_FIRST_SCREEN_CONTENT_RATIO = 1
        const val DEFAULT_PAGER_AD_RATIO = 1
        const val DEFAULT_PAGER_CONTENT_RATIO = 2
        const val DEFAULT_PAGE_LIMIT = 20
        const val DEFAULT_HOUR_LIMIT = 0
    }
}
