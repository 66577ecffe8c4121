/*
 * Bottom sheet with a single non-cyclic wheel listing the entries of the nation_code_array
 * resource. Scrolling records the selected index; the confirm button hands the part of that entry
 * from "+" onward, plus its index, to the INationCodeDialog callback and closes the dialog, while
 * cancel only closes it. getNationDialogIndex maps a code string back to a wheel position that can
 * be passed to setSelect.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.R;

import java.util.Arrays;
import java.util.List;

public class NationCodeDialog extends Dialog {
    Context context;
    List<String> datas = null;

    WheelView wheelview;
    /**
     * Index into datas used by the confirm button; it is 0, the first entry, until the wheel
     * reports a selection or setSelect is called.
     */
    int selectIndex;
    INationCodeDialog iVertifyCodeDialog;

    public NationCodeDialog(Context context, INationCodeDialog iVertifyCodeDialog) {
        super(context, R.style.Dialog);
        setContentView(R.layout.common_dialog_wheel_nation_code1);

        wheelview = (WheelView) this.findViewById(R.id.wheelview);
        findViewById(R.id.wheel_btn).setOnClickListener(this::onViewClicked);
        findViewById(R.id.wheel_cancel).setOnClickListener(this::onViewCancelClicked);
        ButterKnife.bind(this);
        // context must be set before initData, which reads the array through it, and initData must
        // run before initView, which builds the adapter from datas.
        this.context = context;
        this.iVertifyCodeDialog = iVertifyCodeDialog;
        initData();
        initView();
    }

    private void onViewCancelClicked(View v) {
        dismiss();
    }

    /**
     * Reports the entry at selectIndex trimmed by subString, then closes the dialog; it closes
     * even when no callback is set.
     */
    public void onViewClicked(View v) {
        if (iVertifyCodeDialog != null) {
            iVertifyCodeDialog.selectItem(subString(datas.get(selectIndex)), selectIndex);
        }
        dismiss();
    }

    public void setListener(INationCodeDialog iVertifyCodeDialog) {
        this.iVertifyCodeDialog = iVertifyCodeDialog;
    }

    private void initView() {
        wheelview.setCyclic(false);
        wheelview.setAdapter(new ArrayWheelAdapter(datas));
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectIndex = index;
            }
        });
        wheelview.setLineSpacingMultiplier(2f);
        wheelview.setDividerColor(BaseApplication.getApplication().getResources().getColor(R.color.white));

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    /**
     * Sets selectIndex directly as well as the wheel, so confirming straight away returns this
     * index without any scrolling; index must be a valid position in datas or confirm fails when
     * reading it.
     */
    public void setSelect(int index) {
        selectIndex = index;
        wheelview.setCurrentItem(index);
    }

    private void initData() {
        datas = Arrays.asList(context.getResources().getStringArray(R.array.nation_code_array));
    }

    /**
     * Keeps the text from the first "+" to the end, so an entry ending in "+86" yields "+86"; each
     * entry must contain "+", since indexOf returns -1 otherwise and substring throws.
     */
    private String subString(String data) {
        return data.substring(data.indexOf("+"));
    }

    /**
     * Strips spaces and "+" before matching, so "+ 852" maps to 2; null, empty or unrecognised
     * codes fall back to 0. For setSelect to land on the matching entry, these positions must
     * follow the order of nation_code_array.
     */
    public static int getNationDialogIndex(String nationCode) {
        if(TextUtils.isEmpty(nationCode)){
            return 0;
        }
        switch (nationCode.replaceAll(" ", "").replace("+", "")) {
            case "86":
                return 0;
            case "853":
                return 1;
            case "852":
                return 2;
            case "886":
                return 3;
            case "65":
                return 4;
            case "62":
                return 5;
            default:
                return 0;
        }
    }
}
