package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.business.alioss.AliyunOssTokenManager;
import com.lanbetix.mobile.business.alioss.OssServiceInstance;
import com.lanbetix.mobile.domain.model.circle.CircleDynamic;
import com.lanbetix.mobile.modules.MainActivity;
import com.lanbetix.mobile.modules.cycle.widget.NineGridView;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import io.reactivex.observers.TestObserver;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped photo of a post in the circle feed opens in the viewer, which shows that photo as the server holds it. */
@RunWith(RobolectricTestRunner.class)
public class FeedImageViewerTest {
    /** Uploads a 40x30 picture of one colour to the circle's OSS folder, as the post service does; returns its name. */
    private static String upload(int color, File file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String name = AliyunOssTokenManager.getCircleImageDir() + "/" + file.getName();
        OssServiceInstance.getInstance().syncUploadFile(name, file.getPath());
        return name;
    }

    @Test
    public void tappedPhotoIsShown() throws Exception {
        CircleTab.logInWithRoom();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File red = new File(dir, "red.png"), blue = new File(dir, "blue.png");
        String text = "new bench by the pond " + System.nanoTime();
        String pictures = "[\"" + upload(Color.RED, red) + "\",\"" + upload(Color.BLUE, blue) + "\"]";
        TestObserver<CircleDynamic> posted = CircleTab.repository()
                .pushNewDynamic(CircleTab.CIRCLE_NO, text, pictures, AliyunOssTokenManager.getBucket(), "[\"40-30\",\"40-30\"]")
                .test();
        StandIn.await(() -> posted.valueCount() > 0 || posted.errorCount() > 0);
        posted.assertNoErrors();

        Activity tab = CircleTab.open();
        RecyclerView feed = tab.findViewById(R.id.ry_dynamics);
        NineGridView[] grid = new NineGridView[1];
        StandIn.await(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                if (visibleTexts(feed.getChildAt(i)).contains(text)) {
                    grid[0] = feed.getChildAt(i).findViewById(R.id.nine_dynamic_images);
                }
            }
            return grid[0] != null && grid[0].getChildCount() == 2;
        });
        FirstStartTest.click(grid[0].getChildAt(1));

        ImageWatcher watcher = ((MainActivity) tab).getImageWatcher();
        ImageView shown = (ImageView) watcher.getChildAt(0);
        StandIn.await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(20, 15));
        CircleTab.leave(tab);
    }
}
