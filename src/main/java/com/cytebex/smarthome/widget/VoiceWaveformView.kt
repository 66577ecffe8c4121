/*
 * Draws a dark rounded panel with a white waveform that has two layouts chosen by hasVoice: 15
 * static thin rounded bars when idle, and 12 round-capped lines whose heights oscillate while
 * voice is present. setVoiceState is the public way to switch modes; turning voice on starts an
 * endlessly repeating ValueAnimator whose updates recompute barHeights through updateBarHeights
 * and invalidate, and turning it off cancels the animator and resets barHeights. onDraw reads
 * hasVoice and picks drawBars or drawThinBars, and both layouts keep the bars inside the middle
 * 76% of the width. onDetachedFromWindow and cleanup also cancel the animator.
 */
package com.cytebex.smarthome.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 语音波形视图
 * 1. 显示黑色半透明圆角矩形背景 + 白色竖线波形
 * 2. 无语音时显示15根均分的圆角矩形
 * 3. 有语音时显示波动的竖线（使用 ValueAnimator 实现流畅动画）
 */
class VoiceWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 配置常量
    companion object {
        private const val BAR_COUNT = 12 // 竖线数量（绘制时计算实际间隙，确保头尾不超出）
        private const val THIN_BAR_COUNT = 15
        // 白色竖线宽度比例（基于View宽度）
        private const val BAR_WIDTH_RATIO = 0.01f // 竖线宽度占View宽度的比例（1%）
        /**
         * Values in barHeights always stay between these two ratios of the view height.
         */
        private const val BAR_MAX_HEIGHT_RATIO = 0.72f // 竖线最大高度比例
        private const val BAR_MIN_HEIGHT_RATIO = 0.30f // 竖线最小高度比例
        // 15根细竖线配置
        private const val THIN_BAR_WIDTH_RATIO = 0.01f // 细竖线宽度占View宽度的比例（1%）
        private const val THIN_BAR_HEIGHT_RATIO = 0.18f // 细竖线高度比例（无语音时）
        // 两侧区域宽度比例
        private const val PADDING_RATIO = 0.12f // 两侧各占12%，使整体占76%宽度
        private const val BACKGROUND_COLOR = 0xCC000000.toInt() // 背景 - 黑色 80% 不透明度
        private const val FOREGROUND_COLOR = 0xFFFFFFFF.toInt() // 波形颜色 - 白色
        private const val BACKGROUND_CORNER_RADIUS = 24f // 背景圆角半径
        private const val ANIMATION_DURATION = 1200L // 动画周期（毫秒）
    }

    // Paint
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = BACKGROUND_COLOR
        style = Paint.Style.FILL
    }

    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = FOREGROUND_COLOR
        style = Paint.Style.FILL
    }

    // 画笔（用于竖线，使用两端圆角）
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = FOREGROUND_COLOR
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND // 两端圆角
    }

    // 竖线高度数组（12根竖线）
    private val barHeights = FloatArray(BAR_COUNT)

    // 状态
    private var hasVoice = false

    // 动画
    private var animator: ValueAnimator? = null
    private var animationProgress = 0f

    // 矩形区域
    private val backgroundRect = RectF()

    init {
        // 初始化默认高度为最小高度
        for (i in 0 until BAR_COUNT) {
            barHeights[i] = BAR_MIN_HEIGHT_RATIO
        }
    }

    /**
     * 设置语音状态
     * @param hasVoice true=有语音（显示12根波动竖线），false=无语音（显示15根细竖线）
     */
    fun setVoiceState(hasVoice: Boolean) {
        // Repeated calls with the same state do nothing, so a running animation is not restarted.
        if (this.hasVoice != hasVoice) {
            this.hasVoice = hasVoice
            if (hasVoice) {
                startBarAnimation()
            } else {
                stopAnimation()
                // 重置所有竖线为最小高度
                for (i in 0 until BAR_COUNT) {
                    barHeights[i] = BAR_MIN_HEIGHT_RATIO
                }
            }
            invalidate()
        }
    }

    // ====================================================================
    // 绘制
    // ====================================================================

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 设置背景矩形
        backgroundRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 1. 绘制圆角矩形背景
        canvas.drawRoundRect(
            backgroundRect,
            BACKGROUND_CORNER_RADIUS,
            BACKGROUND_CORNER_RADIUS,
            backgroundPaint
        )

        // 2. 绘制波形
        if (hasVoice) {
            // 有语音：显示12根波动竖线
            drawBars(canvas)
        } else {
            // 无语音：显示15根细竖线
            drawThinBars(canvas)
        }
    }

    /**
     * 绘制竖线波形
     */
    private fun drawBars(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        val centerY = height / 2f

        // 竖线宽度（基于View宽度计算）
        val barWidth = width * BAR_WIDTH_RATIO
        // Lines are stroked with round caps, so each cap adds barWidth / 2 above top and below
        // bottom.
        barPaint.strokeWidth = barWidth

        // 可用宽度（两侧各留12%空白，使整体占76%宽度）
        val paddingRatio = PADDING_RATIO
        val availableWidth = width * (1f - 2f * paddingRatio)
        // Gaps come from the space left after the bars: at width 1000 px, availableWidth is 760,
        // barWidth 10 and barSpacing (760 - 120) / 11 ≈ 58.2. x is a line center, so the first is
        // at 125 and the last at about 875, and the last stroke ends at 880, 120 px from the right
        // edge.
        val barSpacing = (availableWidth - barWidth * BAR_COUNT) / (BAR_COUNT - 1)

        // 绘制每根竖线
        for (i in 0 until BAR_COUNT) {
            // 计算竖线X坐标（确保头尾不超出可用区域）
            val x = width * paddingRatio + barWidth / 2f + i * (barWidth + barSpacing)

            // 计算竖线高度
            val barHeight = height * barHeights[i]
            // Each line is centered vertically on centerY.
            val top = centerY - barHeight / 2f
            val bottom = centerY + barHeight / 2f

            // 绘制竖线
            canvas.drawLine(x, top, x, bottom, barPaint)
        }
    }

    /**
     * 绘制细竖线（无语音时）
     */
    private fun drawThinBars(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // 可用宽度（两侧各留12%空白，使整体占76%宽度）
        val paddingRatio = PADDING_RATIO
        val availableWidth = width * (1f - 2f * paddingRatio)
        val barWidth = width * THIN_BAR_WIDTH_RATIO
        val barHeight = height * THIN_BAR_HEIGHT_RATIO
        // Thin bars are placed by their left edge: at width 1000 px, spacing is (760 - 150) / 14 ≈
        // 43.6, the first bar starts at 120 and the last at about 870, ending at 880.
        val spacing = (availableWidth - barWidth * THIN_BAR_COUNT) / (THIN_BAR_COUNT - 1)

        // 绘制15根细竖线
        for (i in 0 until THIN_BAR_COUNT) {
            val x = width * paddingRatio + i * (barWidth + spacing)
            val y = (height - barHeight) / 2f

            // 绘制圆角矩形
            canvas.drawRoundRect(
                x,
                y,
                x + barWidth,
                y + barHeight,
                barWidth / 2f, // 圆角半径为宽度的一半
                barWidth / 2f,
                foregroundPaint
            )
        }
    }

    // ====================================================================
    // 动画
    // ====================================================================

    private fun startBarAnimation() {
        // Any previous animator is cancelled first so two update listeners never drive barHeights
        // at once.
        stopAnimation()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION
            interpolator = LinearInterpolator()
            // Repeats forever with RESTART; the whole-number frequencies in updateBarHeights make
            // the heights at progress 1 equal those at 0, so each restart has no visible jump.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animation ->
                animationProgress = animation.animatedValue as Float
                updateBarHeights()
                invalidate() // 有语音时需要刷新
            }
            start()
        }
    }

    /**
     * 更新竖线高度（动画效果）
     * 使用正弦波函数，每根竖线有不同的相位和整数频率，形成流动效果
     */
    private fun updateBarHeights() {
        // time covers one full 2π period per animation cycle.
        val time = animationProgress * 2 * Math.PI

        for (i in 0 until BAR_COUNT) {
            // 每根竖线有不同的相位偏移；频率取整，使每个周期结束时正弦波回到起点
            val phase = i * Math.PI / BAR_COUNT
            // Math.round gives frequencies 1, 1, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4 for i = 0 to 11 (2.5
            // at i = 5 rounds up to 3), so later bars oscillate faster.
            val frequency = Math.round(1.0 + i * 0.3).toDouble()
            // value lies in [0, 1]; at value 0.5 a bar is 0.30 + 0.42 × 0.5 = 0.51 of the height.
            val value = 0.5 * (1.0 + Math.sin(time * frequency + phase))

            // 映射到高度范围
            barHeights[i] = BAR_MIN_HEIGHT_RATIO +
                    (BAR_MAX_HEIGHT_RATIO - BAR_MIN_HEIGHT_RATIO) * value.toFloat()
        }
    }

    private fun stopAnimation() {
        // Cancelling stops the update listener, so barHeights keep their last values until
        // something resets them.
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops repaint requests for a view that is no longer attached; hasVoice is not changed
        // here.
        stopAnimation()
    }

    // ====================================================================
    // 资源清理
    // ====================================================================

    /**
     * 清理资源
     */
    fun cleanup() {
        stopAnimation()
        // Clears the flag without invalidating or resetting barHeights; a later
        // setVoiceState(true) starts a new animation because the flag then differs.
        hasVoice = false
    }
}
