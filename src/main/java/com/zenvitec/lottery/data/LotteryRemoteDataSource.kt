/*
 * Fetches tickets from LotteryServiceApi, wraps each Observable in a Single and maps the result to
 * a domain LotteryTicket, subscribing on the io scheduler.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.api.LotteryServiceApi
import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LotteryRemoteDataSource
@Inject constructor(
    private val lotteryServiceApi: LotteryServiceApi,
    private val mapper: LotteryMapper
) : LotteryDataSource {

    override fun requestLotteryTicket(): Single<LotteryTicket> {
        // Single.fromObservable expects exactly one emission, so an empty or multi-item Observable
        // ends in an error.
        return Single.fromObservable(lotteryServiceApi.getActiveLotteryTicket())
                .map { v1LotteryTicket -> mapper.transform(v1LotteryTicket) }
                .subscribeOn(Schedulers.io())
    }

    override fun requestDraw(lotteryId: Long): Single<LotteryTicket> {
        // The id is sent as a string in the request's lotteryTicketId field.
        return Single.fromObservable(lotteryServiceApi.drawLotteryTicket(V1DrawLotteryTicketRequest().lotteryTicketId(lotteryId.toString())))
                .map { v1LotteryTicket -> mapper.transform(v1LotteryTicket) }
                .subscribeOn(Schedulers.io())
    }
}
