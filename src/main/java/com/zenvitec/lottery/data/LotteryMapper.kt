/*
 * Converts API models into domain objects, turning their numeric fields into Int or Long.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.Lottery
import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.model.V1Lottery
import com.zenvitec.lottery.model.V1LotteryTicket
import javax.inject.Inject

class LotteryMapper @Inject constructor() {
    fun transform(lotteryTicket: V1LotteryTicket): LotteryTicket {
        // Pads or truncates to exactly LOTTERY_DAYS slots: API numbers [5, 9] become [5, 9, null,
        // null, null, null], and any entries past the sixth are dropped.
        val numbers = ArrayList<Int?>(Lottery.LOTTERY_DAYS)
        for (i in 0 until Lottery.LOTTERY_DAYS) {
            val number = if (i < lotteryTicket.numbers.size) lotteryTicket.numbers[i].toInt() else null
            numbers.add(number)
        }
        val lottery = transform(lotteryTicket.lottery)
        return LotteryTicket(
            lottery,
            numbers
        )
    }

    fun transform(lottery: V1Lottery): Lottery {
        val winningNumbers = ArrayList<Int?>(lottery.winningNumbers.size)
        lottery.winningNumbers.forEach {
            winningNumbers.add(it.toInt())
        }
        // isDrawable becomes Lottery.active, which LotteryTicket's drawable and failed checks rely
        // on.
        return Lottery(lottery.id.toLong()
            , lottery.isDrawable, lottery.day.toInt(), winningNumbers
        )
    }
}
