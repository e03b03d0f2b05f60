package com.zenvitec.buzzad.benefit.pop.potto.model

/**
 * The week's lottery ticket as the screen shows it: a number (or none) per day, whether a number
 * can be drawn now, whether the ticket missed a day for good, and the result once the winning
 * numbers are out.
 */
data class Potto(
    val lotteryId: Long,
    val items: List<PottoItem>,
    val drawable: Boolean,
    val failed: Boolean,
    val lastDay: Boolean,
    val complete: Boolean,
    val win: Boolean,
    val winningNumbers: ArrayList<Int>?
) {
    data class PottoItem(val date: String, val number: Int?, val drawable: Boolean)

    fun drawnNumberSize(): Int = items.count { it.number != null }
}
