/*
 * Collects an email address for a personal-info export and, once it passes a pattern check, opens
 * MineMailConfirmAct with the address under the "email" extra. initData wires up three behaviours:
 * the top bar's right action validates and navigates, its left action closes the screen, and a
 * text watcher shows the clear icon only while the field holds text. A click on the clear icon
 * goes through onClickView, which empties the field and hides the icon. initData uses the bound
 * views directly, so they must already be attached when it runs.
 */
package com.lanbetix.mobile.modules.mine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.app.BaseActivity;
import com.lanbetix.mobile.common.tip.TopHintManager;
import com.lanbetix.mobile.widget.view.BTopBar;
import com.lanbetix.mobile.widget.view.CollapsingTopBar;

import java.util.regex.Pattern;

@Route(path = "/main/mineinfoexportact")
public class MinePersonalInfoExport extends BaseActivity {
    @BindView(R.id.title_bar)
    CollapsingTopBar titleBar;
    @BindView(R.id.export_mail_ed)
    EditText mailEd;
    @BindView(R.id.export_clear)
    ImageView clearImg;

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setOnTopBarClickListener(new BTopBar.OnTopBarClickListener() {
            @Override
            public void onRightClick(View v) {
                // Trimmed so leading or trailing spaces neither fail the pattern nor reach the
                // next screen.
                String mailText = mailEd.getText().toString().trim();

                // isEmail already returns false for an empty string, so the emptiness test only
                // adds an early exit.
                if (TextUtils.isEmpty(mailText) || !isEmail(mailText))
                    TopHintManager.showErrorShort(MinePersonalInfoExport.this, "Invalid email address. Please enter it again");
                else {
                    Intent intent = new Intent(MinePersonalInfoExport.this, MineMailConfirmAct.class);
                    intent.putExtra("email", mailText);
                    startActivity(intent);
                }
            }

            @Override
            public void onLeftClick(View v) {
                Log.e("wwwwww", v.getId() + "");
                finish();
            }
        });

        mailEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Log.e(TAG, charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e(TAG, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Running after every edit keeps the icon in step with typing, pasting and the
                // clear action alike.
                if (editable.length() <= 0)
                    clearImg.setVisibility(View.GONE);
                else
                    clearImg.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R
            .id.export_clear})
    public void onClickView(View view) {
        if (view.getId() == R.id.export_clear) {
            // Setting empty text fires the watcher, whose afterTextChanged already hides the icon,
            // so the next line repeats that.
            mailEd.setText("");
            clearImg.setVisibility(View.GONE);
        }
    }

    public static boolean isEmail(String strEmail) {
        if (strEmail != null && !"".equals(strEmail)) {
            String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            return Pattern.compile(strPattern).matcher(strEmail).matches();
        } else {
            return false;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.mine_act_personal_export;
    }
}
