// Stand-in for ImageWatcher (com.github.ielse.imagewatcher.ImageWatcher), which no registry here serves: a
// full-screen picture viewer laid over the screen. show() opens it on the tapped picture of a group; a horizontal
// fling goes to the next or previous picture, a tap or Back closes it, a long press is reported. Pictures come
// from the Loader; the LoadingUIProvider's view shows while one loads, the error image when it fails. State
// listeners hear 3 when it opens and 4 when it closes.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain viewer: show() makes it visible at once on the tapped picture. Each state listener gets
 * a single onStateChangeUpdate per open or close, with 1 or 0 as the animated value. The library's
 * ImageWatcher instead grows the picture out of the tapped thumbnail and shrinks it back,
 * reporting the progress on each animation frame, and lets the picture be pinched to zoom. This
 * stub has no animation and no zoom.
 */
public class ImageWatcher extends FrameLayout {
    private static final int STATE_ENTER_DISPLAYING = 3;
    private static final int STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback loadCallback);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri,
                                 float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final List<OnStateChangedListener> mStateListeners = new ArrayList<>();
    private Loader mLoader;
    private LoadingUIProvider mLoadingUIProvider;
    private View mLoadingView;
    private OnPictureLongPressListener mLongPressListener;
    private int mErrorImageRes;
    private ImageView mClicked;
    private List<Uri> mUrls = new ArrayList<>();
    private int mPosition;
    private boolean mShowing;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                hide();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongPressListener != null && mShowing) {
                    mLongPressListener.onPictureLongPress(mImageView, mUrls.get(mPosition), mPosition);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int next = mPosition + (velocityX < 0 ? 1 : -1);
                if (next >= 0 && next < mUrls.size()) {
                    display(next);
                }
                return true;
            }
        });
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void setLoadingUIProvider(LoadingUIProvider provider) {
        mLoadingUIProvider = provider;
        if (mLoadingView != null) {
            removeView(mLoadingView);
            mLoadingView = null;
        }
    }

    public void setErrorImageRes(int resErrorImage) {
        mErrorImageRes = resErrorImage;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        mLongPressListener = listener;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    /** Opens the viewer on the picture of the group whose view is {@code clicked}. */
    public boolean show(ImageView clicked, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        if (clicked == null || imageGroupList == null || urlList == null || urlList.isEmpty()) {
            return false;
        }
        int index = imageGroupList.indexOfValue(clicked);
        int position = index >= 0 ? imageGroupList.keyAt(index) : 0;
        if (position < 0 || position >= urlList.size()) {
            return false;
        }
        mClicked = clicked;
        mUrls = new ArrayList<>(urlList);
        mShowing = true;
        setVisibility(VISIBLE);
        bringToFront();
        display(position);
        notifyState(STATE_ENTER_DISPLAYING);
        return true;
    }

    /** Closes the viewer when it is open; true when Back was used for that. */
    public boolean handleBackPressed() {
        if (mShowing) {
            hide();
            return true;
        }
        return false;
    }

    private void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        setVisibility(GONE);
        notifyState(STATE_EXIT_HIDING);
    }

    private void notifyState(int actionTag) {
        Uri uri = mUrls.isEmpty() ? null : mUrls.get(mPosition);
        for (OnStateChangedListener listener : new ArrayList<>(mStateListeners)) {
            listener.onStateChangeUpdate(this, mClicked, mPosition, uri, actionTag == STATE_ENTER_DISPLAYING ? 1f : 0f,
                    actionTag);
            listener.onStateChanged(this, mPosition, uri, actionTag);
        }
    }

    private void display(final int position) {
        mPosition = position;
        mImageView.setImageDrawable(mClicked != null ? mClicked.getDrawable() : null);
        if (mLoader == null) {
            return;
        }
        if (mLoadingView == null && mLoadingUIProvider != null) {
            mLoadingView = mLoadingUIProvider.initialView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(mLoadingView, mLoadingView.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) mLoadingView.getLayoutParams() : params);
        }
        mLoader.load(getContext(), mUrls.get(position), new LoadCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (mPosition != position) {
                    return;
                }
                stopLoading();
                mImageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (mPosition != position) {
                    return;
                }
                if (placeholder != null) {
                    mImageView.setImageDrawable(placeholder);
                }
                if (mLoadingView != null) {
                    mLoadingUIProvider.start(mLoadingView);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (mPosition != position) {
                    return;
                }
                stopLoading();
                if (errorDrawable != null) {
                    mImageView.setImageDrawable(errorDrawable);
                } else if (mErrorImageRes != 0) {
                    mImageView.setImageResource(mErrorImageRes);
                }
            }
        });
    }

    private void stopLoading() {
        if (mLoadingView != null) {
            mLoadingUIProvider.stop(mLoadingView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mShowing && mGestureDetector.onTouchEvent(event) || mShowing;
    }
}
