package com.lanbetix.mobile.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.DebouncingOnClickListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.modules.GuideActivity;
import com.lanbetix.mobile.modules.login.ui.LoginActivity;
import com.lanbetix.mobile.utils.ShareUtils;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First start: splash, the three guide pages, the agreement dialog on the login screen; decline leaves, accept stays. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    private static DialogFragment agreement(Activity login) {
        return (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("NewAgreementDialog");
    }

    /** Starts the activity of the next intent the app starts, waiting for it while the main looper runs. */
    public static Activity next() throws Exception {
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return AppRunner.start(started[0]);
    }

    /** Launches the app as the launcher does and returns the screen the splash leads to. */
    public static Activity launch() throws Exception {
        // A fresh process: no screens open, the preferences read again (both are statics that outlive a test here).
        BaseApplication.getAppManager().killAll();
        ShareUtils.onExit();
        Context ctx = RuntimeEnvironment.getApplication();
        AppRunner.start(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        Activity a = next();
        // Screens opened after the first (e.g. by a refused token refresh) are not this start's: drop them.
        Thread.sleep(500);
        AppRunner.idle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return a;
    }

    /** Launches the app for a user who is not logged in: one an earlier test of the run logged in logs out first. */
    public static Activity launchLoggedOut() throws Exception {
        com.cytebex.smarthome.utils.ContextHolder.INSTANCE.logoutClearCache();
        return launch();
    }

    /**
     * A user's tap (a finger at the view's centre), then the main looper runs. ButterKnife's click debouncing waits for a re-enable it posts to
     * the main looper; Robolectric drops what an earlier test left queued there, so it is re-enabled first.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        AppRunner.tap(view);
        AppRunner.idle(1000); // taps closer than 800 ms are dropped as double taps (ButtonUtils)
    }

    /**
     * Lets the next top hint show: hints within 500 ms of the last one are dropped, and the time of the last one
     * is a static that an earlier test may have set on its own clock.
     */
    public static void forgetLastHint() throws Exception {
        Field last = com.lanbetix.mobile.common.tip.TopHintManager.class.getDeclaredField("lastTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    /** Presses "agree" on the agreement dialog the login screen shows on a first start. */
    public static void acceptAgreement(Activity login) {
        agreement(login).getView().findViewById(R.id.btn_right).performClick();
        AppRunner.idle(500);
    }

    @Test
    public void guideThenAgreementDeclineLeavesAndAcceptStays() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Decline: the first press asks again, the second closes every screen.
        Activity login = launchLoggedOut();
        assertTrue(login instanceof LoginActivity);
        Activity first = login;
        com.lanbetix.mobile.StandIn.await(() -> agreement(first) != null && agreement(first).getView() != null);
        DialogFragment dialog = agreement(login);
        View content = dialog.getView();
        assertFalse("Agree in capitals beside Disagree", ((TextView) content.findViewById(R.id.btn_right)).isAllCaps());
        content.findViewById(R.id.btn_left).performClick();
        AppRunner.idle(100);
        assertTrue(AppRunner.visibleTexts(content).contains("Reconsider"));
        content.findViewById(R.id.btn_left).performClick();
        AppRunner.idle(500);
        assertTrue(login.isFinishing());
        assertFalse(NewAgreementDialog.isAcceptNewAgreement());

        // Accept on the next start: the dialog closes, the choice is kept and the login screen stays.
        login = launch();
        assertTrue(login instanceof LoginActivity);
        acceptAgreement(login);
        assertTrue(NewAgreementDialog.isAcceptNewAgreement());
        assertFalse(login.isFinishing());
        assertTrue(agreement(login) == null || !agreement(login).isAdded());
        assertEquals(View.GONE, login.findViewById(R.id.view_wx).getVisibility());

        // The splash sends a first-time user without a login to the login screen (the guide is off in
        // BshShareBusiness.userIsFirst); the guide's own route still leads there after its third page.
        ARouter.getInstance().build("/home/guide/act").navigation(ctx);
        Activity guide = next();
        assertTrue(guide.toString(), guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        View experience = guide.findViewById(R.id.guid_experience);
        pager.setCurrentItem(2, false);
        AppRunner.idle(100);
        assertEquals(View.VISIBLE, experience.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.ll_guide_icon).getVisibility());
        click(experience);
        assertTrue(next() instanceof LoginActivity);
    }
}
