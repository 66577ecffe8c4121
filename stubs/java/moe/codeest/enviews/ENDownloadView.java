// Stand-in for ENViews (moe.codeest.enviews.ENDownloadView), which no registry here serves: a round loading mark
// whose arc turns while it is shown; reset() puts it back to its start.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mStart = -1;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void reset() {
        mStart = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (getVisibility() != VISIBLE) {
            return;
        }
        long now = System.currentTimeMillis();
        if (mStart < 0) {
            mStart = now;
        }
        // Unlike ENViews, which animates a download arrow and only after start(), this draws a
        // spinning arc whenever the view is visible.
        float angle = ((now - mStart) % 1000) * 360f / 1000f;
        canvas.drawArc(mOval, angle - 90, 270, false, mPaint);
        postInvalidateOnAnimation();
    }
}
