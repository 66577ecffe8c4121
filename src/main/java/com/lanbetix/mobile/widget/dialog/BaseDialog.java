/*
 * A dialog base class that places its window at the centre or docked at the bottom, according to
 * getShowGravity(). It also ties itself to the lifecycle of the Activity behind its context. It
 * registers as an observer at construction and on each start, and unregisters on stop. When that
 * Activity is destroyed, it cuts off the caller's dismiss listener and closes itself if still
 * showing. Dismiss listeners pass through a single reusable forwarding wrapper, so they can be
 * swapped or cleared without replacing the listener registered with Dialog.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.banshenghuo.mobile.widget.R;

public class BaseDialog extends Dialog implements GenericLifecycleObserver {

    /**
     * Created lazily on the first non-null listener and then kept. Later setOnDismissListener
     * calls only change its target.
     */
    protected ProxyOnDismissListener mProxyOnDismissListener;

    public BaseDialog(@NonNull Context context) {
        super(context);
        // getShowGravity() is overridable, so a subclass returning Gravity.BOTTOM gets the bottom
        // layout. Any value other than CENTER or BOTTOM leaves the window as the theme set it.
        int showGravity = getShowGravity();
        if (showGravity == Gravity.CENTER) {
            showInCenter();
        } else if (showGravity == Gravity.BOTTOM) {
            showInBottom();
        }
        listenActivityLifeCycle();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        int showGravity = getShowGravity();
        if (showGravity == Gravity.CENTER) {
            showInCenter();
        } else if (showGravity == Gravity.BOTTOM) {
            showInBottom();
        }
        listenActivityLifeCycle();
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        int showGravity = getShowGravity();
        if (showGravity == Gravity.CENTER) {
            showInCenter();
        } else if (showGravity == Gravity.BOTTOM) {
            showInBottom();
        }
        listenActivityLifeCycle();
    }

    /**
     * Default placement used by all three constructors. Override it to return Gravity.BOTTOM for a
     * bottom sheet.
     */
    public int getShowGravity() {
        return Gravity.CENTER;
    }

    public void showInCenter() {
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Docks the window to the bottom edge at full screen width, with height fitting the content,
     * and applies the bottom slide animation style.
     */
    public void showInBottom() {
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.BottomDialogAnim);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        mWindow.setAttributes(lp);
    }

    private void listenActivityLifeCycle() {
        // The context may be a wrapper around the Activity, so it is unwrapped first. Nothing is
        // observed when no Activity is found or it is not a LifecycleOwner.
        Activity context = getActivity(getContext());
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop removes the observer, so each new start must add it again to keep receiving
        // ON_DESTROY.
        listenActivityLifeCycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Activity context = getActivity(getContext());
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // For example, set(A) creates the wrapper targeting A, set(B) retargets it to B, and
        // set(null) leaves the wrapper registered with a null target, so nothing is called.
        if (mProxyOnDismissListener == null && listener != null) {
            mProxyOnDismissListener = new ProxyOnDismissListener(listener);
        }
        if (mProxyOnDismissListener != null) {
            mProxyOnDismissListener.proxy = listener;
        }
        super.setOnDismissListener(mProxyOnDismissListener);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY is acted on. Other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (mProxyOnDismissListener != null) {
                // Detached before dismissing, so the caller's listener is not run by this teardown
                // dismiss.
                mProxyOnDismissListener.proxy = null;
            }
            if (isShowing()) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Activity getActivity(Context context) {
        // Application is itself a ContextWrapper, so it must be checked before the wrapper branch
        // to return null rather than unwrap further.
        if (context instanceof Application) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Forwards onDismiss to the current target only when one is set.
     */
    static class ProxyOnDismissListener implements OnDismissListener {
        private OnDismissListener proxy;

        public ProxyOnDismissListener(OnDismissListener proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (proxy != null) {
                proxy.onDismiss(dialog);
            }
        }
    }
}
