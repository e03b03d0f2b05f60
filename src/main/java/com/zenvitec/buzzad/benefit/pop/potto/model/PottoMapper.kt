package com.zenvitec.buzzad.benefit.pop.potto.model

import android.content.Context
import com.zenvitec.lottery.Lottery
import com.zenvitec.lottery.LotteryTicket
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Turns a lottery ticket into the screen's Potto: each of the lottery's days gets its date (the
 * lottery's current day being today) and its number.
 */
class PottoMapper @Inject constructor(private val context: Context) {

    fun transform(ticket: LotteryTicket): Potto {
        val lottery = ticket.lottery
        val drawableIndices = ticket.getDrawableIndices()
        val format = SimpleDateFormat("M/d", Locale.getDefault())
        val items = (0 until Lottery.LOTTERY_DAYS).map { index ->
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, index - (lottery.day - 1))
            Potto.PottoItem(
                date = format.format(calendar.time),
                number = ticket.numbers.getOrNull(index),
                drawable = index in drawableIndices && ticket.numbers.getOrNull(index) == null
            )
        }
        return Potto(
            lotteryId = lottery.id,
            items = items,
            drawable = ticket.drawable() && items.any { it.drawable },
            failed = ticket.failed(),
            lastDay = lottery.isLastDay(),
            complete = ticket.isComplete(),
            win = ticket.isWinner,
            winningNumbers = lottery.winningNumbers?.filterNotNull()?.let { ArrayList(it) }
        )
    }
}
