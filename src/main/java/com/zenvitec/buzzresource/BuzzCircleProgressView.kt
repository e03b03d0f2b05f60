/*
 * Draws a circular progress indicator: a filled background disc, a full guide ring, and a progress
 * arc that starts at the top and sweeps clockwise. Colors, stroke width and the min, max and
 * current progress come from XML attributes with resource defaults. The setters can change them
 * later, and each setter invalidates the view. onLayout fits both drawing rectangles into the
 * square on the view's shorter side, and onDraw turns progress into a sweep angle across the
 * range.
 */
package com.zenvitec.buzzresource

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

@SuppressLint("ClassNamePrefixIssue")
class BuzzCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Canvas arc angles count from 3 o'clock, so -90 starts the arc at 12 o'clock.
         */
        private const val DEFAULT_ANGLE_START = -90f
        private const val DEFAULT_ANGLE_FULL_CIRCLE = 360f
    }

    private val defaultMinProgress = 0
    private val defaultMaxProgress = 100

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokeRect = RectF()
    private val fillRect = RectF()

    private var progressColor: Int = ContextCompat.getColor(context, R.color.bz_circle_progress_view_progress)
    private var guideColor: Int = ContextCompat.getColor(context, R.color.bz_circle_progress_view_guide)
    private var backgroundColor: Int = ContextCompat.getColor(context, android.R.color.transparent)

    private var minProgress: Int
    private var maxProgress: Int
    private var progress: Int

    /**
     * Set once in init and copied into both stroke paints, so it cannot change after construction.
     */
    private val strokeWidth: Float
    private var sweepAngle = 0f

    init {
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.BuzzCircleProgressView, 0, 0)
            .run {
                minProgress =
                    getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_min_progress, defaultMinProgress)
                maxProgress =
                    getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_max_progress, defaultMaxProgress)
                progress =
                    getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_progress, 0)
                progressColor =
                    getColor(R.styleable.BuzzCircleProgressView_bz_cpv_color_progress, progressColor)
                guideColor =
                    getColor(R.styleable.BuzzCircleProgressView_bz_cpv_color_progress_guide, guideColor)
                backgroundColor =
                    getColor(R.styleable.BuzzCircleProgressView_bz_cpv_color_background, backgroundColor)
                // The default is the dimension resource in whole pixels; a stroke-width attribute,
                // if set, is used as a float.
                val defaultStrokeWidth = this.resources
                    .getDimensionPixelSize(R.dimen.bz_circle_progress_view_stroke_border)
                    .toFloat()
                strokeWidth =
                    getDimension(R.styleable.BuzzCircleProgressView_bz_cpv_stroke_width, defaultStrokeWidth)
            }

        progressPaint.apply {
            color = progressColor
            strokeWidth = this@BuzzCircleProgressView.strokeWidth
            style = Paint.Style.STROKE
        }
        guidePaint.apply {
            color = guideColor
            strokeWidth = this@BuzzCircleProgressView.strokeWidth
            style = Paint.Style.STROKE
        }
        backgroundPaint.apply {
            color = backgroundColor
        }

        // Runs the attribute value through the same clamping as the setter, e.g. 150 with max 100
        // becomes 100.
        setProgress(progress)
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.run {
            // progress is offset by minProgress and divided by the range size. For example, 25 in
            // 0..100 gives a 90-degree sweep.
            sweepAngle = DEFAULT_ANGLE_FULL_CIRCLE *
                ((progress - minProgress).coerceAtLeast(0) / (maxProgress - minProgress).toFloat())
            // The background pie is drawn first, so the guide and progress strokes land on top of
            // it.
            drawArc(fillRect, 0f, DEFAULT_ANGLE_FULL_CIRCLE, true, backgroundPaint)
            drawArc(strokeRect, 0f, DEFAULT_ANGLE_FULL_CIRCLE, false, guidePaint)
            drawArc(strokeRect, DEFAULT_ANGLE_START, sweepAngle, false, progressPaint)
        }

        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Uses the shorter side so the circle stays round; a 200x120 view draws in its top-left
        // 120x120 square.
        val size = Math.min(width, height).toFloat()

        // A stroke is centered on its path, so insetting by half the stroke width keeps the whole
        // ring inside the square.
        strokeRect.set(
            strokeWidth / 2,
            strokeWidth / 2,
            size - strokeWidth / 2,
            size - strokeWidth / 2
        )
        fillRect.set(
            0f,
            0f,
            size,
            size
        )
    }

    /**
     *    This supports updating only one static progress.
     *
     *    If you want to update progress by animation,
     *    please call the method repeatedly
     *    with prepared progress values and invalidate view.
     */
    fun setProgress(progress: Int) {
        this.progress = when {
            // Example with range 20..80: 10 and 20 both become 0, which onDraw's coerceAtLeast(0)
            // draws as an empty arc; 90 becomes 80, a full circle.
            progress <= minProgress -> 0
            progress >= maxProgress -> maxProgress
            else -> progress
        }

        invalidate()
    }

    @JvmOverloads
    fun setProgressColor(colorProgress: Int, colorProgressGuide: Int? = null) {
        this.progressColor = colorProgress
        progressPaint.color = colorProgress

        // The guide color changes only when a second argument is given; JvmOverloads gives Java
        // callers a one-argument form.
        colorProgressGuide?.run {
            this@BuzzCircleProgressView.guideColor = this
            guidePaint.color = this
        }

        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        backgroundColor = color
        backgroundPaint.color = color

        invalidate()
    }

    /**
     * Only stores the range; the current progress is not re-clamped until setProgress is called
     * again.
     */
    fun setProgressSettings(minProgress: Int, maxProgress: Int) {
        this.minProgress = minProgress
        this.maxProgress = maxProgress

        invalidate()
    }
}
