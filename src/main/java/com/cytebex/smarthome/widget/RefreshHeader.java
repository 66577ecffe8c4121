/*
 * Subclass of the library's ClassicsHeader for pull-to-refresh headers; it adds no behaviour and
 * only passes the context and XML attributes to the parent constructors.
 */
package com.cytebex.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class RefreshHeader extends ClassicsHeader {
    public RefreshHeader(@NonNull Context context) {
        super(context);
    }

    public RefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
