/*
 * Drives the post screen opened from the circle tab. One test checks that whitespace alone keeps
 * the send button disabled and that a sent text reaches the feed. The other passes two generated
 * PNGs back through the album picker and waits until the feed's post carries the server's HTTP
 * image URLs. Robolectric does not launch started activities itself, so each started intent is
 * read from a shadow and started by hand, and picker results are handed back through the activity
 * shadows.
 */
package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.cycle.bean.ImageData;
import com.lanbetix.mobile.modules.cycle.bean.ICycleDynamic;
import com.lanbetix.mobile.modules.cycle.viewholder.BaseViewHolder;
import com.lanbetix.mobile.modules.cycle.widget.NineGridView;
import com.lanbetix.mobile.widget.view.BTopBar;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A post written from the circle tab is refused while blank, then published and shown in the feed. */
@RunWith(RobolectricTestRunner.class)
public class PushNewMessageTest {
    @Test
    public void postedTextIsPublishedAndShownInTheFeed() throws Exception {
        CircleTab.logInWithRoom();
        Activity tab = CircleTab.open();
        // Gives the tab time to load before the push button is used.
        AppRunner.idle(3000);
        tab.findViewById(R.id.ll_push).performClick();
        Intent[] next = new Intent[1];
        // Polls until the tap has started an activity, then starts that intent for real.
        StandIn.await(() -> (next[0] = shadowOf(tab.getApplication()).getNextStartedActivity()) != null);
        PushNewMessageActivity push = (PushNewMessageActivity) AppRunner.start(next[0]);

        TextView send = ((BTopBar) push.findViewById(R.id.title_bar)).getRightTextView();
        EditText content = push.findViewById(R.id.et_content);
        // Three spaces count as blank, so the send button stays disabled.
        content.setText("   ");
        assertFalse(send.isEnabled());

        String text = "lost keys at gate two " + System.nanoTime();
        content.setText(text);
        assertTrue(send.isEnabled());
        long mark = StandIn.mark();
        send.performClick();
        // The screen closes itself after sending, and the publish request must then appear in the
        // server log after the mark.
        StandIn.await(push::isFinishing);
        StandIn.line(mark, "HTTP \"POST /circle/topic-publish/v18");
        StandIn.await(() -> visibleTexts(tab.getWindow().getDecorView()).contains(text));
    }

    /** Two album photos go up with the text, and the feed then shows the server's post, once, with their URLs. */
    @Test
    public void postWithTwoAlbumPhotosIsShownFromTheServer() throws Exception {
        CircleTab.logInWithRoom();
        // Granted up front so that the album picker can read the photo files.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity tab = CircleTab.open();
        AppRunner.idle(3000);
        AppRunner.tap(tab.findViewById(R.id.ll_push));
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(tab.getApplication()).getNextStartedActivity()) != null);
        PushNewMessageActivity push = (PushNewMessageActivity) AppRunner.start(next[0]);

        AppRunner.tap(push.findViewById(R.id.iv_album));
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        StandIn.await(() -> (picker[0] = shadowOf(push).getNextStartedActivityForResult()) != null);
        // The picker's activity class comes from the intent it was started with, and the activity
        // is built through its full lifecycle; after setup it has started a system picker for a
        // result.
        Activity matisse = Robolectric.buildActivity(Class.forName(picker[0].intent.getComponent().getClassName())
                .asSubclass(Activity.class), picker[0].intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(matisse).getNextStartedActivityForResult();
        // Two file URIs in one ClipData model a multi-select from the album, with red first and
        // blue second.
        ClipData album = ClipData.newRawUri("album", Uri.fromFile(photo("a.png", Color.RED)));
        album.addItem(new ClipData.Item(Uri.fromFile(photo("b.png", Color.BLUE))));
        Intent chosen = new Intent();
        chosen.setClipData(album);
        // The system result goes to the picker first, and the picker's own result intent is then
        // handed to the post screen, following the real chain of results.
        shadowOf(matisse).receiveResult(system.intent, Activity.RESULT_OK, chosen);
        shadowOf(push).receiveResult(picker[0].intent, Activity.RESULT_OK, shadowOf(matisse).getResultIntent());
        // Lets the post screen load the chosen photos before the text is typed.
        AppRunner.idle(1000);

        String text = "two photos of the gate " + System.nanoTime();
        ((EditText) push.findViewById(R.id.et_content)).setText(text);
        long mark = StandIn.mark();
        AppRunner.tap(((BTopBar) push.findViewById(R.id.title_bar)).getRightTextView());
        StandIn.await(push::isFinishing);
        StandIn.line(mark, "HTTP \"POST /circle/topic-publish/v18");
        // the post's local copy shows first; the server's post, with the uploaded photos, takes its place
        StandIn.await(() -> fromServer(tab, text));
        // After the server's post is seen, two more seconds pass and the check is repeated, so a
        // late local copy or a second server copy fails the count of one.
        AppRunner.idle(2000);
        assertTrue(fromServer(tab, text));
        assertEquals(1, visibleTexts(tab.getWindow().getDecorView()).stream().filter(text::equals).count());
    }

    /** Whether the one shown post whose text is {@code text} holds two photos served over HTTP. */
    private static boolean fromServer(Activity tab, String text) {
        // The grid of every shown post with this text adds its URLs here, so two matching posts
        // give four URLs and fail the match.
        List<String> urls = new ArrayList<>();
        for (NineGridView grid : grids(tab.getWindow().getDecorView(), new ArrayList<>())) {
            // Walks up from the grid to the nearest RecyclerView, whose view holder for the grid
            // gives the post data behind the row.
            View list = grid;
            while (!(list instanceof RecyclerView)) list = (View) list.getParent();
            ICycleDynamic post = ((BaseViewHolder) ((RecyclerView) list).findContainingViewHolder(grid)).getItemData();
            if (text.contentEquals(post.getTextContent())) {
                for (ImageData image : post.getImages()) urls.add(image.getUrl());
            }
        }
        return urls.toString().matches("\\[http[^,]+, http[^,]+\\]");
    }

    private static File photo(String name, int colour) throws Exception {
        // Written to the cache directory, replacing any earlier file of the same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 30 bitmap in one colour; PNG is lossless, so the quality argument has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static List<NineGridView> grids(View view, List<NineGridView> found) {
        // Depth-first over the view tree; only grids currently shown are kept, and the same list
        // is filled and returned.
        if (view instanceof NineGridView && view.isShown()) found.add((NineGridView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) grids(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
