/*
 * Shows a bottom-anchored dialog with four selectable text rows and a cancel row. The constructor
 * inflates the layout, finds the rows, and sends row taps either to a caller-supplied click
 * listener or to the dialog's own onClick. That onClick maps each row to a code from "1" to "4",
 * reports it through the CustomDialogListener given to setSmartDialogListener, then dismisses.
 * Chainable setters change row text or color after construction. The cancel row only dismisses.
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

public class ChooseLanguageDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the chosen row code; it is read only by onClick, which the rows use only when the
     * constructor got a null listener.
     */
    private CustomDialogListener listener;
    private View contentView;
    private TextView selectFirstTv, selectSecontTv, selectThreeTv, selectFourTv;
    private TextView txt_cancel;

    /**
     * A non-null select handles all four rows directly, bypassing onClick and the
     * CustomDialogListener; cancel is wired separately and dismisses in either case.
     */
    public ChooseLanguageDialog(Activity c, View.OnClickListener select) {
        super(c, R.style.DialogTheme);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout's root layout attributes are not applied, so the window
        // size comes from setPopConfig instead.
        contentView = inflater.inflate(R.layout.common_dialog_choose_language, null);
        setContentView(contentView);

        selectFirstTv = contentView.findViewById(R.id.select_one_tv);
        selectSecontTv = contentView.findViewById(R.id.select_two_tv);
        selectThreeTv = contentView.findViewById(R.id.select_three_tv);
        selectFourTv = contentView.findViewById(R.id.select_four_tv);
        txt_cancel = contentView.findViewById(R.id.txt_cancel);

        if (select != null){
            selectFirstTv.setOnClickListener(select);
            selectSecontTv.setOnClickListener(select);
            selectThreeTv.setOnClickListener(select);
            selectFourTv.setOnClickListener(select);
        } else {
            selectFirstTv.setOnClickListener(this);
            selectSecontTv.setOnClickListener(this);
            selectThreeTv.setOnClickListener(this);
            selectFourTv.setOnClickListener(this);
        }

        // Runs after setContentView, so the window and the cancel view already exist.
        setPopConfig(c);
        widgetListener();
    }


    public ChooseLanguageDialog setItemFirst(int strId) {
        if (selectFirstTv != null) {
            // strId is a string resource id, resolved through the dialog's context rather than
            // used as text.
            selectFirstTv.setText(getContext().getString(strId));
        }
        return this;
    }

    public ChooseLanguageDialog setItemFirstColor(int color) {
        if (selectFirstTv != null) {
            // color is a color resource id, not an ARGB value; it is resolved through the
            // resources before being applied.
            selectFirstTv.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    public ChooseLanguageDialog setItemSecond(int strId) {
        if (selectSecontTv != null) {
            selectSecontTv.setText(getContext().getString(strId));
        }
        return this;
    }

    public ChooseLanguageDialog setItemSecondColor(int color) {
        if (selectSecontTv != null) {
            selectSecontTv.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    public ChooseLanguageDialog setItemThreeColor(int color) {
        if (selectThreeTv != null) {
            selectThreeTv.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }
    public ChooseLanguageDialog setItemFourColor(int color) {
        if (selectFourTv != null) {
            selectFourTv.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    /**
     * Places the window at the bottom centre, full screen width and only as tall as its rows, with
     * the bottom animation style.
     */
    protected void setPopConfig(Context appC) {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager windowManager = (WindowManager) appC.getApplicationContext().getSystemService(appC.getApplicationContext().WINDOW_SERVICE);

        // Zero offsets keep the window flush against the anchored bottom edge.
        wl.x = 0;
        wl.y = 0;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Lets the back key cancel the dialog.
        setCancelable(true);
        // Writes the edited params back to the window so the offset and size changes take effect.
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
        // Repeated show calls while the dialog is visible do nothing.
        if(isShowing()){
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Expects a listener to have been set. Codes follow row order, not case order; for
        // example, tapping select_three_tv reports "3".
        switch (v.getId()){
            case R.id.select_four_tv:
                listener.onDialogSelect(this, "4");
                break;
            case R.id.select_one_tv:
                listener.onDialogSelect(this, "1");
                break;
            case R.id.select_three_tv:
                listener.onDialogSelect(this, "3");
                break;
            case R.id.select_two_tv:
                listener.onDialogSelect(this, "2");
                break;
        }
        // Dismisses after every tap this handler receives, including ids that match no case.
        dismiss();
    }
}
