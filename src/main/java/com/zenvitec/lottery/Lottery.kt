/*
 * Holds one lottery round's state; isLastDay is true only when day equals LOTTERY_DAYS, which is
 * 6.
 */
package com.zenvitec.lottery

class Lottery(
    val id: Long,
    val active: Boolean,
    val day: Int,
    val winningNumbers: List<Int?>?
) {
    companion object {
        const val LOTTERY_DAYS = 6
    }

    fun isLastDay(): Boolean = day == LOTTERY_DAYS
}
