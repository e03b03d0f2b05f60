package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R

/**
 * The pedometer pop icon: a disc in the pedometer colour with the share of the next milestone
 * walked as an arc around it, or the reward icon once a reward waits.
 */
class PedometerPopIconView(context: Context) : View(context) {
    private var params: PedometerPopIconParams? = null
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.bz_pop_pedometer_progress_guide)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.bz_pop_pedometer_progress)
    }
    private val arcBounds = RectF()

    fun setPedometerPopIconParams(params: PedometerPopIconParams) {
        this.params = params
        backgroundPaint.color = params.pedometerConfig.popIconBackgroundColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val params = params ?: return
        val size = minOf(width, height).toFloat()
        val stroke = size / 12f
        canvas.drawCircle(width / 2f, height / 2f, size / 2f, backgroundPaint)
        if (params.isRewardable()) {
            ContextCompat.getDrawable(context, params.pedometerConfig.popIconRewardIconResId)?.let {
                val inset = (size / 4f).toInt()
                it.setBounds(inset, inset, width - inset, height - inset)
                it.draw(canvas)
            }
            return
        }
        guidePaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        arcBounds.set(stroke * 1.5f, stroke * 1.5f, width - stroke * 1.5f, height - stroke * 1.5f)
        canvas.drawArc(arcBounds, 0f, 360f, false, guidePaint)
        val max = params.maxProgress
        if (max > 0) {
            canvas.drawArc(arcBounds, -90f, 360f * params.progress / max, false, progressPaint)
        }
    }
}
