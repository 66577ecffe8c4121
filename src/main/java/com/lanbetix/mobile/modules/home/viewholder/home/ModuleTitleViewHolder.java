/*
 * Renders a module header with a name, an optional description and an optional right button, and
 * routes taps on it. bindView does nothing when the new data equals the last bound data; otherwise
 * it updates the views and stores the data in mViewData. onClickMore reads mViewData to choose
 * between a web page and an ARouter page, and onClickRightButton only posts an event for other
 * code to handle.
 */
package com.lanbetix.mobile.modules.home.viewholder.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.component.router.WebRouter;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.modules.home.bean.ModuleTitleViewData;
import com.lanbetix.mobile.modules.home.event.ModuleClickRightButtonEvent;
import com.lanbetix.mobile.utils.ButtonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：标题ViewHolder
 *
 */
public class ModuleTitleViewHolder extends BaseHomeViewHolder {

    @BindView(R.id.tv_module_name)
    TextView tvModuleName;
    @BindView(R.id.tv_module_desc)
    TextView tvModuleDesc;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;

    ModuleTitleViewData mViewData;

    public ModuleTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(IHomeViewData data) {
        ModuleTitleViewData viewData = (ModuleTitleViewData) data;
        // Equal data skips resetting the views; equality comes from ModuleTitleViewData.equals.
        // mViewData is assigned only after all views are set.
        if (viewData.equals(mViewData)) {
            return;
        }
        tvModuleName.setText(viewData.titleName);

        // An empty or null desc hides the view and clears its text, so a reused holder shows no
        // old text; otherwise the text is prefixed with a middle dot.
        if (TextUtils.isEmpty(viewData.desc)) {
            tvModuleDesc.setVisibility(View.GONE);
            tvModuleDesc.setText(null);
        } else {
            tvModuleDesc.setVisibility(View.VISIBLE);
            tvModuleDesc.setText("·" + viewData.desc);
        }

        if (TextUtils.isEmpty(viewData.rightButton)) {
            tvRightButton.setVisibility(View.GONE);
            tvRightButton.setText(null);
        } else {
            tvRightButton.setVisibility(View.VISIBLE);
            tvRightButton.setText(viewData.rightButton);
        }

        mViewData = viewData;
    }

    @OnClick(R.id.view_more_click)
    void onClickMore() {
        if (!ButtonUtils.isFastDoubleClick()) {
            if (mViewData != null) {
                // A non-null moreUrl goes to WebRouter, even when it is empty. Only a null moreUrl
                // falls back to the native more-page route, which gets routerType and the title as
                // extras.
                if (mViewData.moreUrl != null) {
                    WebRouter.navigation(itemView.getContext(), mViewData.moreUrl, mViewData.titleName,false);
                } else {
                    ARouter.getInstance().build("/home/morePageContainer")
                            .withInt("type", mViewData.routerType)
                            .withString("title_name", mViewData.titleName)
                            .navigation();
                }
            }
        }
    }

    @OnClick(R.id.tv_right_button)
    void onClickRightButton() {
        // Uses the isFastDoubleClick overload with its own arguments, separate from the check in
        // onClickMore.
        if (!ButtonUtils.isFastDoubleClick(-1, 1000L)) {
            EventBus.getDefault().post(new ModuleClickRightButtonEvent());
        }
    }
}
