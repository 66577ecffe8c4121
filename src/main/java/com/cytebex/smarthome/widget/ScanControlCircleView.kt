/*
 * A circular scan indicator built from three drawables. The background is scaled to fit and
 * centred, the middle layer is scaled to the same size and rotated about that centre, and the top
 * layer is centred at its own size. The angle comes from an endless 3-second linear animator whose
 * updates store rotationAngle and request a redraw. startScan and stopScan drive the animator, and
 * the attach/detach hooks cancel it while detached and restart it on reattach only if it was
 * running at detach and stopScan has not been called since.
 */
package com.cytebex.smarthome.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.cytebex.smarthome.R
import kotlin.math.min

class ScanControlCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val bitmapA: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.lock_scan_bg)
    private val bitmapB: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.lock_scan_center_bg)
    private val bitmapC: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.lock_scan_top_bg)
    private var rotationAngle = 0f
    private var resumeOnAttach = false
    /**
     * Linear 0→360 with RESTART gives a constant angular speed of 120 degrees per second, and each
     * loop wraps from 360 back to 0.
     */
    private val rotator = ValueAnimator.ofFloat(0f, 360f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        interpolator = LinearInterpolator()
        addUpdateListener {
            rotationAngle = it.animatedValue as Float
            invalidate()
        }
        duration = 3000L
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val targetWidth = width
        val targetHeight = height

        // 计算A图片的缩放比例以适应View的大小
        val scaleX = targetWidth.toFloat() / bitmapA.width.toFloat()
        val scaleY = targetHeight.toFloat() / bitmapA.height.toFloat()
        // Taking the smaller ratio keeps the aspect ratio and fits the whole image inside the
        // view. For example, a 300×400 view and a 600×600 bitmap give 0.5, a 300×300 image at left
        // 0 and top 50.
        val scaleFactor = min(scaleX, scaleY)

        // 缩放后的图片宽高
        val scaledWidth = (bitmapA.width * scaleFactor).toInt()
        val scaledHeight = (bitmapA.height * scaleFactor).toInt()

        // 居中所需的Left和Top
        val left = (targetWidth - scaledWidth) / 2
        val top = (targetHeight - scaledHeight) / 2

        // 缩放A图片并居中绘制
        val scaledBitmapA = Bitmap.createScaledBitmap(bitmapA, scaledWidth, scaledHeight, false)
        canvas.drawBitmap(scaledBitmapA, left.toFloat(), top.toFloat(), null)

        canvas.save()

        // 缩放B图片并基于A图片的中心旋转
        val bCenterX = left + scaledWidth / 2
        val bCenterY = top + scaledHeight / 2
        val matrix = Matrix()
        // Moves the middle image's own centre to the origin, rotates it there, then shifts it onto
        // the background's centre, so it spins in place.
        matrix.preTranslate(-scaledWidth / 2f, -scaledHeight / 2f)
        matrix.postRotate(rotationAngle)
        matrix.postTranslate(bCenterX.toFloat(), bCenterY.toFloat())

        val scaledBitmapB = Bitmap.createScaledBitmap(bitmapB, scaledWidth, scaledHeight, false)
        canvas.drawBitmap(scaledBitmapB, matrix, null)

        canvas.restore()

        // C图片并居中
        val xC = (targetWidth - bitmapC.width) / 2
        // The top image uses its raw bitmap size, so it keeps the same size whatever size the view
        // is.
        val yC = (targetHeight - bitmapC.height) / 2
        canvas.drawBitmap(bitmapC, xC.toFloat(), yC.toFloat(), null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // resumeOnAttach is set only by a detach that interrupted a running animation, so a view
        // that was never started stays still.
        if (resumeOnAttach) {
            resumeOnAttach = false
            rotator.start()
        }
    }

    override fun onDetachedFromWindow() {
        if (rotator.isRunning) {
            resumeOnAttach = true
            rotator.cancel()
        }
        super.onDetachedFromWindow()
    }

    // 开始扫描动画
    fun startScan() {
        rotator.start()
    }

    // 停止扫描动画
    fun stopScan() {
        // Clearing the flag first prevents a later reattach from restarting an animation that was
        // stopped on purpose.
        resumeOnAttach = false
        if (rotator.isRunning) {
            rotator.cancel()
        }
    }

}
