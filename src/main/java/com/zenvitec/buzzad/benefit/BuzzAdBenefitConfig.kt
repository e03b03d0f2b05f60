package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.core.ad.AdConfig

/**
 * What the app gives BuzzAdBenefit.init: its app id, the configs of its units and of the features
 * it sets up. A feature the app does not set up keeps the SDK's default config.
 */
class BuzzAdBenefitConfig private constructor(
    val appId: String,
    private val unitConfigs: Map<String, UnitConfig>,
    private val featureConfigs: Map<ConfigurableFeature, FeatureConfig>
) {
    val allUnitConfigs: Collection<UnitConfig>
        get() = unitConfigs.values

    /** The config of [unitId] when it is of [cls], else null. */
    fun <T : UnitConfig> getUnitConfig(unitId: String?, cls: Class<T>): T? =
        unitConfigs[unitId]?.takeIf { cls.isInstance(it) }?.let { cls.cast(it) }

    fun <T : FeatureConfig> getFeatureConfig(feature: ConfigurableFeature, cls: Class<T>): T? =
        featureConfigs[feature]?.takeIf { cls.isInstance(it) }?.let { cls.cast(it) }

    class Builder(private val appId: String) {
        private val unitConfigs = LinkedHashMap<String, UnitConfig>()
        private val featureConfigs = LinkedHashMap<ConfigurableFeature, FeatureConfig>()

        /** A later config for the same unit replaces the earlier one. */
        fun add(unitConfig: UnitConfig) = apply { unitConfigs[unitConfig.unitId] = unitConfig }

        fun setFeatureConfig(feature: ConfigurableFeature, featureConfig: FeatureConfig) =
            apply { featureConfigs[feature] = featureConfig }

        fun build(): BuzzAdBenefitConfig {
            val features = LinkedHashMap<ConfigurableFeature, FeatureConfig>()
            features[ConfigurableFeature.AD] = AdConfig()
            features.putAll(featureConfigs)
            return BuzzAdBenefitConfig(appId, LinkedHashMap(unitConfigs), features)
        }
    }
}
