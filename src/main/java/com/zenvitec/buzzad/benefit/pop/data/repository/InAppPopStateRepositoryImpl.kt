package com.zenvitec.buzzad.benefit.pop.data.repository

import com.zenvitec.buzzad.benefit.pop.PopRemoteConfig
import com.zenvitec.buzzad.benefit.pop.data.source.local.InAppPopStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.domain.InAppPopStateRepository
import javax.inject.Inject

class InAppPopStateRepositoryImpl @Inject constructor(
    private val inAppPopStateDataSource: InAppPopStateLocalDataSource,
    private val popRemoteConfig: PopRemoteConfig
) : InAppPopStateRepository {
    override val feedShownCount: Int
        get() = inAppPopStateDataSource.feedShownCount

    override val promotionPopFirstShowThreshold: Int
        get() = popRemoteConfig.promotionPopFirstShowThreshold

    override val promotionPopShowInterval: Int
        get() = popRemoteConfig.promotionPopShowInterval

    override fun saveFeedShownCount(feedShownCount: Int) {
        inAppPopStateDataSource.feedShownCount = feedShownCount
    }
}
