/*
 * Shows a dropdown popup that lists homes, marks the current one, and offers a home_manager entry
 * that asks the Callback to create a home. Its setup matches a simple list popup, with one
 * difference: choosing a home or tapping home_manager dismisses the window and also sets
 * mPopupWindow to null. The next show then calls initView to build a new window and adapter, and
 * calls itself once to display it. As a result, rows are bound again against the stored current
 * home id each time the popup reopens after a selection. The adapter reads that id through
 * BshShareBusiness. When none is stored, it saves the first bound row's home as the current one.
 */
package com.cytebex.smarthome.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.model.HomeBeanList;
import com.cytebex.smarthome.R;

import java.util.List;

public class HomeListPopupView {
    private final View mPopView;
    private PopupWindow mPopupWindow;
    private List<HomeBeanList> groupNameList;
    private final Activity activity;
    private Callback callback;
    private TextView mEmptyView;


    public HomeListPopupView(Activity activity, List<HomeBeanList> managersList, Callback callback) {
        this.activity = activity;

        mPopView = activity.getLayoutInflater().inflate(R.layout.pop_door_home, null);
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
        mPopupWindow.setClippingEnabled(false);


        mPopView.findViewById(R.id.ll_root_view).setOnClickListener(v1 -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });

        RecyclerView rvManagerRoomList = mPopView.findViewById(R.id.rv_manager_room_list);
        mEmptyView = mPopView.findViewById(R.id.tv_empty);

        // An empty list hides the rows, but the home_manager entry below stays usable.
        if (groupNameList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            rvManagerRoomList.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            rvManagerRoomList.setVisibility(View.VISIBLE);
            ManagerHomeAdapter adapter = new ManagerHomeAdapter(groupNameList);
            rvManagerRoomList.setAdapter(adapter);

            adapter.setOnItemClickListener((adapter1, view, position) -> {
                final HomeBeanList roomBean = adapter.getData().get(position);
                callback.onSelectItem(roomBean);
                mPopupWindow.dismiss();
                // Nulling the window makes the next show rebuild it, so the highlighted row
                // reflects the newly chosen home.
                mPopupWindow = null;
            });
        }

        // Registered whether or not the list is empty.
        mPopView.findViewById(R.id.home_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.createNewSelectItem();
                // If show has run, this dismiss fires the listener that restores full alpha.
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        });

    }


    /**
     * The value is the activity window's alpha, from 0 to 1.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().setAttributes(lp);
    }

    public interface Callback {
        void onSelectItem(HomeBeanList homeBeanList);

        void createNewSelectItem();
    }


    public void show(View v) { // 显示PopupWindow
        if (mPopupWindow != null) {
            //当窗口显示的时候调用dismiss()方法会隐藏窗口，反之，则显示窗口
            if (mPopupWindow.isShowing()) {
                // Unlike the opening branch, this branch does not return, so the listener and
                // toolbar update below also run when the popup is closing.
                mPopupWindow.dismiss();
            } else {
                //弹起窗口
                mPopupWindow.showAsDropDown(v);
                // Dimming happens only when the popup opens.
                backgroundAlpha(0.8f);
            }
            mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
            updatePopupView();
        }else {
            // initView always assigns mPopupWindow, so the recursive call takes the non-null
            // branch and recurses only one level.
            initView();

            show(v);
        }


    }

    private void updatePopupView() {
        //ToolBar
        if (mPopView != null) {
            ImmersionBar.setTitleBar(activity, mPopView.findViewById(R.id.toolbar));
        }
    }

    static class ManagerHomeAdapter extends BaseQuickAdapter<HomeBeanList, BaseViewHolder> {
        public ManagerHomeAdapter(List<HomeBeanList> data) {
            super(R.layout.item_manage_door_room, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBeanList item) {
            TextView tvRoomName = helper.getView(R.id.tv_room_name);
            tvRoomName.setText(item.getHomeName());
            // The id is read from storage on every row bind, not cached in the adapter.
            String currentHomeId = BshShareBusiness.getCurrentHomeId();
            // If no home is stored, the first bound row is saved as current. For example, with
            // homes A and B and nothing stored, binding A saves A, and B's bind then reads A and
            // is left unmarked.
            if (TextUtils.isEmpty(currentHomeId)) {
                currentHomeId = item.getHomeId();
                BshShareBusiness.saveCurrentHome(currentHomeId);
                BshShareBusiness.saveCurrentHomeName(item.getHomeName());

            }
            // Both branches set the icon and the background, because recycled view holders may
            // still carry the other row's state.
            if (currentHomeId.equals(item.getHomeId())) {
                helper.setVisible(R.id.iv_select, true);
                helper.setBackgroundColor(R.id.rl_root_view, mContext.getColor(R.color.color_F5EBDC));
            } else {
                helper.setVisible(R.id.iv_select, false);
                helper.setBackgroundColor(R.id.rl_root_view, mContext.getColor(R.color.white));
            }
        }
    }


}
