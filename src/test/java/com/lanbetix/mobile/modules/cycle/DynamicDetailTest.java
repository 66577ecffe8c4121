package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.modules.login.FirstStartTest;
import com.lanbetix.mobile.modules.mine.UserJourney;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** On a post's detail page, a comment typed in the keyboard is saved and shown, and a like is kept. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    /** Taps the post's comment-or-like button and returns the menu it opens. */
    private static View menu(Activity detail) throws Exception {
        FirstStartTest.click(detail.findViewById(R.id.iv_praise_and_comment));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void commentAndLikeAreKept() throws Exception {
        CircleTab.logInWithRoom();
        String text = "bikes left in the hall " + System.nanoTime();
        String topicSn = CircleTab.post(text);
        ARouter.getInstance().build("/cycle/dynamic/detail").withString("topicSn", topicSn).navigation();
        Activity detail = UserJourney.next();
        View page = detail.getWindow().getDecorView();
        StandIn.await(() -> visibleTexts(page).contains(text));

        menu(detail).findViewById(R.id.tv_comment).performClick();
        String comment = "they belong to flat 3 " + System.nanoTime();
        View keyboard = detail.findViewById(R.id.keyBoard);
        ((EditText) keyboard.findViewById(R.id.et_content)).setText(comment);
        keyboard.findViewById(R.id.tv_send).performClick();
        View list = detail.findViewById(R.id.ry_detail);
        StandIn.await(() -> visibleTexts(list).stream().anyMatch(t -> t.contains(comment)));

        long mark = StandIn.mark();
        menu(detail).findViewById(R.id.tv_praise).performClick();
        StandIn.line(mark, "HTTP \"POST /circle/topic/reply/save/v18");
        // the user waits for the screen's loading dialog to close (the answer is applied then)
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(detail.getString(R.string.cycle_cancel_praise),
                ((TextView) menu(detail).findViewById(R.id.tv_praise)).getText().toString());
        StandIn.await(() -> visibleTexts(list).contains(detail.getString(R.string.cycle_praise_list)));
    }
}
