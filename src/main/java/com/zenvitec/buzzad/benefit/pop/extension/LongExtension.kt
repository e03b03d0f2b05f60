/*
 * Formats a Long with digit grouping using the default locale's separator, e.g. 1234567 gives
 * "1,234,567" where the separator is a comma.
 */
package com.zenvitec.buzzad.benefit.pop.extension

import java.text.DecimalFormat

fun Long.toFormattedNumberString(): String {
    val formatter = DecimalFormat("#,###,###")
    return formatter.format(this)
}
