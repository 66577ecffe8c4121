package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.bounds;
import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.cycle.widget.NineGridView;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
import java.io.File;
import java.util.stream.IntStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post's detail page shows its text right under its author's name and both its photos; a comment typed in the
 * keyboard is saved and shown beside its author's avatar right under its time, and a like is kept. A post of photos
 * alone shows no Join word.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    /** Taps the word of the post's comment-or-like button and returns the menu it opens. */
    private static View menu(Activity detail) throws Exception {
        TextView word = (TextView) ((ViewGroup) detail.findViewById(R.id.iv_praise_and_comment)).getChildAt(1);
        assertEquals(detail.getString(R.string.label_praise_comment), word.getText().toString());
        FirstStartTest.click(word);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void commentAndLikeAreKept() throws Exception {
        CircleTab.logInWithRoom();
        String text = "bikes left in the hall " + System.nanoTime();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] pictures = {CircleTab.upload(Color.RED, new File(dir, "red.png")), CircleTab.upload(Color.BLUE, new File(dir, "blue.png"))};
        String topicSn = CircleTab.post(text, pictures);
        ARouter.getInstance().build("/cycle/dynamic/detail").withString("topicSn", topicSn).navigation();
        Activity detail = UserJourney.next();
        View page = detail.getWindow().getDecorView();
        StandIn.await(() -> visibleTexts(page).contains(text));
        // both photos show, past their placeholders; the text stands beside the avatar, less than a line under the name
        NineGridView photos = detail.findViewById(R.id.grid_nine);
        StandIn.await(() -> photos.getChildCount() == 2 && IntStream.range(0, 2).allMatch(i -> {
            Drawable shown = ((ImageView) photos.getChildAt(i)).getDrawable();
            if (shown instanceof TransitionDrawable) shown = ((TransitionDrawable) shown).getDrawable(1);
            return photos.getChildAt(i).isShown() && shown instanceof BitmapDrawable;
        }));
        Rect avatar = bounds(detail.findViewById(R.id.iv_head_portrait)), name = bounds(detail.findViewById(R.id.tv_username));
        Rect block = bounds(detail.findViewById(R.id.layout_text_content));
        TextView content = detail.findViewById(R.id.tv_content);
        assertTrue(block.left >= avatar.right && block.top >= name.bottom && block.top - name.bottom < content.getLineHeight());

        menu(detail).findViewById(R.id.tv_comment).performClick();
        String comment = "they belong to flat 3 " + System.nanoTime();
        View keyboard = detail.findViewById(R.id.keyBoard);
        ((EditText) keyboard.findViewById(R.id.et_content)).setText(comment);
        keyboard.findViewById(R.id.tv_send).performClick();
        RecyclerView list = detail.findViewById(R.id.ry_detail);
        // the comment stands beside its avatar, right under its time
        View row = CircleTab.row(list, comment);
        TextView said = row.findViewById(R.id.tv_comment_content);
        AppRunner.assertBeside(said, row.findViewById(R.id.iv_head_portrait));
        Rect time = bounds(row.findViewById(R.id.tv_time)), at = bounds(said);
        assertTrue(at.top + said.getPaddingTop() >= time.bottom - said.getPaddingBottom() && at.top - time.bottom < said.getLineHeight());

        long mark = StandIn.mark();
        menu(detail).findViewById(R.id.tv_praise).performClick();
        StandIn.line(mark, "HTTP \"POST /circle/topic/reply/save/v18");
        // the user waits for the screen's loading dialog to close (the answer is applied then)
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(detail.getString(R.string.cycle_cancel_praise),
                ((TextView) menu(detail).findViewById(R.id.tv_praise)).getText().toString());
        StandIn.await(() -> visibleTexts(list).contains(detail.getString(R.string.cycle_praise_list)));

        // a post of photos alone: its detail shows them with no Join word under the name
        ARouter.getInstance().build("/cycle/dynamic/detail").withString("topicSn", CircleTab.post("", pictures)).navigation();
        Activity bare = UserJourney.next();
        StandIn.await(() -> bare.findViewById(R.id.grid_nine) != null && ((NineGridView) bare.findViewById(R.id.grid_nine)).getChildCount() == 2);
        assertFalse(bare.findViewById(R.id.tv_join).isShown());
    }
}
