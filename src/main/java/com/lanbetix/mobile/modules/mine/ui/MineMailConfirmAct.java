/*
 * Shows the email address handed in by the caller and, when the export button is tapped, asks the
 * mine-info repository to send the user's personal info to that address. initData reads the
 * "email" extra into a field, and the click handler later passes that field to mineInfoExport, so
 * the export only sees an address after initData has run. On success the screen hands off to
 * MinePostStateAct with the same address and closes; on failure it stays open and shows a hint.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.domain.model.mineinfo.MineInfoExportData;
import com.lanbetix.mobile.domain.repository.IMineInfoRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

import io.reactivex.functions.BiConsumer;

/**
 * 功    能:
 * 邮箱确认页
 */
@Route(path = "/main/minemailconfirmact")
public class MineMailConfirmAct extends BaseActivity {

    @BindView(R.id.title_bar)
    CollapsingTopBar titleBar;

    @BindView(R.id.mail_address)
    TextView mailAddress;
    /**
     * Filled from the "email" intent extra in initData; it stays null when there is no intent or
     * no such extra, and the export call then receives that null.
     */
    private String email;

    /**
     * Created on the first export and reused for later taps.
     */
    private IMineInfoRepository mMineInfoRepository;//仓库接口

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_mail_confirm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The left and right top bar actions both just close the screen.
        titleBar.setOnTopBarClickListener(new BTopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            email = intent.getStringExtra("email");
            mailAddress.setText(email);
        }

    }

    /**
     * Only the export button is bound here, so the switch has a single case.
     */
    @OnClick(R.id.btn_export_info)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_export_info:
                mineInfoExport(email);
                break;
        }
    }



    /**
     * 导出个人信息
     */
    public void mineInfoExport(String email) {
        if (mMineInfoRepository == null) {
            mMineInfoRepository = RepositoryFactory.get().getMineInfoRepository();
        }
        mMineInfoRepository
                .mineInfoExportToEmail(email)
                .subscribe(new BiConsumer<MineInfoExportData, Throwable>() {
                    @Override
                    public void accept(MineInfoExportData mineInfoExportData, Throwable throwable) throws Exception {
                        if (throwable == null) {//错误回调为空,表示接口请求成功
                            // The same address is forwarded to the next screen, and finishing
                            // afterward removes this page from the back stack.
                            Intent intent = new Intent(MineMailConfirmAct.this, MinePostStateAct.class);
                            intent.putExtra("email",email);
                            MineMailConfirmAct.this.startActivity(intent);
                            MineMailConfirmAct.this.finish();
                        } else {//请求出错
                            // ExceptionHandler turns the raw throwable into an exception whose
                            // message can be shown in the hint.
                            String msg = ExceptionHandler.handleErrorMessage(throwable).getMessage();
                            // Every error keeps the user here and shows the error message.
                            TopHintManager.showErrorShort(MineMailConfirmAct.this, msg);
                        }
                    }
                });
    }
}
