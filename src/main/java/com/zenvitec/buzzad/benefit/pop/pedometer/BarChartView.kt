package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenvitec.pedometer.model.DailyStep

/**
 * Bars of daily steps, oldest on the left, scaled to the highest day.
 */
class BarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private var data: List<DailyStep> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setChartData(data: List<DailyStep>) {
        this.data = data
        invalidate()
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (data.isEmpty()) return
        val max = data.maxOf { it.step }.coerceAtLeast(1L)
        val slot = width.toFloat() / data.size
        val barWidth = slot * 0.6f
        data.forEachIndexed { index, dailyStep ->
            val barHeight = height * dailyStep.step.toFloat() / max
            val left = index * slot + (slot - barWidth) / 2
            canvas.drawRect(left, height - barHeight, left + barWidth, height.toFloat(), paint)
        }
    }
}
