/*
 * Shows a dropdown popup that lists the rooms passed at construction, and hands the tapped room to
 * the Callback before closing. The constructor inflates the layout, and initView builds the
 * PopupWindow once, choosing between an empty-state text and the room list by whether the list is
 * empty. show toggles the window. Called while it is showing, it only dismisses it. Otherwise it
 * anchors the window below the given view, dims the activity to 0.8 alpha and restores full alpha
 * on dismissal.
 */
package com.cytebex.smarthome.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.model.JalneLixRoom;
import com.cytebex.smarthome.R;

import java.util.List;

public class DoorRoomPopupView {
    private final View mPopView;
    private PopupWindow mPopupWindow;
    /**
     * Must be non-null, because initView calls isEmpty on it without a check.
     */
    private List<JalneLixRoom> groupNameList;
    private final Activity activity;
    private Callback callback;
    private TextView mEmptyView;


    public DoorRoomPopupView(Activity activity, List<JalneLixRoom> managersList, Callback callback) {
        this.activity = activity;

        // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values given to
        // the PopupWindow.
        mPopView = activity.getLayoutInflater().inflate(R.layout.pop_door_room, null);
        this.groupNameList = managersList;
        this.callback = callback;
        initView();
    }

    private void initView() {

        //创建弹出演示级别的popupWindow（宽、高）
        mPopupWindow = new PopupWindow(mPopView
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置点击外部和返回键消失,需要点击外部消失需要同时设置另外两个属性
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With clipping off, the popup may extend past the screen edges instead of being pushed
        // inside them.
        mPopupWindow.setClippingEnabled(false);


        // A tap on the root container that no child consumes closes the popup.
        mPopView.findViewById(R.id.ll_root_view).setOnClickListener(v1 -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });

        RecyclerView rvManagerRoomList = mPopView.findViewById(R.id.rv_manager_room_list);
        mEmptyView = mPopView.findViewById(R.id.tv_empty);

        // With an empty list no adapter is set, so only the empty text can appear and no selection
        // can be made.
        if (groupNameList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            rvManagerRoomList.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            rvManagerRoomList.setVisibility(View.VISIBLE);
            ManagerRoomAdapter adapter = new ManagerRoomAdapter(groupNameList);
            rvManagerRoomList.setAdapter(adapter);

            // The callback runs before dismiss, so the dismiss listener's alpha restore happens
            // after the caller has handled the room.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                final JalneLixRoom roomBean = adapter.getData().get(position);
                callback.onSelectItem(roomBean);
                mPopupWindow.dismiss();
            });
        }

    }


    /**
     * Sets the alpha of the whole activity window: 0.8 dims it behind the popup, and 1 restores
     * it.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().setAttributes(lp);
    }

    public interface Callback {
        void onSelectItem(JalneLixRoom duRoomBean);
    }


    public void show(View v) { // 显示PopupWindow
        if (mPopupWindow != null) {
            //当窗口显示的时候调用dismiss()方法会隐藏窗口，反之，则显示窗口
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                // Returning here skips the dimming, because the dismiss listener set on the
                // earlier opening already restores alpha to 1.
                return;
            } else {
                //弹起窗口
                mPopupWindow.showAsDropDown(v);

            }
            backgroundAlpha(0.8f);
            // Registered on each opening, so any way of dismissing, whether an outside tap, the
            // back key or a selection, undims the activity.
            mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
            updatePopupView();
        }
    }

    private void updatePopupView() {
        //ToolBar
        if (mPopView != null) {
            // Runs on every opening and lets ImmersionBar adjust the popup's toolbar view for the
            // status bar.
            ImmersionBar.setTitleBar(activity, mPopView.findViewById(R.id.toolbar));
        }
    }

    static class ManagerRoomAdapter extends BaseQuickAdapter<JalneLixRoom, BaseViewHolder> {
        public ManagerRoomAdapter(List<JalneLixRoom> data) {
            super(R.layout.item_manage_door_room, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JalneLixRoom item) {
            // Each row shows only the room's depName.
            helper.setText(R.id.tv_room_name, item.depName);
        }
    }


}
