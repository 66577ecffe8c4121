/*
 * A DialogFragment base that takes over the dialog setup normally done in onActivityCreated,
 * always centring the window. It adds itself and removes itself with state-loss-tolerant
 * transactions, printing rather than throwing any failure. A no-argument dismiss callback can be
 * stored through setOnDismissListener.
 */
package com.lanbetix.mobile.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Bundle key from which the dialog's own saved state is read back on recreation.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    private OnDismissListener dismissListener;

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The flag is switched off around the superclass call so the superclass skips its own
        // dialog setup. It is then restored, and the steps are repeated below with centre gravity
        // added.
        boolean showsDialog = getShowsDialog();
        if (showsDialog) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(showsDialog);
        // Embedded (non-dialog) use stops here, after the normal superclass handling.
        if (!showsDialog) {
            return;
        }
        View v = getView();
        if (v != null) {
            getDialog().setContentView(v);
        }
        FragmentActivity act = getActivity();
        if (act != null) {
            getDialog().setOwnerActivity(act);
        }
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Restored last, after the content view is set, so the restored state applies to the views
        // now in the dialog.
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Allows showing after the host has saved its state instead of throwing. Any failure
            // from the transaction is printed and swallowed.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A no-argument callback, unlike DialogInterface.OnDismissListener.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

}
