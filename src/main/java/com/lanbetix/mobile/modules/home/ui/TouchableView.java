/*
 * Draws one blue, filled, anti-aliased circle at a fixed spot (centre 100,100, radius 50 px) and
 * writes a debug log line on each touch-down strictly inside it. All other touch handling is left
 * to the View superclass. Both constructors call init, so onDraw always has a Paint.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class TouchableView extends View {
    private float circleX = 100;
    private float circleY = 100;
    private float radius = 50;
    private Paint  paint;
    public TouchableView(Context context) {
        super(context);
        init();
    }

    public TouchableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(circleX, circleY, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchInCycleView(event)) {
                Log.d("TouchableView", "onTouchEvent: ");
            }
        }
        // Returns whatever the base View decides, so the hit test never consumes the event itself.
        return super.onTouchEvent(event);
    }

    private boolean touchInCycleView(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Euclidean distance from the touch point to the centre. For example, a touch at (130,140)
        // is 50 away, so radius minus distance is 0 and the point counts as outside.
        float sqrt = (float) Math.sqrt(Math.pow(x - circleX, 2) + Math.pow(y - circleY, 2));
        return radius - sqrt > 0;
    }
}
