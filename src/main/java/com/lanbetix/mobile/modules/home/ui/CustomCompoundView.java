/*
 * Builds an icon placed above a caption entirely in code, centered in a vertical LinearLayout.
 * Both constructors create the same two children through init. The children are kept in fields so
 * the public setters can change the icon or the caption later. The onLayout and onMeasure
 * overrides only call LinearLayout's versions, so layout works exactly as in a plain LinearLayout.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetix.mobile.R;

public class CustomCompoundView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;
    public CustomCompoundView(Context context) {
        super(context);

        init(context);
    }

    public CustomCompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context){

        // The image comes first because it is added first. Center gravity places both children in
        // the middle of the area inside the 20-pixel padding set at the end.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        imageView = new ImageView(context);
        textView = new TextView(context);

        imageView.setImageResource(R.drawable.ic_arrow_drop_down_white_24dp);
        textView.setText("组合view");
        // The float overload of setTextSize uses scaled pixels, so the caption follows the user's
        // font-size setting.
        textView.setTextSize(16f);
        textView.setGravity(Gravity.CENTER);

        // These 100 by 100 sizes are raw pixels, not dp, so the icon looks smaller on denser
        // screens.
        LinearLayout.LayoutParams imageParams = new LayoutParams(100, 100);

        // LinearLayout turns these plain ViewGroup params into its own kind when the view is
        // added, so the caption gets no weight and no margins.
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(imageView, imageParams);
        addView(textView, textParams);

        setPadding(20, 20, 20, 20);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageResource(int resource){
        imageView.setImageResource(resource);
    }

    public void setText(String text){
        textView.setText(text);
    }

    /**
     * This overload takes a string resource id. An int argument picks it instead of the String
     * version.
     */
    public void setText(int resource){
        textView.setText(resource);
    }
}
