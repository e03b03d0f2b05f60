package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.FeatureConfig
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase

/**
 * The AD feature's set-up: whether ads are asked for anonymously.
 */
class AdConfig(val isAnonymousUsecase: IsAnonymousUsecase = IsAnonymousUsecase()) : FeatureConfig
