package com.zenvitec.buzzad.benefit.core.ad

/**
 * What one ad request asks for. A null count lets the server choose how many ads to send.
 */
class AdRequestConfig private constructor(
    val supportedTypes: List<AdType>,
    val count: Int?,
    val revenueTypes: String?,
    val cpsCategory: String?
) {
    class Builder {
        private var supportedTypes: List<AdType> = listOf(AdType.NATIVE, AdType.IMAGE)
        private var count: Int? = null
        private var revenueTypes: String? = null
        private var cpsCategory: String? = null

        fun supportedTypes(supportedTypes: List<AdType>) = apply { this.supportedTypes = supportedTypes }
        fun count(count: Int?) = apply { this.count = count }
        fun revenueTypes(revenueTypes: String?) = apply { this.revenueTypes = revenueTypes }
        fun cpsCategory(cpsCategory: String?) = apply { this.cpsCategory = cpsCategory }

        fun build() = AdRequestConfig(supportedTypes, count, revenueTypes, cpsCategory)
    }
}
