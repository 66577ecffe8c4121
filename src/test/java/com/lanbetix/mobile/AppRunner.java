package com.lanbetix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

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
