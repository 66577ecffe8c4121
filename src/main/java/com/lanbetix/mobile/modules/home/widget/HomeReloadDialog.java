/*
 * A dialog with a single reload button that back presses and outside touches cannot close. Its
 * window background is transparent, so only the inflated layout shows.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.widget.dialog.BaseDialog;

public class HomeReloadDialog extends BaseDialog {
    Button mBtnReload ;
    public HomeReloadDialog(Context context) {
        this(context,R.style.Dialog);
    }

    /**
     * setContentView must run before findViewById, or the button lookup has no content to search.
     */
    public HomeReloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.discovery_dialog_home_reload);
        mBtnReload = findViewById(R.id.btn_reload);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Replaces any earlier click listener on the button.
     */
    public void setReloadClickListener(View.OnClickListener onClickListener){
        mBtnReload.setOnClickListener(onClickListener);
    }
}
