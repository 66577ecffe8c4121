/*
 * Builds a full-screen PopupWindow from the pop_window_device layout with two actions, scan and
 * add device, and reports the tapped one to an OnClickIdListener as id 0 or 1. The constructor
 * inflates the view and wires the window, the dimming and the click handlers in one pass, so show
 * only toggles visibility. The activity window is dimmed while this object exists, and the dismiss
 * listener brings it back to full opacity.
 */
package com.cytebex.smarthome.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.gyf.immersionbar.ImmersionBar;
import com.cytebex.smarthome.R;

public class AddDevicePopupView {
    private final View mPopView;
    private PopupWindow mPopupWindow;
    private final Activity activity;
    private OnClickIdListener listener;


    public void setOnClickIdListener(OnClickIdListener listener) {
        this.listener = listener;
    }

    public AddDevicePopupView(Activity activity) {
        this.activity = activity;

        mPopView = activity.getLayoutInflater().inflate(R.layout.pop_window_device, null);
        initView(activity);
    }

    private void initView(Activity activity) {
        //创建弹出演示级别的popupWindow（宽、高）
        mPopupWindow = new PopupWindow(mPopView
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);

        //设置点击外部和返回键消失,需要点击外部消失需要同时设置另外两个属性
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setClippingEnabled(false);
        // Dimming happens here at construction rather than in show, so the activity turns to 0.5
        // alpha as soon as this object is built; only a dismiss brings it back to 1.
        backgroundAlpha(0.5f);

        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));


        updatePopupView();


        // The root fills the screen, so a tap anywhere outside the inner content also closes the
        // popup.
        mPopView.findViewById(R.id.ll_root_view).setOnClickListener(v1 -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });

        // Each action closes the popup first and then reports its fixed id: 0 for scan here, 1 for
        // add device below; with no listener set, a tap only closes the popup.
        mPopView.findViewById(R.id.rt_scan).setOnClickListener(view -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            if (listener != null) {
                listener.onClickId(view, 0);
            }
        });

        mPopView.findViewById(R.id.rt_add_device).setOnClickListener(view -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            if (listener != null) {
                listener.onClickId(view, 1);
            }
        });
    }

    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnClickIdListener {
        void onClickId(View view, int viewId);
    }

    public void show(View v) { // 显示PopupWindow

        if (mPopupWindow != null) {
            //当窗口显示的时候调用dismiss()方法会隐藏窗口，反之，则显示窗口
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                //弹起窗口
                mPopupWindow.showAsDropDown(v, -v.getWidth(), -v.getHeight());

            }
        }
    }

    /**
     * Lets ImmersionBar fit the popup's toolbar to the status bar, because the popup covers the
     * whole screen.
     */
    private void updatePopupView() {
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(activity);
        int navigationBarWidth = ImmersionBar.getNavigationBarWidth(activity);

        if (mPopView != null) {
            //ToolBar
            ImmersionBar.setTitleBar(activity, mPopView.findViewById(R.id.toolbar));
            View rlContent = mPopView.findViewById(R.id.rlContent);
            mPopView.post(() -> {
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

            });
        }
    }


}
