/*
 * Shows a small non-cancelable dialog pinned near the top of the screen that displays one line of
 * notification text. The constructor inflates the layout and sizes the window from the physical
 * screen width that getScreenWidthHeight measures. Taps anywhere on the content view go to an
 * optional ViewOnClickListener set by the caller. A Handler dismisses the dialog on a
 * DISMISS_DIALOG message, but only while the owning activity is still alive.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbetix.mobile.R;

public class NotificationDialog extends Dialog implements View.OnClickListener{

    private static final int DISMISS_DIALOG = 0;
    private Activity mActivity;
    private TextView mNotificationDetailText;

    /**
     * Handler created with the no-argument constructor, so it is bound to the looper of the thread
     * that builds the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISMISS_DIALOG) {
                // Dismissing a dialog whose activity is already destroyed can throw, so a late
                // message is ignored instead.
                if (mActivity != null && !mActivity.isDestroyed()) {
                    dismiss();
                }
            }
        }
    };

    public NotificationDialog(Activity context) {
        super(context, R.style.NotificationDialogStyle);
        mActivity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.notification_dialog_layout, null);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round_shape);
        this.setContentView(view);
        mNotificationDetailText = view.findViewById(R.id.notification_detail_text);
        // The listener field is read at click time, so setViewOnClickListener may be called after
        // construction.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClickListener!=null){
                    viewOnClickListener.onViewClickListener();
                }
            }
        });
        width=getScreenWidthHeight(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP);
        // Plain assignment replaces every window flag already set, leaving only
        // FLAG_NOT_FOCUSABLE.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.y = 10;
        // Both dimensions come from the screen width; on a 1080 px wide screen this gives 993 px
        // wide and 194 px tall, placed 10 px below the top edge.
        lp.width = (int) (width[0]*0.92);
        lp.height = (int) (width[0]*0.18);
        window.setAttributes(lp);
        onWindowFocusChanged(false);
        setCancelable(false);
    }

    public void setNotificationDetailText(String notificationDetailText) {
        if (mNotificationDetailText != null) {
            mNotificationDetailText.setText(notificationDetailText);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
    }

    ViewOnClickListener viewOnClickListener = null;

    public ViewOnClickListener getViewOnClickListener() {
        return viewOnClickListener;
    }

    public void setViewOnClickListener(ViewOnClickListener viewOnClickListener) {
        this.viewOnClickListener = viewOnClickListener;
    }

    public interface ViewOnClickListener{
        void onViewClickListener();
    }

    int[] width;
    /**
     * Returns {width, height} in pixels, preferring the full physical display size over the
     * app-usable area when the platform allows it.
     */
    public static int[] getScreenWidthHeight(Context context) {
        int[] width = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // On API 14 to 16 the raw size is read through reflection; if that fails, the values from
        // DisplayMetrics are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                widthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
            }
        }
        // From API 17 getRealSize is used instead; any exception again leaves the earlier values
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class)
                        .invoke(display, realSize);
                widthPixels = realSize.x;
                heightPixels = realSize.y;
            } catch (Exception e) {
            }
        }
        width[0] = widthPixels;
        width[1] = heightPixels;
        return width;
    }
}
