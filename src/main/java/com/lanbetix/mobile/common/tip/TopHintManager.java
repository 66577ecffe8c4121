/*
 * Shows short hint banners at the top of the screen, as plain notices or as red errors, each in a
 * long or short length, through a pluggable ToastInterface that the static initializer sets to the
 * TSnackbar-based implementation. Every public show method first drops the call if a hint was
 * shown less than 500 ms earlier. The shared lastTime is updated only when the implementation
 * returns true. The snackbar path unwraps the Context to an Activity and builds the banner on the
 * window's root view. It attaches a callback that posts a timeout on a main-thread Handler and
 * then hides the banner by reflection. A Toast-based implementation with its own top layout and
 * window animation is kept beside it.
 */
package com.lanbetix.mobile.common.tip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.banshenghuo.mobile.widget.R;
import com.lanbetix.mobile.utils.Reflect;
import com.lanbetix.mobile.utils.StatusBarUtil;
import com.trycatch.mysnackbar.TSnackbar;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class TopHintManager {

    /**
     * Receives every show call from the static methods; the static block below fixes it to the
     * snackbar implementation and nothing in this class reassigns it.
     */
    private static ToastInterface sToast;

    static {
        sToast = new TSnackbarToastImpl();
    }

    private TopHintManager() {
    }

    /**
     * True while under 500 ms have passed since the last successful show: with lastTime at 10,000
     * ms, a call at 10,300 gives 300 < 500 and is dropped, while a call at 10,600 gives 600 and
     * goes through.
     */
    private static boolean checkLastTime() {
        return SystemClock.elapsedRealtime() - lastTime < 500;
    }

    /**
     * Shared by all eight public methods, so a notice and an error within 500 ms of each other
     * still throttle one another.
     */
    private static long lastTime;

    /**
     * Resource-id overload: a null context or null resources returns silently before the id is
     * resolved to text.
     */
    public static void showLong(Context context, int str) {
        if(context == null || context.getResources() == null) {
            return;
        }
        if (!checkLastTime()) {
            // The timestamp moves only on a true result, so an attempt the implementation rejects
            // (for example no reachable Activity) does not block the next hint.
            if (sToast.showLong(context, context.getResources().getString(str))) {
                lastTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Unlike the id overload there is no null check here; with the snackbar implementation a null
     * context fails the instanceof tests in getActivity, so the call returns false and lastTime
     * stays unchanged.
     */
    public static void showLong(Context context, String str) {
        if (!checkLastTime()) {
            if (sToast.showLong(context, str)) {
                lastTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void showShort(Context context, int str) {
        if(context == null || context.getResources() == null) {
            return;
        }

        if (!checkLastTime()) {
            if (sToast.showShort(context, context.getResources().getString(str))) {
                lastTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void showShort(Context context, String str) {
        if (!checkLastTime()) {
            if (sToast.showShort(context, str)) {
                lastTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void showErrorLong(Context context, int str) {
        if(context == null || context.getResources() == null) {
            return;
        }
        if (!checkLastTime()) {
            if (sToast.showErrorLong(context, context.getResources().getString(str))) {
                lastTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void showErrorLong(Context context, String str) {
        if (!checkLastTime()) {
            if (sToast.showErrorLong(context, str)) {
                lastTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void showErrorShort(Context context, int str) {
        if(context == null || context.getResources() == null) {
            return;
        }

        if (!checkLastTime()) {
            if (sToast.showErrorShort(context, context.getResources().getString(str))) {
                lastTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void showErrorShort(Context context, String str) {
        if (!checkLastTime()) {
            if (sToast.showErrorShort(context, str)) {
                lastTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Used only for its static makeText factory; the static mToast holds the single toast this
     * factory keeps alive.
     */
    private static class CustomToast extends Toast {

        private static Toast mToast;

        public CustomToast(Context context) {
            super(context);
        }

        public static Toast makeText(Context act, CharSequence title, int bg, int duration) {
            // Cancelling the previous toast first means a new hint replaces the old one instead of
            // queueing behind it.
            if (mToast != null) {
                mToast.cancel();
            }
            // Built on the application context, so the toast does not keep a reference to the
            // caller's Activity.
            mToast = new Toast(act.getApplicationContext());
            final LayoutInflater inflater = (LayoutInflater) act.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The full display width is used as the view's minimum width so the banner spans the
            // screen edge to edge.
            int mScreenWidth = ((WindowManager) act
                    .getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth();

            View v = inflater.inflate(R.layout.common_layout_top_hint_toast, null);
            v.setBackgroundResource(bg);
            TextView tv = (TextView) v.findViewById(R.id.toast_text);
            tv.setText(title);
            v.setMinimumWidth(mScreenWidth);
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mToast.setView(v);
            mToast.setGravity(Gravity.TOP, 0, 0);
            mToast.setDuration(duration);


            // Any reflection failure is only printed, and the toast is still returned with the
            // platform's default animation.
            try {
                // Replace the toast's window animation via its hidden TN params
                Object mTN = getField(mToast, "mTN");
                if (mTN != null) {
                    Object mParams = getField(mTN, "mParams");
                    if (mParams != null
                            && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                        params.windowAnimations = R.style.TopHintAnimation;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mToast;
        }

        /**
         * Looks only at fields declared on the object's exact class, not its superclasses; a
         * missing name throws NoSuchFieldException, which makeText's catch absorbs.
         */
        private static Object getField(Object object, String name) throws NoSuchFieldException, IllegalAccessException {
            Field field = object.getClass().getDeclaredField(name);
            if (field != null) {
                field.setAccessible(true);
                return field.get(object);
            }
            return null;
        }
    }

    /**
     * A true result means the hint was handled and makes TopHintManager start its 500 ms throttle
     * window.
     */
    public interface ToastInterface {
        boolean showLong(Context context, String str);

        boolean showShort(Context context, String str);

        boolean showErrorLong(Context context, String str);

        boolean showErrorShort(Context context, String str);
    }

    /**
     * Every method returns true, so with this implementation each call that passes the throttle
     * resets lastTime.
     */
    private static class CustomToastImpl implements ToastInterface {

        @Override
        public boolean showLong(Context context, String str) {
            CustomToast.makeText(context, str, R.color.common_notice_color, Toast.LENGTH_LONG).show();
            return true;
        }

        @Override
        public boolean showShort(Context context, String str) {
            CustomToast.makeText(context, str, R.color.common_notice_color, Toast.LENGTH_SHORT).show();
            return true;
        }

        @Override
        public boolean showErrorLong(Context context, String str) {
            CustomToast.makeText(context, str, R.color.common_tips_red, Toast.LENGTH_LONG).show();
            return true;
        }

        @Override
        public boolean showErrorShort(Context context, String str) {
            Log.d("Jorin", "showErrorShort: 1");
            CustomToast.makeText(context, str, R.color.common_tips_red, Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * The two duration constants are timeouts enforced by the callback below; ANIMATOR_DURATION is
     * added only to explicit durations other than 0 and -1.
     */
    private static class TSnackbarToastImpl implements TopHintManager.ToastInterface {
        private static final int ANIMATOR_DURATION = 300;//ms
        private static final int LONG_DURATION_MS = 3050;
        private static final int SHORT_DURATION_MS = 1800;
        /**
         * Bound to the main looper, so each timeout runnable runs on the UI thread, where the
         * snackbar is hidden.
         */
        private static Handler sHandler = new Handler(Looper.getMainLooper());

        /**
         * Returns null for a null or finishing Activity or empty text; showSnackbar then does
         * nothing, yet the public method still returns true and the throttle window still starts.
         */
        private static TSnackbar make(Activity activity, String str, int textColorRes, int bgRes, int duration) {
            if (activity == null || activity.isFinishing() || TextUtils.isEmpty(str)) {
                return null;
            }

            // Attaching to the root view of the content frame places the banner over the whole
            // window, status bar area included.
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content)
                    .getRootView();
            // 0: appear from the top
            TSnackbar tSnackbar = TSnackbar.make(rootView, str, duration, 0);
            // A resource id of 0 keeps the snackbar's own background colour; the text colour below
            // follows the same rule.
            if (bgRes != 0) {
                tSnackbar.setBackgroundColor(ContextCompat.getColor(activity, bgRes));
            }
            View view = tSnackbar.getView();
            int topBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.topbar_height);
            int size = StatusBarUtil.getStatusBarHeight(activity);
            // When the helper reports a status bar height of 0, 45 is used instead.
            if (size == 0) {
                size = 45;
            }
            tSnackbar.setMinHeight(size, topBarHeight);

            TextView textView = view.findViewById(R.id.snackbar_text);
            // Padding is cleared and the height is pinned to the top bar height, and the text is
            // centred in both directions, so it sits in the middle of that strip.
            textView.setPadding(0, 0, 0, 0);
            textView.getLayoutParams().height = topBarHeight;
            textView.requestLayout();
            if (textColorRes != 0) {
                textView.setTextColor(ContextCompat.getColor(activity, textColorRes));
            }
            // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.common_h3_text_size));
            textView.setGravity(Gravity.CENTER);
            return tSnackbar;
        }

        private static TSnackbar makeSuccess(Activity activity, String str, int duration) {
            return make(activity, str, R.color.white, R.color.common_notice_color, duration);
        }

        private static TSnackbar makeFailure(Activity activity, String str, int duration) {
            return make(activity, str, R.color.white, R.color.common_tips_red, duration);
        }

        @Override
        public boolean showLong(Context context, String str) {
            Activity activity = getActivity(context);
            if (activity == null) {
                return false;
            }
            // 0: long duration
            TSnackbar tSnackbar = makeSuccess(activity, str, 0);
            showSnackbar(tSnackbar, 0);
            return true;
        }

        /**
         * Walks down ContextWrapper base contexts until it reaches an Activity; Application is
         * itself a ContextWrapper, so it is checked first to return null instead of unwrapping
         * further.
         */
        private static Activity getActivity(Context context) {
            if (context instanceof Application) {
                return null;
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
            return null;
        }

        @Override
        public boolean showShort(Context context, String str) {
            Activity activity = getActivity(context);
            if (activity == null) {
                return false;
            }

            // -1: short duration
            TSnackbar tSnackbar = makeSuccess(activity, str, -1);
            showSnackbar(tSnackbar, -1);
            return true;
        }

        @Override
        public boolean showErrorLong(Context context, String str) {
            Activity activity = getActivity(context);
            if (activity == null) {
                return false;
            }
            TSnackbar tSnackbar = makeFailure(activity, str, 0);
            showSnackbar(tSnackbar, 0);
            return true;
        }

        @Override
        public boolean showErrorShort(Context context, String str) {
            Log.d("Jorin", "showErrorShort: 2");
            Activity activity = getActivity(context);
            if (activity == null) {
                return false;
            }
            TSnackbar tSnackbar = makeFailure(activity, str, -1);
            showSnackbar(tSnackbar, -1);
            return true;
        }

        /**
         * Maps the code to a timeout: -1 gives 1800 ms, 0 gives 3050 ms, and any other value such
         * as 2000 gives 2000 + 300 = 2300 ms.
         */
        private static void showSnackbar(TSnackbar tSnackbar, int duration) {
            if (tSnackbar != null) {
                int timeout;
                if (duration == -1) {
                    timeout = SHORT_DURATION_MS;
                } else if (duration == 0) {
                    timeout = LONG_DURATION_MS;
                } else {
                    timeout = duration + ANIMATOR_DURATION;
                }
                tSnackbar.setCallback(new SnackbarTimoutRemoveCallback(timeout));
                tSnackbar.show();
            }
        }

        /**
         * Skips a null snackbar, which make returns when the hint cannot be shown.
         */
        private static void addIcon(TSnackbar tSnackbar, int iconId) {
            if (tSnackbar != null) {
                tSnackbar.addIcon(iconId);
            }
        }

        
        /**
         * The timeout is counted from onShown, not from show(); whichever comes first, a normal
         * dismissal or the timeout, sets isDismiss and makes the other path a no-op.
         */
        private static class SnackbarTimoutRemoveCallback extends TSnackbar.Callback implements Runnable {
            int duration;
            WeakReference<TSnackbar> mSnackbar;
            boolean isDismiss;
            public SnackbarTimoutRemoveCallback(int duration) {
                this.duration = duration;
            }

            @Override
            public void onShown(TSnackbar snackbar) {
                // Held weakly so the pending runnable does not keep the dismissed snackbar and its
                // views reachable until it fires.
                this.mSnackbar = new WeakReference<>(snackbar);
                sHandler.postDelayed(this, duration);
            }

            @Override
            public void onDismissed(TSnackbar snackbar, int event) {
                // Removing the pending runnable here keeps the timeout from firing after a normal
                // dismissal.
                if(!isDismiss) {
                    sHandler.removeCallbacks(this);
                }
                mSnackbar = null;
                isDismiss = true;
            }

            @Override
            public void run() {
                // Guards against running after onDismissed when removeCallbacks did not stop the
                // runnable in time.
                if(isDismiss) {
                    return;
                }

                Log.d("TopHintMgr", "Snackbar timeout cancel");
                TSnackbar ts = mSnackbar != null ? mSnackbar.get() : null;

                // If the weak reference was already cleared there is nothing left to hide, and the
                // state is left as it was.
                if(ts != null) {
                    // 2: dismissed by timeout
                    Reflect.on(ts).call("onViewHidden", 2);
                    mSnackbar = null;
                    isDismiss = true;
                }
            }
        }

    }

}
