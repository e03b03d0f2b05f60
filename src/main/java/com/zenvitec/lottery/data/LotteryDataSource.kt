/*
 * Contract for fetching the active lottery ticket and for drawing on a ticket by id.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import io.reactivex.Single

interface LotteryDataSource {

    fun requestLotteryTicket(): Single<LotteryTicket>

    fun requestDraw(lotteryId: Long): Single<LotteryTicket>
}
