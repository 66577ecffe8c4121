/*
 * Shows a bottom-anchored dialog with two selectable rows, preset from the mine_gender_male and
 * mine_gender_female strings, plus a cancel row. Taps on the rows go either to the click listener
 * passed to the constructor or to the dialog's own onClick. That onClick reports "1" or "2"
 * through the listener set by setSmartDialogListener and then dismisses. Chainable setters can
 * replace the preset text or change the row colors.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbetix.mobile.R;

/**
 * 底部选择框, 目前有二个按钮的
 */
public class ChooseTwoDialog extends Dialog implements View.OnClickListener {
    /**
     * Read only by onClick, which the rows use only when the constructor got a null listener.
     */
    private CustomDialogListener listener;
    private View contentView;
    private TextView selectFirstTv, selectSecontTv;
    private TextView txt_cancel;

    public ChooseTwoDialog(Activity c, View.OnClickListener select) {
        super(c, R.style.DialogTheme);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.common_dialog_choose_two, null);
        setContentView(contentView);

        selectFirstTv = contentView.findViewById(R.id.select_one_tv);
        selectSecontTv = contentView.findViewById(R.id.select_two_tv);

        txt_cancel = contentView.findViewById(R.id.txt_cancel);
        // Default labels; setItemFirst and setItemSecond overwrite them if called afterwards.
        selectFirstTv.setText(c.getString(R.string.mine_gender_male));
        selectSecontTv.setText(c.getString(R.string.mine_gender_female));

        // A non-null select takes both rows directly, so no code is reported through the listener
        // field.
        if (select != null){
            selectFirstTv.setOnClickListener(select);
            selectSecontTv.setOnClickListener(select);
        } else {
            selectFirstTv.setOnClickListener(this);
            selectSecontTv.setOnClickListener(this);
        }

        setPopConfig(c);
        widgetListener();
    }

    /**
     * strId is a string resource id, resolved through the dialog's context.
     */
    public ChooseTwoDialog setItemFirst(int strId) {
        if (selectFirstTv != null) {
            selectFirstTv.setText(getContext().getString(strId));
        }
        return this;
    }

    /**
     * color is a color resource id, resolved through the resources before it is applied.
     */
    public ChooseTwoDialog setItemFirstColor(int color) {
        if (selectFirstTv != null) {
            selectFirstTv.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    public ChooseTwoDialog setItemSecond(int strId) {
        if (selectSecontTv != null) {
            selectSecontTv.setText(getContext().getString(strId));
        }
        return this;
    }

    public ChooseTwoDialog setItemSecondColor(int color) {
        if (selectSecontTv != null) {
            selectSecontTv.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    /**
     * Bottom-centre window, full width, content height, with the bottom animation.
     */
    protected void setPopConfig(Context appC) {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager windowManager = (WindowManager) appC.getApplicationContext().getSystemService(appC.getApplicationContext().WINDOW_SERVICE);

        wl.x = 0;
        wl.y = 0;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Lets the back key cancel the dialog.
        setCancelable(true);
        // Pushes the edited params back to the window so they apply.
        dialogWindow.setAttributes(wl);
    }


    public void setSmartDialogListener(CustomDialogListener listener) {
        this.listener = listener;
    }

    protected void widgetListener(){
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // A second show call while visible returns early.
        if(isShowing()){
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Expects a listener to have been set; select_one_tv reports "1" and select_two_tv reports
        // "2".
        switch (v.getId()){
            case R.id.select_one_tv://1:男 2：女
                listener.onDialogSelect(this, "1");
                break;
            case R.id.select_two_tv:
                listener.onDialogSelect(this, "2");
                break;
        }
        // Dismisses after any tap routed here.
        dismiss();
    }
}
