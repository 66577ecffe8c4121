package com.lanbetix.mobile;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app": resolves the manifest's MAIN/LAUNCHER activity (or -Dapp.activity=<class>), runs it
 * through create/start/resume under Robolectric with the real Application, follows the activities it starts
 * as a user would see them, prints the activity shown and its visible texts, and writes a PNG of its window.
 *
 *   mvn test-compile exec:exec@launch [-Dapp.activity=...] [-Dscreenshot=target/x.png]
 *
 * Not matched by surefire's default includes (no Test suffix), so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String name = System.getProperty("app.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        } else {
            intent = new Intent().setClassName(ctx, name);
        }
        Activity activity = AppRunner.follow(intent, 5);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String shot = System.getProperty("screenshot", "");
        File out = !shot.isEmpty() ? new File(shot) : new File(
                System.getProperty("screenshot.dir", "target/screenshots") + "/"
                        + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("LaunchApp: shown " + activity.getClass().getName() + ", screenshot " + out.getAbsolutePath());
        for (String text : AppRunner.visibleTexts(decor)) System.out.println("LaunchApp: text: " + text);
    }
}
