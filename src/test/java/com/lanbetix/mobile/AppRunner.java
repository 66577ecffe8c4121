package com.lanbetix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Test helper: drives activities as a user passes through them, and reads what a screen shows. */
public final class AppRunner {
    private AppRunner() {}

    /** Lets the main looper run its posted work, timers included, for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the intent's activity, then follows each activity it starts, up to {@code hops} times. */
    public static Activity follow(Intent intent, int hops) throws Exception {
        Activity activity = start(intent);
        for (int i = 0; i < hops; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = start(next);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(3000);
        return activity;
    }

    /**
     * A finger laid on the view's centre and drawn {@code dy} px (down when positive) in {@code steps} moves
     * {@code stepMillis} apart, then lifted; the events go to the view's window root. Returns whether the window took
     * the lift.
     */
    public static boolean drag(View view, float dy, int steps, long stepMillis) {
        return drag(view, 0, dy, steps, stepMillis);
    }

    /** As {@link #drag(View, float, int, long)}, the finger drawn {@code dx} px across (right when positive) too. */
    public static boolean drag(View view, float dx, float dy, int steps, long stepMillis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= steps; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * stepMillis, MotionEvent.ACTION_MOVE,
                    x + dx * step / steps, y + dy * step / steps, 0));
        }
        return root.dispatchTouchEvent(MotionEvent.obtain(now, now + (steps + 1) * stepMillis, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * A finger laid on the view's centre and held there {@code millis} while the main looper runs, then lifted; the
     * events go to the view's window root. Fails when the centre lies outside the window. Returns whether the window
     * took the lift.
     */
    public static boolean hold(View view, long millis) {
        idle(0);
        View root = view.getRootView();
        float[] centre = centre(view);
        float x = centre[0], y = centre[1];
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(millis);
        return root.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger's tap: the view is scrolled into view as a user would, then a down and an up at its on-screen centre
     * go to its window's root, which hands them on as Android does. Fails when the view is 0 or 1 px in a dimension,
     * its centre lies outside the window, or another view takes the touch there.
     */
    public static void tap(View view) throws Exception {
        idle(0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(300);
        View root = view.getRootView();
        if (view.getWidth() < 2 || view.getHeight() < 2 || !view.isShown()) {
            throw new AssertionError("a finger cannot tap " + name(view) + ": " + view.getWidth() + "x" + view.getHeight()
                    + (view.isShown() ? "" : ", not shown") + " in a window of " + root.getWidth() + "x" + root.getHeight());
        }
        float[] centre = centre(view);
        float x = centre[0], y = centre[1];
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        View taker = touchTaker(root);
        boolean reaches = taker != null && (taker == view || isAncestor(view, taker)
                || (isAncestor(taker, view) && !view.isClickable()));
        MotionEvent up = MotionEvent.obtain(now, now + 50, reaches ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        if (!reaches) {
            throw new AssertionError("a finger on " + name(view) + " reaches " + (taker == null ? "no view" : name(taker)));
        }
        idle(0);
    }

    /** The view's centre in its window, where a finger touches it; fails when it is not shown or lies outside the window. */
    private static float[] centre(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("the centre of " + name(view) + " (" + x + "," + y + ") is "
                    + (view.isShown() ? "outside its window " + root.getWidth() + "x" + root.getHeight() : "not shown"));
        }
        return new float[] {x, y};
    }

    /** The value's bounds on screen lie within its label's row, right of the label. */
    public static void assertBeside(View value, View label) {
        Rect v = bounds(value), l = bounds(label), r = bounds((View) label.getParent());
        if (!r.contains(v) || v.left < l.right) {
            throw new AssertionError(name(value) + " " + v + " is not beside " + name(label) + " " + l + " in its row " + r);
        }
    }

    /** The view's bounds on screen. */
    public static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** As on a device, the app's external files lie in the external storage the file provider shares. */
    public static void shareExternalFiles() {
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
    }

    /** The view that took the last down event under {@code root}: the end of the touch-target chain. */
    private static View touchTaker(View root) throws Exception {
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        View view = root;
        while (view instanceof ViewGroup) {
            Object target = first.get(view);
            if (target == null) return view == root ? null : view;
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            view = (View) child.get(target);
        }
        return view;
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) if (p == ancestor) return true;
        return false;
    }

    private static String name(View view) {
        String id = "(no id)";
        try {
            if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = "#" + Integer.toHexString(view.getId());
        }
        return id + " " + view.getClass().getSimpleName();
    }

    /** The texts of the visible text views under {@code root}, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
