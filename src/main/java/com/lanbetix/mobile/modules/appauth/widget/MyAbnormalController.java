/*
 * Extends the shared abnormal-view controller so that the empty view's reload button runs a
 * listener the caller supplies. The listener is read again each time the empty view is fetched.
 */
package com.lanbetix.mobile.modules.appauth.widget;

import android.app.Activity;
import android.view.View;

import com.lanbetix.mobile.widget.abnormal.SimpleAbnormalControllerImpl;

/**
 * 异常视图控制器
 *
 */
public class MyAbnormalController extends SimpleAbnormalControllerImpl {

    private View.OnClickListener mCustomClickListener;

    public MyAbnormalController(View content) {
        super(content);
    }


    public MyAbnormalController(Activity activity) {
        super(activity);
    }


    @Override
    public ViewContainer getEmptyView() {
        ViewContainer ve = super.getEmptyView();
        // This is reapplied on every fetch. A listener set later takes effect on the next call,
        // and a null listener clears any earlier one.
        ve.reload.setOnClickListener(mCustomClickListener);
        return ve;
    }
    /**
     * 点击的监听
     * @param listener 空视图重新加载按钮的点击监听
     */
    public void setCustomClickListener(View.OnClickListener listener) {
        mCustomClickListener = listener;
    }
}
