/*
 * Fetches a lottery ticket, or runs a draw by id, each as an RxJava Single.
 */
package com.zenvitec.lottery.domain

import com.zenvitec.lottery.LotteryTicket
import io.reactivex.Single

internal interface LotteryRepository {
    fun getLotteryTicket(): Single<LotteryTicket>
    fun draw(drawId: Long): Single<LotteryTicket>
}
