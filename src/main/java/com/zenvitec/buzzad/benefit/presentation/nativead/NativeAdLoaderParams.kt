package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * What a NativeAdLoader.loadAds call asks for. A null count lets the server choose.
 */
class NativeAdLoaderParams private constructor(
    val count: Int?,
    val imageTypesEnabled: Boolean,
    val refresh: Boolean,
    val sdkTypeEnabled: Boolean,
    val sdkBannerLargeTypeEnabled: Boolean,
    val revenueTypes: String?,
    val cpsCategory: String?
) {
    class Builder {
        private var count: Int? = null
        private var imageTypesEnabled = true
        private var refresh = false
        private var sdkTypeEnabled = false
        private var sdkBannerLargeTypeEnabled = false
        private var revenueTypes: String? = null
        private var cpsCategory: String? = null

        fun count(count: Int?) = apply { this.count = count }
        fun imageTypesEnabled(enabled: Boolean) = apply { imageTypesEnabled = enabled }
        fun refresh(refresh: Boolean) = apply { this.refresh = refresh }
        fun sdkTypeEnabled(enabled: Boolean) = apply { sdkTypeEnabled = enabled }
        fun sdkBannerLargeTypeEnabled(enabled: Boolean) = apply { sdkBannerLargeTypeEnabled = enabled }
        fun revenueTypes(revenueTypes: String?) = apply { this.revenueTypes = revenueTypes }
        fun cpsCategory(cpsCategory: String?) = apply { this.cpsCategory = cpsCategory }

        fun build() = NativeAdLoaderParams(count, imageTypesEnabled, refresh, sdkTypeEnabled,
            sdkBannerLargeTypeEnabled, revenueTypes, cpsCategory)
    }
}
