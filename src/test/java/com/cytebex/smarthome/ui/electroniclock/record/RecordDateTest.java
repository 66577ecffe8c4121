/*
 * Posts two doorbell events for one bound lock, one with no eventTime and one stamped three days
 * back, then opens the lock home's second tab and waits for the earlier day's date to appear,
 * showing the list has reached the older record. The date dialog is scrolled to that day and
 * confirmed; the test waits for today's date to leave, then expects a closed dialog, exactly one
 * heading for the chosen day and one doorbell row.
 */
package com.cytebex.smarthome.ui.electroniclock.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import com.cytebex.smarthome.R;
import com.cytebex.smarthome.SmartHomeUser;
import com.cytebex.smarthome.ui.main.MainFragment;
import com.haibin.calendarview.CalendarView;
import com.lanbetix.mobile.AppRunner;
import com.lanbetix.mobile.StandIn;
import com.lanbetix.mobile.model.DeviceItemBean;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The record tab's date filter: of a doorbell rung today and one rung three days ago, picking that earlier
 * day in the date dialog lists only its record under its date.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDateTest {
    @Test
    public void chosenDayListsOnlyItsRecords() throws Exception {
        SmartHomeUser.logInNew();
        MainFragment dashboard = SmartHomeUser.openDashboard();
        DeviceItemBean lock = SmartHomeUser.bindLock(dashboard, "Cellar");
        Calendar earlier = Calendar.getInstance();
        // A negative amount rolls back across month and year ends, e.g. 2 March minus 3 days gives
        // 27 February in a non-leap year.
        earlier.add(Calendar.DAY_OF_MONTH, -3);
        SmartHomeUser.post("stub/lock/call", "deviceCode=" + lock.getDeviceCode(), null);
        SmartHomeUser.post("stub/lock/call", "deviceCode=" + lock.getDeviceCode()
                + "&eventTime=" + earlier.getTimeInMillis(), null);
        // Locale.ROOT keeps digits and separators fixed whatever the default locale, so these
        // strings can be matched against the list's headings.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        String today = day.format(new java.util.Date());
        String chosen = day.format(earlier.getTime());

        Activity lockHome = SmartHomeUser.openLockHome(dashboard, SmartHomeUser.card(dashboard, "Cellar"));
        ViewGroup tabs = lockHome.findViewById(R.id.rv_tab_list);
        AppRunner.idle(100);
        // Child 1 is the second tab, the record tab.
        tabs.getChildAt(1).performClick();
        View records = lockHome.findViewById(R.id.vp_lock_page);
        StandIn.await(() -> AppRunner.visibleTexts(records).contains(chosen));

        records.findViewById(R.id.iv_date).performClick();
        AppRunner.idle(100);
        // Calendar.MONTH counts from 0 while the calendar view's scroll takes months from 1, hence
        // the +1 when the dialog is moved to the earlier day.
        Dialog dates = ShadowDialog.getLatestDialog();
        ((CalendarView) dates.findViewById(R.id.calendarView)).scrollToCalendar(earlier.get(Calendar.YEAR),
                earlier.get(Calendar.MONTH) + 1, earlier.get(Calendar.DAY_OF_MONTH));
        dates.findViewById(R.id.bt_connect).performClick();
        // The wait is on today's date disappearing, since the chosen date was already on screen
        // before the filter was applied.
        StandIn.await(() -> !AppRunner.visibleTexts(records).contains(today));
        List<String> shown = AppRunner.visibleTexts(records);
        assertFalse(dates.isShowing());
        // Counting equal texts rather than using contains also catches the chosen date appearing
        // twice.
        assertEquals(shown.toString(), 1, shown.stream().filter(t -> t.equals(chosen)).count());
        assertEquals(shown.toString(), 1, shown.stream().filter(t -> t.endsWith(" doorbell")).count());
    }
}
