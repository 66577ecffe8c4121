/*
 * A text view that applies TextViewUtils.setMediumText to itself in each of its three
 * constructors, so it gets the same text styling whether it is created in code or inflated from
 * XML.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanbetix.mobile.utils.TextViewUtils;

public class MediumTextView extends AppCompatTextView {
    public MediumTextView(Context context) {
        super(context);
        // The styling runs after super, so it is applied on top of any XML text appearance.
        TextViewUtils.setMediumText(this);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewUtils.setMediumText(this);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewUtils.setMediumText(this);
    }
}
