package com.lanbetix.mobile.modules.cycle;

import static com.lanbetix.mobile.AppRunner.visibleTexts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.widget.view.BTopBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A post written from the circle tab is refused while blank, then published and shown in the feed. */
@RunWith(RobolectricTestRunner.class)
public class PushNewMessageTest {
    @Test
    public void postedTextIsPublishedAndShownInTheFeed() throws Exception {
        CircleTab.logInWithRoom();
        Activity tab = CircleTab.open();
        AppRunner.idle(3000);
        tab.findViewById(R.id.ll_push).performClick();
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(tab.getApplication()).getNextStartedActivity()) != null);
        PushNewMessageActivity push = (PushNewMessageActivity) AppRunner.start(next[0]);

        TextView send = ((BTopBar) push.findViewById(R.id.title_bar)).getRightTextView();
        EditText content = push.findViewById(R.id.et_content);
        content.setText("   ");
        assertFalse(send.isEnabled());

        String text = "lost keys at gate two " + System.nanoTime();
        content.setText(text);
        assertTrue(send.isEnabled());
        long mark = StandIn.mark();
        send.performClick();
        StandIn.await(push::isFinishing);
        StandIn.line(mark, "HTTP \"POST /circle/topic-publish/v18");
        StandIn.await(() -> visibleTexts(tab.getWindow().getDecorView()).contains(text));
    }
}
