/*
 * Works out a ticket's state from how many of its number slots are non-null, compared with the
 * lottery's current day.
 */
package com.zenvitec.lottery

class LotteryTicket(val lottery: Lottery, val numbers: List<Int?>) {
    val isWinner: Boolean
        get() = !lottery.winningNumbers.isNullOrEmpty() && lottery.winningNumbers.containsAll(numbers)

    private val countNumbers: Int
        get() {
            var count = 0
            numbers.forEach {
                if (it != null) {
                    count++
                }
            }
            return count
        }

    fun isComplete(): Boolean = countNumbers == Lottery.LOTTERY_DAYS

    fun drawable(): Boolean {
        // Example: on day 3, a ticket with 2 or 3 numbers can draw, and getDrawableIndices then
        // returns [2, 3].
        return lottery.active && (lottery.day == countNumbers || lottery.day == countNumbers + 1)
    }

    fun failed(): Boolean {
        // && binds before ||, so this reads: inactive with a count different from day, or active
        // and more than one day behind (day 4 with 2 numbers).
        return !lottery.active && lottery.day != countNumbers || lottery.active && countNumbers < lottery.day - 1
    }

    fun getDrawableIndices(): ArrayList<Int> =
        ArrayList<Int>().apply {
            if (drawable()) {
                add(lottery.day - 1)
                add(lottery.day)
            }
        }
}
