/*
 * Displays the failure message passed in the "message" extra when a password request is rejected.
 * The layout's own text stays if the extra is empty or absent.
 */
package com.lanbetix.mobile.modules.pwdmanager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.utils.TextUtils;

/**
 * 类描述：开启密码失败用来显示错误内容的页面
 */
public class DoorPwdFailDetailActivity extends BaseActivity {
    private TextView pwd_fail_detail;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pwd_manager_activity_pwd_fail_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucentStatus();

        // Looked up directly, since this screen has no bound view fields.
        pwd_fail_detail = findViewById(R.id.pwd_fail_detail);

        Intent intent = getIntent();

        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra("message"))) {
                pwd_fail_detail.setText(intent.getStringExtra("message"));
            }
        }

    }
}
