/*
 * The image viewer gets a hidden spinner from initialView, then calls start and stop around each
 * load. start posts a delayed show tagged with the view itself, so stop, or a new start, can drop
 * that show by its tag before it fires. A load that ends within the delay never shows the spinner.
 */
package com.lanbetix.mobile.component.imagewatcher;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * The image viewer's loading mark: a spinner that shows only when a load takes longer than
 * {@value #SHOW_DELAY_MS} ms.
 */
public class ImageLoadingUIProvider implements ImageWatcher.LoadingUIProvider {

    private static final long SHOW_DELAY_MS = 500L;

    private final Handler mHandler;
    private final FrameLayout.LayoutParams lpCenterInParent =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    public ImageLoadingUIProvider(Handler handler) {
        mHandler = handler;
        // The shared layout params centre each spinner in its parent.
        lpCenterInParent.gravity = Gravity.CENTER;
    }

    @Override
    public View initialView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(lpCenterInParent);
        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    @Override
    public void start(final View loadView) {
        // Drops any show still pending for this view, so repeated starts do not stack posts.
        mHandler.removeCallbacksAndMessages(loadView);
        // Uses uptime, which is the clock Handler times against. A load started at t shows its
        // spinner at t + 500 ms unless it is stopped first.
        mHandler.postAtTime(() -> loadView.setVisibility(View.VISIBLE), loadView,
                android.os.SystemClock.uptimeMillis() + SHOW_DELAY_MS);
    }

    @Override
    public void stop(View loadView) {
        // Removing first keeps a pending show from making the spinner visible after stop.
        mHandler.removeCallbacksAndMessages(loadView);
        loadView.setVisibility(View.GONE);
    }
}
