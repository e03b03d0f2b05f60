/*
 * Forwards both calls straight to its LotteryDataSource with no caching or scheduling, so
 * threading comes only from the data source and the use case.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.domain.LotteryRepository
import io.reactivex.Single
import javax.inject.Inject

class LotteryRepositoryImpl
@Inject constructor(private val dataSource: LotteryDataSource) : LotteryRepository {

    override fun getLotteryTicket(): Single<LotteryTicket> {
        return this.dataSource.requestLotteryTicket()
    }

    override fun draw(lotteryId: Long): Single<LotteryTicket> {
        return this.dataSource.requestDraw(lotteryId)
    }
}
