/*
 * Drives a placeholder container, found by the id fl_abnormal_root, that holds two ViewStubs: one
 * for an empty state and one for an error state. The controller swaps that container against an
 * optional content view. Each stub is inflated only when its state is first requested, then
 * wrapped in a ViewContainer that finds the text, image and reload button, and kept for reuse.
 * showShelf makes the container visible, shows the chosen state, hides the other and hides the
 * content, and hide reverses this. Reload taps on either state pass through onClick, which filters
 * repeated taps before calling the listener from setOnReloadClickListener.
 */
package com.lanbetix.mobile.widget.abnormal;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.banshenghuo.mobile.widget.R;
import com.lanbetix.mobile.utils.ButtonUtils;

public class SimpleAbnormalControllerImpl implements IAbnormalController, View.OnClickListener {
    /**
     * Wrapped error state; it stays null until getErrorView first inflates mVSError.
     */
    private ViewContainer mErrorView;
    private ViewContainer mEmptyView;
    /**
     * The stubs are found inside mAbnormalView and stay null when that container is missing, in
     * which case getEmptyView and getErrorView return null.
     */
    private ViewStub mVSError;
    private ViewStub mVSEmpty;

    private View.OnClickListener mOnReloadClickListener;

    /**
     * Root placeholder container; its visibility is what isShowing reports.
     */
    private View mAbnormalView;

    /**
     * Optional view that is hidden while a placeholder shows and shown again by hide.
     */
    private View mContentView;
    /**
     * The flags are kept so that a state inflated later still gets the bold typeface.
     */
    private boolean isEmptyTextBold;
    private boolean isErrorTextBold;

    /**
     * Looks for the container inside the given view; no content view is attached until
     * setContentView is called.
     */
    public SimpleAbnormalControllerImpl(View abnormalView) {
        this(abnormalView.findViewById(R.id.fl_abnormal_root), null);
    }

    public SimpleAbnormalControllerImpl(Activity activity) {
        this(activity.findViewById(R.id.fl_abnormal_root), null);
    }

    public SimpleAbnormalControllerImpl(View abnormalView, View content) {
        mAbnormalView = abnormalView;
        if (mAbnormalView != null) {
            mVSError = mAbnormalView.findViewById(R.id.vs_error);
            mVSEmpty = mAbnormalView.findViewById(R.id.vs_empty);
        }
        mContentView = content;
    }

    /**
     * Returns null when neither argument yields the container. When both are given, the rootView
     * lookup replaces the activity's result, even if that lookup finds nothing.
     */
    public static SimpleAbnormalControllerImpl createAbnormalController(@Nullable View rootView, @Nullable Activity activity) {
        View abnormalRoot = null;
        if (activity != null) {
            abnormalRoot = activity.findViewById(R.id.fl_abnormal_root);
        }
        if (rootView != null) {
            abnormalRoot = rootView.findViewById(R.id.fl_abnormal_root);
        }
        return abnormalRoot != null ? new SimpleAbnormalControllerImpl(abnormalRoot, null) : null;
    }

    public boolean hasAbnormalView() {
        return mAbnormalView != null;
    }

    @Override
    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public ViewContainer getEmptyView() {
        // A ViewStub can be inflated only once, so the wrapped result is cached and every later
        // call returns the same container.
        if (mEmptyView == null) {
            if (mVSEmpty != null) {
                View emptyView = mVSEmpty.inflate();
                mEmptyView = new ViewContainer(emptyView);
                if (mEmptyView.reload != null) {
                    mEmptyView.reload.setOnClickListener(this);
                }
                // A bold flag set before inflation is applied here, because setEmptyTextBold had
                // no view to change at that time.
                if (isEmptyTextBold && mEmptyView.description != null) {
                    mEmptyView.description.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }
        return mEmptyView;
    }

    public ViewContainer getErrorView() {
        if (mErrorView == null) {
            if (mVSError != null) {
                View errorView = mVSError.inflate();
                mErrorView = new ViewContainer(errorView);
                if (mErrorView.reload != null) {
                    mErrorView.reload.setOnClickListener(this);
                }
                if (isErrorTextBold && mErrorView.description != null) {
                    mErrorView.description.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }
        return mErrorView;
    }

    @Override
    public void hide() {
        // Hides the container and brings back the content view; hideAbnormalOnly differs only in
        // leaving the content view as it is.
        if (mAbnormalView != null) {
            mAbnormalView.setVisibility(View.GONE);
        }
        showContent(true);
    }

    @Override
    public void hideAbnormalOnly() {
        if (mAbnormalView != null) {
            mAbnormalView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no content view has been set.
     */
    private void showContent(boolean show) {
        if (mContentView != null) {
            mContentView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError() {
        showShelf(getErrorView());
    }

    @Override
    public void showError(boolean showReload) {
        showShelf(getErrorView());
        // The second getErrorView call returns the cached container, so the stub is not inflated
        // again.
        getErrorView().reload.setVisibility(showReload ? View.VISIBLE : View.GONE);
    }

    /**
     * Only states that are already inflated are non-null in the array. The one passed in becomes
     * VISIBLE and the other becomes GONE, so at most one state shows at a time. Example: after
     * showEmpty and then showError, the empty view is GONE and the error view is VISIBLE.
     */
    protected void showShelf(ViewContainer shelf) {
        mAbnormalView.setVisibility(View.VISIBLE);
        ViewContainer[] containers = {mEmptyView, mErrorView};
        for (ViewContainer c : containers) {
            if (c != null) {
                if (shelf == c) {
                    c.view.setVisibility(View.VISIBLE);
                } else {
                    c.view.setVisibility(View.GONE);
                }
            }
        }
        showContent(false);
    }

    @Override
    public void showEmpty() {
        showShelf(getEmptyView());
    }

    /**
     * @param message 文案内容
     * @param image   图标
     */
    @Override
    public void showError(CharSequence message, Drawable image) {
        // Text and image are filled before showError, so the state appears already populated.
        ViewContainer error = getErrorView();
        error.description.setText(message);
        error.image.setImageDrawable(image);
        showError();
    }

    @Override
    public void showEmpty(CharSequence emptyText, Drawable image) {
        ViewContainer error = getEmptyView();
        error.description.setText(emptyText);
        error.image.setImageDrawable(image);
        showEmpty();
    }

    @Override
    public void showError(int messageId, int imageId) {
        ViewContainer error = getErrorView();
        // A zero id keeps the current value, so showError(0, iconId) leaves the layout's message
        // in place and replaces only the icon.
        if (messageId != 0) {
            error.description.setText(messageId);
        }
        if (imageId != 0) {
            error.image.setImageResource(imageId);
        }
        showError();
    }

    @Override
    public void showEmpty(int descriptionId, int imageId) {
        ViewContainer empty = getEmptyView();
        // Same zero-id rule as the error overload: a zero description or image id leaves that part
        // of the empty layout unchanged.
        if (descriptionId != 0) {
            empty.description.setText(descriptionId);
        }
        if (imageId != 0) {
            empty.image.setImageResource(imageId);
        }
        showEmpty();
    }

    @Override
    public void showError(String message, Drawable image, boolean showReload) {
        // Fills the error state and then lets showError(boolean) show it and set whether the
        // reload button is visible.
        ViewContainer error = getErrorView();
        error.description.setText(message);
        error.image.setImageDrawable(image);
        showError(showReload);
    }

    @Override
    public void setOnReloadClickListener(View.OnClickListener listener) {
        mOnReloadClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click only when a listener is set and ButtonUtils.isFastDoubleClick, given
        // the clicked view's id and a 500 ms window, does not flag it.
        if (mOnReloadClickListener != null && !ButtonUtils.isFastDoubleClick(v.getId(), 500L)) {
            mOnReloadClickListener.onClick(v);
        }
    }

    @Override
    public boolean isShowing() {
        // Returns false when there is no container.
        return mAbnormalView != null && mAbnormalView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setBackground(Drawable color) {
        if (mAbnormalView != null) {
            mAbnormalView.setBackground(color);
        }
    }

    @Override
    public void setEmptyTextBold(boolean bold) {
        isEmptyTextBold = bold;
        // Passing false only clears the flag for states inflated later; a description that is
        // already bold keeps its typeface.
        if (bold && mEmptyView != null && mEmptyView.description != null) {
            mEmptyView.description.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void setErrorTextBold(boolean bold) {
        isErrorTextBold = bold;
        if (bold && mErrorView != null && mErrorView.description != null) {
            mErrorView.description.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void setEmptyResourceLayout(int emptyResourceLayout) {
        // This has an effect only before the first showEmpty, because once the stub is inflated
        // its layout is no longer used.
        if (mVSEmpty != null) {
            mVSEmpty.setLayoutResource(emptyResourceLayout);
        }
    }

    @Override
    public void setErrorResourceLayout(int errorResourceLayout) {
        // As with the empty layout, this must be set before the first error state is shown.
        if (mVSError != null) {
            mVSError.setLayoutResource(errorResourceLayout);
        }
    }

    /**
     * Holds an inflated state's root and the children looked up by the ids tv, iv and btn; any
     * child is null if the layout lacks that id.
     */
    public static class ViewContainer {
        public View view;
        public ImageView image;
        public TextView description;
        public Button reload;

        public ViewContainer(View view) {
            this.view = view;
            this.description = view.findViewById(R.id.tv);
            this.image = view.findViewById(R.id.iv);
            this.reload = view.findViewById(R.id.btn);
        }
    }
}
