/*
 * A vertical colour picker view. On construction it reads its fixed size, knob radius and knob
 * colour from XML attributes, then paints a rounded rectangle with a light-blue to white to yellow
 * vertical gradient into bitmapBack once. onDraw draws that bitmap and then the knob at
 * mRockPosition. Move events clamp mRockPosition inside the rectangle, and after every handled
 * touch event getRGB samples the bitmap pixel under the knob, updates colorStr and notifies the
 * listener; on release, onColorPick also reports the knob's height as a 0–100 value. init must run
 * before any drawing or touch handling, because every lateinit field is set there.
 */
package com.cytebex.smarthome.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.cytebex.smarthome.R
import com.cytebex.smarthome.utils.ColorUtil
import java.util.Locale
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class RectangleWheel : View {
    // 宽
    private var rectWitch: Int = 0

    // 高
    private var rectHeight: Int = 0

    // 最新移动画布的中心位置
    private lateinit var mRockPosition: Point
    // 小球半径
    private var rudeRadius: Int = 0
    // 中心点Paint
    private lateinit var mCenterPaint: Paint
    // 画笔
    private lateinit var mPaint: Paint
    // 中心点
    private lateinit var centerPoint: Point

    private var length: Int = 0

    // 小球颜色值
    private var centerColor: Int = 0

    // 背景图片
    private lateinit var bitmapBack: Bitmap
    /**
     * Last sampled colour as "#RRGGBB" in upper-case hex, with alpha left out; it stays empty
     * until the first touch event reaches getRGB.
     */
    var colorStr = ""

    private var listener: OnColorChangedListener? = null

    /**
     * radius constrains the corner radius (in pixels)
     * 用来约束矩形的拐角弧度大小（单位为像素）
     */
    private val radiusXY = 100f

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    fun setOnColorChangedListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }

    private fun init(attrs: AttributeSet?) {
        // With null attrs (the one-argument constructor) every read below falls back to its
        // default: 100 px wide, 200 px high, a knob radius of 10 px and a white knob.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RectangleWheel)

        try {
            rectWitch = array.getDimensionPixelOffset(R.styleable.RectangleWheel_rectangleWheel_witch, 100)
            rectHeight = array.getDimensionPixelOffset(R.styleable.RectangleWheel_rectangleWheel_height, 200)
            rudeRadius = array.getDimensionPixelOffset(R.styleable.RectangleWheel_rectangleWheel_center_radius, 10)
            centerColor = array.getColor(R.styleable.RectangleWheel_rectangleWheel_center_color, Color.WHITE)
        } finally {
            // 最后一定要调用回收方法
            array.recycle()
        }

        Log.i("打印宽高：", "Witch = $rectWitch ,Height = $rectHeight")

        // The knob starts at the rectangle centre, for example (50,100) for 100×200; mRockPosition
        // is a separate Point, so moving the knob leaves centerPoint unchanged.
        centerPoint = Point(rectWitch / 2, rectHeight / 2)
        mRockPosition = Point(centerPoint)

        // 初始化绘图基础对象
        mPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            strokeCap = Paint.Cap.ROUND
        }

        // 初始化中心paint
        mCenterPaint = Paint().apply {
            color = centerColor
        }

        // 设置背景bitmap
        bitmapBack = createColorBitmap(rectWitch, rectHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The bitmap is drawn at its own size from (0,0), and onMeasure gives the view that same
        // size, so it fills the view exactly.
        canvas.drawBitmap(bitmapBack, 0f, 0f, null)

        // 绘制中心点
        canvas.drawCircle(
            mRockPosition.x.toFloat(),
            mRockPosition.y.toFloat(),
            rudeRadius.toFloat(),
            mCenterPaint
        )
    }

    /**
     * The gradient spans the height argument, but the rounded rectangle uses the
     * rectWitch/rectHeight fields; init passes those same fields, so the two agree. Pixels outside
     * the rounded corners stay fully transparent.
     */
    private fun createColorBitmap(witch: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(witch, height, Bitmap.Config.ARGB_8888)
        // 渐变色组，浅蓝色-白色-黄色
        val colorArray = intArrayOf(
            Color.parseColor("#97C8FD"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#FFC04D")
        )
        // x is fixed at 0 on both ends, so the colour depends only on y: light blue at the top,
        // white at the midpoint (stop 0.5) and yellow at the bottom.
        val linearGradient = LinearGradient(
            0f, 0f,
            0f, height.toFloat(),
            colorArray, floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
        )
        // mPaint must already exist here, which is why init builds it before calling this method;
        // the shader stays set on mPaint afterwards.
        mPaint.let {
            it.shader = linearGradient
        }
        // 绘制圆角矩形
        Canvas(bitmap).drawRoundRect(
            0f,
            0f,
            rectWitch.toFloat(),
            rectHeight.toFloat(),
            radiusXY,
            radiusXY,
            mPaint
        )
        return bitmap
    }

    /**
     * Every path returns true, so the view keeps receiving the whole gesture. Any action that does
     * not return early, including ones not listed in the when, falls through to getRGB and a
     * redraw.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.i("打印触摸位置：", "x = ${event.x} ,y= ${event.y} ,rudeRadius = $rudeRadius ,Witch = $rectWitch ,Height = $rectHeight")
        when (event.action) {
            // 按下取像素
            MotionEvent.ACTION_DOWN -> {
                // 点击范围判断
                if (event.x < 0 || event.x > rectWitch || event.y < 0 || event.y > rectHeight)
                    // A press outside the rectangle skips getRGB and the redraw, but because true
                    // is still returned, the following move events are still delivered.
                    return true
            }
            // 松开鼠标取像素、位置交给最后一次move事件
            MotionEvent.ACTION_UP -> {
                // 取色器
                val pixel = bitmapBack.getPixel(mRockPosition.x, mRockPosition.y)
                val redColor = Color.red(pixel)
                val blueColor = Color.green(pixel)
                val greenColor = Color.blue(pixel)
                val alphaColor = Color.alpha(pixel)

                // Builds the string from the pixel's red, green and blue channels, in that order.
                colorStr = "#" + toBrowserHexValue(redColor) + toBrowserHexValue(blueColor) + toBrowserHexValue(
                    greenColor
                )

                Log.i("打印数据：", "当前Y轴值：${mRockPosition.y},可移动小球直径：${rudeRadius * 2}")
                // 小球可移动的总长度与当前位置，换算成百分比
                val totalLength = rectHeight - rudeRadius * 2 - 2
                val currentPosition = mRockPosition.y - rudeRadius - 1
                // Maps the top to 100 and the bottom to 0. With the defaults, y = 100 gives
                // currentPosition 89 and 100 − (0.5618 × 89 → 50) = 50. The top clamp y = 10 gives
                // −1 → −0.56 → 0, so 100. The bottom clamp y = 190 gives 179 → 100.56 → 100, so 0.
                val percent = 100 - ((100f / totalLength).toDouble() * currentPosition).toInt()
                Log.i("打印数据：", "总长度：$totalLength ,当前位置：$currentPosition ,百分比：$percent")

                listener?.let {
                    // Passes the alpha, red, green and blue channel values in the listener's a, r,
                    // g, b order, followed by the percentage.
                    it.onColorPick(alphaColor, redColor, blueColor, greenColor, percent)
                }
            }
            // 移动中
            MotionEvent.ACTION_MOVE -> {
                // 位置
                val mRockPositionLastX =
                    if (event.x < rudeRadius) rudeRadius else if (event.x > rectWitch - rudeRadius) rectWitch - rudeRadius else event.x.toInt()
                // Clamps each axis to [rudeRadius, size − rudeRadius], which keeps the knob circle
                // inside the view and later getPixel calls inside the bitmap. For example, with
                // height 200 and radius 10, y = 250 becomes 190 and y = −5 becomes 10.
                val mRockPositionLastY =
                    if (event.y < rudeRadius) rudeRadius else if (event.y > rectHeight - rudeRadius) rectHeight - rudeRadius else event.y.toInt()
                mRockPosition.set(mRockPositionLastX, mRockPositionLastY)
            }
            // 按键按下：移动位置并取像素
            MotionEvent.ACTION_BUTTON_PRESS -> {
                // 位置
                val mRockPositionLastX =
                    if (event.x < rudeRadius) rudeRadius else if (event.x > rectWitch - rudeRadius) rectWitch - rudeRadius else event.x.toInt()
                val mRockPositionLastY =
                    if (event.y < rudeRadius) rudeRadius else if (event.y > rectHeight - rudeRadius) rectHeight - rudeRadius else event.y.toInt()
                mRockPosition.set(mRockPositionLastX, mRockPositionLastY)

                // 取色器
                val pixel = bitmapBack.getPixel(mRockPosition.x, mRockPosition.y)
                val redColor = Color.red(pixel)
                val blueColor = Color.green(pixel)
                val greenColor = Color.blue(pixel)
                val alphaColor = Color.alpha(pixel)

                colorStr = "#" + toBrowserHexValue(redColor) + toBrowserHexValue(blueColor) + toBrowserHexValue(
                    greenColor
                )

                listener?.let {
                    // Reports a value of 0 here instead of a position-derived percentage.
                    it.onColorPick(alphaColor, redColor, blueColor, greenColor, 0)
                }
            }
        }
        // Runs after the when block for down, move, up and any other event that did not return
        // early, so onColorChange always sees the knob position already updated for this event.
        getRGB()
        invalidate()
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 设置滑动时，不允许父view拦截
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 转浏览器16进值显示
     */
    private fun toBrowserHexValue(number: Int): String {
        // Masking keeps only the low byte, so the result has at most two hex digits, and the loop
        // pads it to two. For example, 10 → "a" → "0a" → "0A", and 255 → "FF".
        val builder = StringBuilder(Integer.toHexString(number and 0xFF))
        while (builder.length < 2) {
            builder.insert(0, "0")
        }
        // Locale.ROOT keeps the upper-casing independent of the device locale.
        return builder.toString().uppercase(Locale.ROOT)
    }

    /**
     * The shared sampler behind every handled touch event. It reads the pixel under mRockPosition,
     * stores colorStr and fires onColorChange. Near the rounded corners the sampled pixel can be
     * transparent, so alpha may be 0.
     */
    private fun getRGB() {
        val pixel = bitmapBack.getPixel(mRockPosition.x, mRockPosition.y)
        val redColor = Color.red(pixel)
        val blueColor = Color.green(pixel)
        val greenColor = Color.blue(pixel)
        val alphaColor = Color.alpha(pixel)

        colorStr = "#" + toBrowserHexValue(redColor) + toBrowserHexValue(blueColor) + toBrowserHexValue(
            greenColor
        )

        listener?.let {
            it.onColorChange(alphaColor, redColor, blueColor, greenColor)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored; the view always takes the attribute-defined size so it
        // matches the pre-rendered bitmap.
        setMeasuredDimension(rectWitch, rectHeight)
    }

    /**
     * 根据开尔文色温获取色值
     */
    fun setColorTempToColor(color: String): Int {
        // Removes every "K" and parses the rest, so "4000K" becomes 4000.0; text that is not
        // numeric throws NumberFormatException. The result is an opaque colour built from the
        // first three values ColorUtil returns, and the view's state is not changed.
        val cct = color.replace("K", "").toDouble()
        val rgb = ColorUtil.getRgbFromTemperature(cct, false)
        return Color.argb(255, rgb[0], rgb[1], rgb[2])
    }


    companion object {

        /**
         * 计算两点之间的距离
         *
         * @param circleTouchX touch的x值
         * @param circleTouchY touch的y值
         * @param circleX      圆心x
         * @param circleY      圆心y
         * @return pointLength 两点距离
         */
        private fun getLength(
            circleTouchX: Float,
            circleTouchY: Float,
            circleX: Int,
            circleY: Int
        ): Int = sqrt(
            Math.pow((circleTouchX - circleX).toDouble(), 2.0) + Math.pow(
                (circleTouchY - circleY).toDouble(), 2.0
            )
        ).toInt()

        /**
         * 获取边界点坐标
         * @param circlePos circle point
         * @param pointPos border point
         * @param cutRadius border radius
         * @return border point coordinate
         */
        private fun getBorderPoint(
            circlePos: Point?,
            pointPos: Point,
            cutRadius: Int
        ): Point {
            // Places a point cutRadius pixels from circlePos in the direction of pointPos,
            // truncating toward zero. For example, centre (0,0), point (10,0) and radius 5 give
            // angle 0 and the border point (5,0).
            val radian = getRadian(circlePos, pointPos).toDouble()
            val borderPosX = circlePos!!.x + (cutRadius * cos(radian)).toInt()
            val borderPosY = circlePos.y + (cutRadius * sin(radian)).toInt()
            return Point(borderPosX, borderPosY)
        }

        /**
         * 获取两点之间与x轴之间的弧度
         *
         * @return 弧度
         */
        fun getRadian(pointCenter: Point?, pointAnyWhere: Point): Float {
            // Works in screen coordinates, where y grows downward. acos(dx / distance) gives 0..π,
            // and the sign flips when the point lies above the centre, so the result spans −π..π.
            // For example, centre (0,0) and point (0,−10) give π/2, which becomes −π/2. When the
            // two points coincide, 0/0 yields NaN.
            val poorX = (pointAnyWhere.x - pointCenter!!.x).toFloat()
            val poorY = (pointAnyWhere.y - pointCenter.y).toFloat()
            val hypotenuse = sqrt((poorX * poorX + poorY * poorY).toDouble()).toFloat()

            var radian = acos((poorX / hypotenuse).toDouble())
            // 当y小于centerY时，弧度取反
            radian *= (if (pointAnyWhere.y < pointCenter.y) -1 else 1).toDouble()

            return radian.toFloat()
        }
    }

    /**
     * onColorChange fires after each handled touch event; onColorPick fires on release with the
     * 0–100 position value and on button press with 0.
     */
    interface OnColorChangedListener {
        fun onColorChange(
            a: Int,
            r: Int,
            g: Int,
            b: Int
        )

        fun onColorPick(
            a: Int,
            r: Int,
            g: Int,
            b: Int,
            value: Int
        )
    }

}
