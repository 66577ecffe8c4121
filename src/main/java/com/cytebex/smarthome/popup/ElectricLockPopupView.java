/*
 * Presents a single-choice list of RecordBean entries in a drop-down PopupWindow and reports the
 * tapped entry to an EventCallback as an event string plus the entry's name. The selection lives
 * in each bean's select flag: the click handler rewrites the flags, and the adapter paints the
 * selected row with a check icon and a tinted background. The constructor dims the activity to 0.5
 * alpha at once and the dismiss listener restores it, while show only toggles the window.
 */
package com.cytebex.smarthome.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

public class ElectricLockPopupView {

    private final View mPopView;
    private PopupWindow mPopupWindow;
    /**
     * The list the caller passes in; item clicks change the select flags of its beans.
     */
    private final ArrayList<RecordBean> recordManagers;
    private final Activity activity;
    private EventCallback eventCallback;

    /**
     * Holds the last event string sent, chosen from the tapped position.
     */
    private String mSelectEventName;


    public ElectricLockPopupView(Activity activity, ArrayList<RecordBean> recordManagers, EventCallback eventCallback) {
        this.activity = activity;

        mPopView = activity.getLayoutInflater().inflate(R.layout.pop_lock_record, null);
        this.recordManagers = recordManagers;
        this.eventCallback = eventCallback;
        initView();
    }

    private void initView() {
        RecyclerView rvManagerRoomList = mPopView.findViewById(R.id.rv_manager_room_list);


        ManagerRecordAdapter adapter = new ManagerRecordAdapter(recordManagers);
        rvManagerRoomList.setAdapter(adapter);

        // The handler uses mPopupWindow, which is assigned further down in initView; it is set by
        // the time any row can be tapped, since a tap needs the popup on screen.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            final RecordBean recordBean = adapter.getData().get(position);
            final boolean select = recordBean.isSelect();
            // Tapping the row that is already selected only closes the popup. Any other tap makes
            // the tapped row the only selected one: tapping position 2 of three rows sets the
            // flags to false, false, true and then redraws.
            if (select) {
                mPopupWindow.dismiss();
            } else {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    final boolean select1 = position == i;
                    final RecordBean recordBean1 = adapter.getData().get(i);
                    recordBean1.setSelect(select1);
                }
                adapter.notifyDataSetChanged();
                mPopupWindow.dismiss();

            }

            // The callback fires on every tap, including a tap on the row that was already
            // selected.
            if (eventCallback != null) {

                // Position 1 maps to "xpzw", and every other position, 0 included, maps to
                // "openlock,xpzw"; the second argument is the tapped entry's name.
                if (position == 0) {
                    mSelectEventName = "openlock,xpzw";
                } else if (position == 1) {
                    mSelectEventName = "xpzw";
                } else {
                    mSelectEventName = "openlock,xpzw";
                }
                eventCallback.onCheckEvent(mSelectEventName, recordBean.getName());
            }

        });

        mPopupWindow = new PopupWindow(mPopView
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部和返回键消失,需要点击外部消失需要同时设置另外两个属性
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setClippingEnabled(false);
        // Dims the activity at construction, before show is ever called.
        backgroundAlpha(0.5f);

        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));


        updatePopupView();


        mPopView.findViewById(R.id.ll_root_view).setOnClickListener(v1 -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
    }

    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().setAttributes(lp);
    }

    public interface EventCallback {
        void onCheckEvent(String eventName, String msg);
    }

    public void show(View v) { // 显示PopupWindow
        if (mPopupWindow != null) {
            //当窗口显示的时候调用dismiss()方法会隐藏窗口，反之，则显示窗口
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                //弹起窗口
                mPopupWindow.showAsDropDown(v);

            }
        }
    }

    private void updatePopupView() {
        //ToolBar
        if (mPopView != null) {
            ImmersionBar.setTitleBar(activity, mPopView.findViewById(R.id.toolbar));
        }
    }

    static class ManagerRecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {
        public ManagerRecordAdapter(List<RecordBean> data) {
            super(R.layout.item_manage_reord, data);
        }

        /**
         * Rows are styled only from isSelect: the selected row shows iv_select on color_F5EBDC and
         * the others hide it on white. Both branches set both properties, so a recycled row keeps
         * no stale styling.
         */
        @Override
        protected void convert(BaseViewHolder helper, RecordBean item) {
            helper.setText(R.id.tv_room_name, item.getName());
            if (item.isSelect()) {
                helper.setVisible(R.id.iv_select, true);
                helper.setBackgroundColor(R.id.rl_root_view, mContext.getColor(R.color.color_F5EBDC));
            } else {
                helper.setVisible(R.id.iv_select, false);
                helper.setBackgroundColor(R.id.rl_root_view, mContext.getColor(R.color.white));
            }
        }
    }
}
