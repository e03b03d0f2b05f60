package com.zenvitec.buzzad.benefit

/**
 * The set-up of one SDK feature, by ConfigurableFeature.
 */
interface FeatureConfig
