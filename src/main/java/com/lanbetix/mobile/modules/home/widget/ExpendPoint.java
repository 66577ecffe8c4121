/*
 * Draws a loading dot driven by a percent from 0 to 1. Up to 0.5, one circle grows from nothing to
 * full radius. Past 0.5, that circle shrinks to half radius while two half-radius circles slide
 * out left and right by up to maxDist. setPercent stores the value and redraws, and onDraw takes
 * the radius from the view height on every pass.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ExpendPoint extends View{
	Paint mPaint;
	float percent ;	
	float maxRadius = 15;
	float maxDist = 60;
	
    public ExpendPoint(Context context) {
		this(context, null);
	}   
	public ExpendPoint(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}  
	
    public ExpendPoint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化画笔
        mPaint = new Paint();
        //设置抗锯齿
        mPaint.setAntiAlias(true);
        //设置颜色
        mPaint.setColor(0xFFA2A2AA);
    }
    public void setMaxRadius(int radius) {
		maxRadius = radius;
	}
    public void setMaxDist(float dist) {
		maxDist = dist;
	}
    public void setPercent(float per) {
        // Equal values skip invalidate, so repeated pull events at the same offset cause no
        // redraw.
        if (per == percent) {
            return;
        }
		percent = per;
		invalidate();
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maxRadius = (float) getHeight()/2;
        float centerX = ((float) getWidth()) / 2;
        float centerY = ((float) getHeight()) / 2; 
        //绘制同心圆
        if (percent <= 0.5) {
        	mPaint.setAlpha(255);
        	float radius = this.maxRadius * 2 * percent;
        	canvas.drawCircle(centerX, centerY, radius , mPaint);
		} else {
			// temp rescales 0.5..1 to 0..1. With maxRadius 15, maxDist 60 and percent 0.75, temp
			// is 0.5, so the middle circle has radius 11.25 and the side circles sit 30 px either
			// side of the center.
			float temp = (percent - 0.5f) / 0.5f;
			float radius = this.maxRadius - this.maxRadius / 2 * temp;
			canvas.drawCircle(centerX, centerY, radius , mPaint);
			canvas.drawCircle(centerX - this.maxDist * temp, centerY, this.maxRadius/2, mPaint);
			canvas.drawCircle(centerX + temp * this.maxDist, centerY, this.maxRadius/2, mPaint);
		}
    }
}
