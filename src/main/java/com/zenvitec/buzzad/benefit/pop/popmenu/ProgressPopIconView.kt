/*
 * Draws a circular pop icon in one of two forms. While not rewardable, it shows a progress ring
 * with either a text label or a default icon. Once the params are rewardable, it shows a full ring
 * with a reward icon. init applies a ProgressPopIconConfig to helper views and the text paint,
 * which this code only draws by hand and never adds as children. onLayout captures the icon
 * drawables, and each setProgressPopIconParams call stores new params and asks for a redraw.
 * Nothing is drawn until params have been set.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.theme.RewardIconView
import com.zenvitec.buzzresource.BuzzCircleProgressView

class ProgressPopIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val size: Int =
        context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_size)
    private val fontSize: Int =
        context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_font_size)
    private val imageSize: Int =
        context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_image_size)
    /**
     * Text and icons are centred on a square of side size, so the same centre serves as both x and
     * y.
     */
    private val center: Int = size / 2
    private val centerY: Int = center
    private var progressParams: ProgressPopIconParams? = null

    private val imageViewRewardIcon = RewardIconView(context)
    private val imageViewDefaultIcon = ImageView(context)

    private val progressView: BuzzCircleProgressView = BuzzCircleProgressView(context)
    private val textPaint = Paint()

    /**
     * Both are assigned in onLayout, so drawing relies on a layout pass having run first.
     */
    private lateinit var drawableRewardIcon: Drawable
    private lateinit var drawableDefaultIcon: Drawable

    fun init(progressPopIconConfig: ProgressPopIconConfig) {
        val iconRelativeLayoutParams = LayoutParams(imageSize, imageSize)
        imageViewRewardIcon.layoutParams = iconRelativeLayoutParams
        progressPopIconConfig.rewardIconResId?.let {
            imageViewRewardIcon.setImageResource(it)
        }

        imageViewDefaultIcon.layoutParams = iconRelativeLayoutParams
        imageViewDefaultIcon.setImageResource(progressPopIconConfig.defaultIconResId)
        imageViewDefaultIcon.setColorFilter(progressPopIconConfig.defaultIconTintColor)

        progressView.setProgressBackgroundColor(progressPopIconConfig.backgroundColor)
        progressView.setProgressColor(
            progressPopIconConfig.progressColor,
            progressPopIconConfig.progressGuideColor
        )

        val text = progressPopIconConfig.defaultText
        textPaint.apply {
            color = progressPopIconConfig.textColor
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            isAntiAlias = true
            textSize = fontSize.toFloat()
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * With no params set, neither the icon content nor super.onDraw is drawn.
     */
    override fun onDraw(canvas: Canvas?) {
        progressParams?.let { params ->
            canvas?.let {
                if (params.isRewardable()) {
                    drawRewardable(it, params)
                } else {
                    drawProgressWithText(it, params)
                }
            }
            super.onDraw(canvas)
        }
    }

    /**
     * progressView is not a child, so it is laid out by hand to a size-by-size square at the
     * origin. The drawables are read from the icon views here, so init is expected to have set
     * their images before layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        progressView.layout(0, 0, size, size)
        drawableRewardIcon = imageViewRewardIcon.drawable
        drawableDefaultIcon = imageViewDefaultIcon.drawable
    }

    fun setProgressPopIconParams(progressPopIconParams: ProgressPopIconParams) {
        progressParams = progressPopIconParams
        invalidate()
    }

    /**
     * Setting progress equal to maxProgress draws the ring full. The reward icon is then drawn on
     * top.
     */
    private fun drawRewardable(canvas: Canvas, progressPopIconParams: ProgressPopIconParams) {
        progressView.setProgressSettings(0, progressPopIconParams.maxProgress)
        progressView.setProgress(progressPopIconParams.maxProgress)
        progressView.draw(canvas)
        drawIcon(drawableRewardIcon, canvas)
    }

    /**
     * The offset centres the icon in the square. For example, size 48 and imageSize 24 give an
     * offset of 12 on each axis.
     */
    private fun drawIcon(drawable: Drawable, canvas: Canvas) {
        drawable.setBounds(0, 0, imageSize, imageSize)
        val dx = (size - imageSize) / 2f
        val dy = (size - imageSize) / 2f
        canvas.save()
        canvas.translate(dx, dy)
        drawable.draw(canvas)
        canvas.translate(-dx, -dy)
        canvas.restore()
    }

    private fun drawProgressWithText(canvas: Canvas, progressPopIconParams: ProgressPopIconParams) {
        progressView.setProgressSettings(0, progressPopIconParams.maxProgress)
        progressView.setProgress(progressPopIconParams.progress)
        progressView.draw(canvas)

        progressPopIconParams.text.let {
            // Empty text shows the default icon inside the ring instead of a label.
            if (it.isEmpty()) {
                drawIcon(drawableDefaultIcon, canvas)
            } else {
                val xPos = center.toFloat()
                // Ascent is negative and descent is positive, so subtracting half their sum moves
                // the baseline down until the glyphs centre on centerY. For example, ascent -30
                // and descent 8 put the baseline at centerY + 11.
                val yPos = centerY - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(it, xPos, yPos, textPaint)
            }
        }
    }
}
