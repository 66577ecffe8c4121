/*
 * Makes TextView text look a little bolder on Android 5.0 and later by drawing the glyphs filled
 * and stroked with a thin outline. On older versions both methods do nothing.
 */
package com.lanbetix.mobile.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

/**
 * 用来设置TextView 中文字体粗细/粗体的相关工具类
 */
public class TextViewUtils {

    /**
     * 让 TextView中的字 略微粗一些。
     * 只针对 Android 5.0 以上系统
     * @param textView
     */
    public static void setMediumText(TextView textView){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            textView.getPaint().setStrokeWidth(1.2f);
        }
    }

    /**
     * Switches to plain sans-serif and strokes at width 1.1, but only when the view's typeface is
     * not already equal to it. Otherwise the view is left as it is.
     */
    public static void setMediumText2(TextView textView){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Typeface tfNormal = Typeface.create("sans-serif", Typeface.NORMAL);
            Typeface tfSrcTypeFace = textView.getTypeface();
            if(tfNormal != null && !tfNormal.equals(tfSrcTypeFace)){
                textView.setTypeface(tfNormal);
                textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                textView.getPaint().setStrokeWidth(1.1f);
            }
        }
    }
}
