/*
 * Confirmation screen that shows the email address passed under the "email" extra and closes when
 * its button is pressed. On start it also finishes the MinePersonalInfoExport entry found in the
 * application's activity list, so the address form is not left behind this screen.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.app.BaseActivity;

import java.util.List;

@Route(path = "/main/minepoststateact")
public class MinePostStateAct extends BaseActivity {

    @BindView(R.id.mail_address)
    TextView mailAddress;
    @BindView(R.id.btn_know)
    Button btnKnow;
    private String email;


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, email is null and the label shows no text.
            email = intent.getStringExtra("email");
            mailAddress.setText(email);
        }

        finishLastActivity();
    }

    @OnClick(R.id.btn_know)
    public void onClickView(View view) {
        if (view.getId() == R.id.btn_know) {
            finish();

        }
    }

    public void finishLastActivity() {
        List<Activity> activityList = BaseApplication.getAppManager().getActivityList();
        // Walks from the highest index down and stops at the first match, so only the
        // MinePersonalInfoExport nearest the end of the list is finished. If the list holds none,
        // nothing happens.
        for (int activityIndex = activityList.size() - 1; activityIndex >= 0; activityIndex--) {
            Activity activity = activityList.get(activityIndex);
            if (activity instanceof MinePersonalInfoExport) {
                activity.finish();
                break;
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_export_state;
    }
}
