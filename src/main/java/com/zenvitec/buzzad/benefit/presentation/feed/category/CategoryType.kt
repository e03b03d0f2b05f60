package com.zenvitec.buzzad.benefit.presentation.feed.category

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * The filters of the ads tab, with their titles and the revenue types each one asks for. ALL asks
 * for every type but shopping (CPS), which has its own tab.
 */
enum class CategoryType(val resourceId: Int, val revenueTypes: List<AdRevenueType>) {
    ALL(R.string.bz_feed_category_all, emptyList()),
    ACTION(R.string.bz_feed_category_action, listOf(AdRevenueType.CPA, AdRevenueType.CPI, AdRevenueType.CPE, AdRevenueType.CPL, AdRevenueType.CPQ)),
    CONTENT(R.string.bz_feed_category_content, listOf(AdRevenueType.CPC, AdRevenueType.CPM, AdRevenueType.CPV, AdRevenueType.CPYOUTUBE)),
    SHOPPING(R.string.bz_feed_category_shopping, listOf(AdRevenueType.CPS));

    companion object {
        @JvmStatic
        fun getCategoryTypeFromName(name: String?): CategoryType? = values().firstOrNull { it.name == name }
    }
}
