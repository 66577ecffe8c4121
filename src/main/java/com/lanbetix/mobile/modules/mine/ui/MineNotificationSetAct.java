/*
 * Shows and toggles a single notification on/off setting through a presenter. initData hides the
 * config area, hands it to the abnormal-state controller, wires a reload action and the switch,
 * then asks the presenter for the current value. The presenter answers through
 * onRenderNotification, which hides the abnormal view and sets the switch.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseMVPActivity;
import com.lanbetix.mobile.business.repository.RepositoryManager;
import com.lanbetix.mobile.modules.mine.mvp.MineNotificationSetContract;
import com.lanbetix.mobile.modules.mine.mvp.MineNotificationSetPresenter;
import com.lanbetix.mobile.modules.mine.mvp.model.MineNotificationSettingModel;
import com.lanbetix.mobile.mvp.IModel;

@Route(path = "/main/notificationSetting")
public class MineNotificationSetAct extends BaseMVPActivity<MineNotificationSetPresenter> implements MineNotificationSetContract.View {

    @BindView(R.id.cl_configs)
    ViewGroup mClConfigs;
    @BindView(R.id.switch_notification)
    Switch mSwitch;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_notification_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The config area starts hidden, and from the next line the abnormal controller manages it
        // as its content view.
        mClConfigs.setVisibility(View.GONE);

        mAbnormalController.setContentView(mClConfigs);
        mAbnormalController.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAbnormalController.hideAbnormalOnly();
                // Reload clears the error state, shows a loading indicator and repeats the same
                // request made at the end of initData.
                showLoading(null, true);
                mPresenter.requestData();
            }
        });

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on every change of the checked state, including a change made through
                // setChecked in onRenderNotification, and forwards the new value to the presenter.
                mPresenter.setNC(isChecked);
            }
        });

        mPresenter.requestData();
    }

    @Override
    public IModel getModel() {
        // Returns a fresh model on each call, backed by the shared RepositoryManager instance.
        return new MineNotificationSettingModel(RepositoryManager.getInstance());
    }

    @Override
    public void onRenderNotification(boolean isOn) {
        mAbnormalController.hide();
        mSwitch.setChecked(isOn);
    }
}
