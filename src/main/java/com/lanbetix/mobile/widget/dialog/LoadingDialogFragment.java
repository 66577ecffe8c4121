/*
 * Fragment-hosted form of the loading dialog: the label text lives in a field and is applied
 * whenever the view exists, so setLoadingText works before and after the view is created. The
 * layout comes from the overridable getLoadingLayoutId, and an optional dismiss listener is called
 * after the fragment's own dismiss handling.
 */
package com.lanbetix.mobile.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.banshenghuo.mobile.widget.R;

public class LoadingDialogFragment extends BaseDialogFragment {

    private TextView tvLoading;

    /**
     * Outlives the view, so text set before onViewCreated or after onDestroyView is shown once a
     * view exists again.
     */
    private CharSequence text;
    private DialogInterface.OnDismissListener mOnDismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLoadingLayoutId(), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the no-title style and the
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog2);
        setCancelable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvLoading = view.findViewById(R.id.tv_loading);
        tvLoading.setText(text);
        tvLoading.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @LayoutRes
    public int getLoadingLayoutId() {
        return R.layout.common_dialog_loading;
    }

    public void setLoadingText(CharSequence text) {
        this.text = text;
        // Before the view exists or after it is destroyed, the text is only stored.
        if (tvLoading != null) {
            tvLoading.setText(text);
            tvLoading.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mOnDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops setLoadingText from touching a destroyed view.
        tvLoading = null;
    }
}
