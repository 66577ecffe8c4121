/*
 * Draws a filled center circle with up to two rings around it that grow outward and fade,
 * repeating while the animation flag is set. startSpreadAnimator seeds one ring and requests a
 * draw. Each onDraw paints the rings, advances each ring's radius and alpha for the next frame,
 * adds or drops rings, and schedules the next frame with postInvalidateDelayed. stopSpreadAnimator
 * clears the flag and the ring lists, so the next scheduled draw returns early and the loop ends.
 */
package com.lanbetix.mobile.modules.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbetix.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拟波纹View
 */

public class SpreadView extends View {

    /**
     * 中心点的半径
     */
    private int radius = 100;
    /**
     * 每次扩散的距离
     */
    private float distance = 5;
    /**
     * 扩散的最大距离
     */
    private int maxRadius = 80;
    /**
     * 圆中心
     **/
    private float centerX, centerY;
    /**
     * 动画间隔
     */
    private int delayMilliseconds = 33;
    /**
     * 是否需要动画
     **/
    private boolean doAnimator;
    /**
     * 画笔
     */
    private Paint centerPaint, spreadPaint;
    /**
     * Parallel lists: index i holds one ring's extra radius beyond radius and its alpha; every add
     * and remove touches both, so they stay the same length.
     */
    private List<Float> spreadRadius = new ArrayList<>();
    private List<Integer> alphas = new ArrayList<>();
    /**
     * Alpha lost per frame; zero means not yet computed, and onDraw derives it once from
     * startAlpha, distance and maxRadius.
     */
    private int stepAlpha = 0;
    private int startAlpha = 170;
    /**
     * New rings start one pixel inside the center circle's edge.
     */
    private float startRadius = -1;


    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to the field's initial value, or to the accent color, when the
        // layout does not set it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0);
        radius = a.getDimensionPixelSize(R.styleable.SpreadView_spread_radius, radius);
        maxRadius = a.getDimensionPixelSize(R.styleable.SpreadView_spread_max_radius, maxRadius);
        int centerColor = a.getColor(R.styleable.SpreadView_spread_center_color, ContextCompat.getColor(context, R.color.colorAccent));
        int spreadColor = a.getColor(R.styleable.SpreadView_spread_spread_color, ContextCompat.getColor(context, R.color.colorAccent));
        distance = a.getDimension(R.styleable.SpreadView_spread_distance, distance);
        delayMilliseconds = a.getInt(R.styleable.SpreadView_spread_delay_milliseconds, delayMilliseconds);
        a.recycle();
        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);
        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(255);
        spreadPaint.setColor(spreadColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before conversion to float, so an odd width such as 101 gives
        // centerX 50.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!doAnimator) return;
        if (stepAlpha == 0) {
            // With the defaults, round(170 * 5 / 80) = round(10.625) = 11, so a ring fades from
            // 170 to 5 over 15 frames.
            stepAlpha = Math.round(startAlpha * (distance / maxRadius));
        }
        int alpha;
        float spreadRadius;
        for (int idx = 0; idx < this.spreadRadius.size(); idx++) {
            alpha = alphas.get(idx);
            //设置透明度
            spreadPaint.setAlpha(alpha);
            spreadRadius = this.spreadRadius.get(idx);
            //画圆
            canvas.drawCircle(centerX, centerY, radius + spreadRadius, spreadPaint);
            if (alpha > 0 && spreadRadius <= maxRadius + radius) {
                // Alpha floors at 1 rather than 0, so the alpha > 0 test keeps passing and a ring
                // stops growing only once its extra radius exceeds maxRadius + radius.
                alphas.set(idx, alpha - stepAlpha <= 0 ? 1 : alpha - stepAlpha);
                this.spreadRadius.set(idx, spreadRadius + distance);
            }
        }
        //最新的圆扩散超过最大距离的一半时，增加一个圆
        if (this.spreadRadius.get(this.spreadRadius.size() - 1) > maxRadius / 2) {
            this.spreadRadius.add(startRadius);
            alphas.add(startAlpha);
        }
        //圆超过两个时，删除最外面的一个，目前最多只显示2个扩散圆形
        if (this.spreadRadius.size() > 2) {
            alphas.remove(0);
            this.spreadRadius.remove(0);
        }
        // 在中心点画个小圆形
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        // Keeps the loop running; stopping relies on the early return at the top, which skips this
        // call.
        postInvalidateDelayed(delayMilliseconds);
    }


    public void startSpreadAnimator() {
        doAnimator = true;
        // Each call appends another ring, so calling twice without stopping starts with two rings.
        alphas.add(startAlpha);
        spreadRadius.add(startRadius);
        invalidate();
    }

    public void stopSpreadAnimator() {
        doAnimator = false;
        spreadRadius.clear();
        alphas.clear();
        lastUpdateTime = 0;
        invalidate();
    }

    long lastUpdateTime;

}
