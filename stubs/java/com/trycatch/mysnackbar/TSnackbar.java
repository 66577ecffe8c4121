// Stand-in for TSnackbar (com.trycatch.mysnackbar.TSnackbar), which no registry here serves: a bar that slides in
// at the top (appearDirection 0) or bottom of the given root view, shows a text (view id snackbar_text in the
// layout tsnackbar_layout) and an optional icon, stays for its duration and slides out, telling its Callback.
package com.trycatch.mysnackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Inflates tsnackbar_layout into the nearest android.R.id.content FrameLayout, or otherwise the
 * outermost FrameLayout above the view, and slides it in over 250 ms. Once the bar has settled it
 * calls onShown and, for any duration but -2, posts a timeout on the main looper; -1 and 0 mean
 * 1500 and 2750 ms, and any other value is taken as milliseconds. Sliding out ends in
 * onViewHidden, which removes the bar and reports the event once.
 */
public final class TSnackbar {
    private static final int LENGTH_INDEFINITE = -2;
    private static final int LENGTH_SHORT = -1;
    private static final int LENGTH_LONG = 0;
    private static final int APPEAR_FROM_TOP_TO_DOWN = 0;
    private static final int DISMISS_EVENT_TIMEOUT = 2;

    private static final int ANIMATION_DURATION = 250;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Told when the bar is shown and when it is gone (event 2 = timeout). */
    public abstract static class Callback {
        public void onDismissed(TSnackbar snackbar, int event) {
        }

        public void onShown(TSnackbar snackbar) {
        }
    }

    private final ViewGroup mParent;
    private final View mView;
    private final TextView mTextView;
    private final int mDuration;
    private final boolean mFromTop;
    private Callback mCallback;
    private boolean mHidden;
    private final Runnable mTimeout = () -> dismiss(DISMISS_EVENT_TIMEOUT);

    private TSnackbar(ViewGroup parent, int duration, int appearDirection) {
        mParent = parent;
        mDuration = duration;
        mFromTop = appearDirection == APPEAR_FROM_TOP_TO_DOWN;
        mView = LayoutInflater.from(parent.getContext())
                .inflate(com.trycatch.mysnackbar.R.layout.tsnackbar_layout, parent, false);
        mTextView = mView.findViewById(com.trycatch.mysnackbar.R.id.snackbar_text);
        mView.setClickable(true);
    }

    public static TSnackbar make(View view, CharSequence text, int duration, int appearDirection) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        TSnackbar snackbar = new TSnackbar(parent, duration, appearDirection);
        snackbar.mTextView.setText(text);
        return snackbar;
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            if (view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                view = null;
            }
        }
        return fallback;
    }

    public View getView() {
        return mView;
    }

    public TSnackbar setBackgroundColor(int color) {
        mView.setBackgroundColor(color);
        return this;
    }

    /** Makes room for the status bar above the text and at least the action bar's height below it. */
    public TSnackbar setMinHeight(int stateBarHeight, int actionBarHeight) {
        if (mFromTop) {
            mView.setPadding(mView.getPaddingLeft(), stateBarHeight, mView.getPaddingRight(), mView.getPaddingBottom());
            mView.setMinimumHeight(stateBarHeight + actionBarHeight);
        } else {
            mView.setMinimumHeight(actionBarHeight);
        }
        return this;
    }

    public TSnackbar addIcon(int resourceId) {
        mTextView.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
        return this;
    }

    public TSnackbar setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mFromTop ? Gravity.TOP : Gravity.BOTTOM);
        mParent.addView(mView, params);
        // There is no queue of bars, unlike the library, which shows one at a time; calling show
        // on a second bar here adds it at once beside any bar already showing.
        mView.post(() -> {
            int height = mView.getHeight();
            mView.setTranslationY(mFromTop ? -height : height);
            mView.animate().translationY(0).setDuration(ANIMATION_DURATION).withEndAction(() -> {
                if (mCallback != null) {
                    mCallback.onShown(this);
                }
                if (mDuration != LENGTH_INDEFINITE) {
                    HANDLER.postDelayed(mTimeout, mDuration == LENGTH_SHORT ? SHORT_DURATION_MS
                            : mDuration == LENGTH_LONG ? LONG_DURATION_MS : mDuration);
                }
            }).start();
        });
    }

    private void dismiss(final int event) {
        HANDLER.removeCallbacks(mTimeout);
        int height = mView.getHeight();
        mView.animate().translationY(mFromTop ? -height : height).setDuration(ANIMATION_DURATION)
                .withEndAction(() -> onViewHidden(event)).start();
    }

    /** Removes the bar and tells the callback; called when the slide-out ends (the app also calls it by name). */
    private void onViewHidden(int event) {
        if (mHidden) {
            return;
        }
        mHidden = true;
        HANDLER.removeCallbacks(mTimeout);
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        if (mCallback != null) {
            mCallback.onDismissed(this, event);
        }
    }
}
