/*
 * Shows one of several status panels inside a single list row (empty, not authorized, closed,
 * under maintenance, not joined, error), chosen by the bound data's showType, and hides the panel
 * shown for the previous binding. Its two buttons either open the self-authorization page or post
 * a ReloadEvent on the default EventBus so that a subscriber can reload the list.
 */
package com.lanbetix.mobile.modules.cycle.viewholder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.modules.cycle.bean.AbnormalViewData;
import com.lanbetix.mobile.modules.cycle.bean.ViewData;
import com.lanbetix.mobile.modules.cycle.event.ReloadEvent;
import com.lanbetix.mobile.utils.ButtonUtils;

import org.greenrobot.eventbus.EventBus;

public class AbnormalViewHolder extends BaseViewHolder {

    private TextView mTvCircleClose;

    /**
     * The panel made visible by the last bindView call. It is kept so that a rebinding with a
     * different showType can hide it, and it is null until the first bind.
     */
    private View currentShowView;

    public AbnormalViewHolder(View itemView) {
        super(itemView);
        mTvCircleClose = (TextView) itemView.findViewById(R.id.tv_circle_close);

        itemView.findViewById(R.id.btn_auth_apply).setOnClickListener(this::onClickSelfAuth);
        itemView.findViewById(R.id.btn_error_reload).setOnClickListener(this::onClickReload);
    }

    void onClickSelfAuth(View v) {
        // A tap that ButtonUtils judges a fast repeat is dropped, so one double tap does not open
        // the page twice.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        ARouter.getInstance().build("/selfauth/selfauthauthact").navigation();
    }

    void onClickReload(View v) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        ReloadEvent event = new ReloadEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void bindView(ViewData data) {
        AbnormalViewData abnormalViewData = (AbnormalViewData) data;

        // Types 3 and 4 keep this default and share the closed panel, differing only in its text;
        // for example, showType 4 keeps ll_circle_close and sets the maintaining text.
        int showViewId = R.id.ll_circle_close;

        switch (abnormalViewData.showType) {
            case 2:
                showViewId = R.id.ll_no_auth;
                break;
            case 1:
                showViewId = R.id.ll_empty;
                break;
            case 3:
                mTvCircleClose.setText(R.string.cycle_close_text);
                break;
            case 4:
                mTvCircleClose.setText(R.string.cycle_maintaining_text);
                break;
            case 5:
                showViewId = R.id.ll_circle_not_join;
                break;
            // Any unlisted value, including 0, falls back to the error panel.
            default:
                showViewId = R.id.ll_error;
                break;
        }
        View showView = itemView.findViewById(showViewId);
        // Only the previously shown panel is hidden here; other panels keep whatever visibility
        // the layout gave them.
        if (currentShowView != null && currentShowView != showView) {
            currentShowView.setVisibility(View.GONE);
        }
        currentShowView = showView;
        currentShowView.setVisibility(View.VISIBLE);
    }
}
