package com.zenvitec.pedometer.model

/**
 * The steps walked on one day (yyyy-MM-dd).
 */
data class DailyStep(val date: String, val step: Long)
