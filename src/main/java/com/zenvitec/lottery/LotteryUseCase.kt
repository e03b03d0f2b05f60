/*
 * Entry point for the lottery: getLottery delivers the ticket on the Android main thread, while
 * draw returns the repository's Single without changing its scheduler.
 */
package com.zenvitec.lottery

import com.zenvitec.lottery.domain.LotteryRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class LotteryUseCase
@Inject internal constructor(
    private val repository: LotteryRepository
) {
    fun getLottery(): Single<LotteryTicket> {
        return repository.getLotteryTicket()
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun draw(lotteryId: Long): Single<LotteryTicket> {
        return repository.draw(lotteryId)
    }
}
