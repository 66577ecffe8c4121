/*
 * Modal loading indicator built on BaseDialog: the constructor inflates the layout from
 * getLoadingLayoutId, gives the progress bar a LoadingDrawable as its spinner and keeps the label
 * for setLoadingText.
 */
package com.lanbetix.mobile.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.LifecycleObserver;

import com.banshenghuo.mobile.widget.R;
import com.lanbetix.mobile.widget.drawable.LoadingDrawable;

public class LoadingDialog extends BaseDialog implements LifecycleObserver {

    private final TextView tvLoading;

    public LoadingDialog(Context context) {
        this(context, R.style.Dialog2);
    }

    /**
     * getLoadingLayoutId is called during construction, so a subclass override runs before that
     * subclass's own fields are set and must not rely on them; the layout must contain tv_loading
     * and progress_bar.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(getLoadingLayoutId());
        tvLoading = findViewById(R.id.tv_loading);

        ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setIndeterminateDrawable(new LoadingDrawable(getContext()));
    }

    public void setLoadingText(CharSequence text) {
        tvLoading.setText(text);
        // Null or empty text hides the label entirely instead of leaving blank space.
        tvLoading.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @LayoutRes
    public int getLoadingLayoutId() {
        return R.layout.common_dialog_loading;
    }

}
