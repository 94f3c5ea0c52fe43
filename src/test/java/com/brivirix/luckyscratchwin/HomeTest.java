/*
 * Checks the home screen's features under Robolectric. It covers the once-a-day bonus and its
 * history row, the daily alarm that refills each card's coupons, and the order of the transactions
 * list. It also covers the share screen's chooser, store links that fall back to the web page when
 * no app handles them, and the exit dialog's three buttons. Each test opens a fresh home screen
 * that shares one preferences store with the test.
 */
package com.brivirix.luckyscratchwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.core.data.HistoryDatabase;

import com.scratch.util.CouponPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the test application, so the store it reads is the one the screens write.
     */
    private final CouponPrefs prefs = new CouponPrefs(app);

    /**
     * Builds a fresh, resumed home screen. Stored values must be set before this call, since the
     * screen reads them as it is created.
     */
    private static MainAct home() {
        return Robolectric.buildActivity(MainAct.class).setup().get();
    }

    private static void pressDialogButton(int id) {
        // Clicks a view by id inside the most recent alert dialog, where these dialogs keep their
        // custom buttons.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
    }

    private static String startedLink(Activity screen) {
        // Each call takes one started intent off the queue, so calls must follow the clicks in
        // order.
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    @Test
    public void dailyBonusIsCreditedOnceADay() {
        // Making the bonus available first, as the alarm does, lets the first claim credit ten
        // coins.
        prefs.setDailyBonus(true);
        MainAct home = home();
        home.dailyBonusButton.performClick();
        pressDialogButton(R.id.btnwatchvideo);
        assertEquals(10, prefs.getCoins());
        assertEquals("10", home.totalCoinText.getText().toString());

        // A second press the same day shows the already-taken message instead. Its button must
        // leave coins at ten and the history at one row.
        home.dailyBonusButton.performClick();
        AlertDialog taken = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("आज का बोनस मिल गया हे। कल दोबारा प्रयास करे ।", ((TextView) taken.findViewById(R.id.txtmsg)).getText().toString());
        pressDialogButton(R.id.btnwatchvideo);
        assertEquals(10, prefs.getCoins());
        try (Cursor rows = new HistoryDatabase(app).getHistory()) {
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void dailyAlarmGivesEachCardItsCouponsAndTheBonusAgain() throws Exception {
        // Card two at 3 shows that a partly used card is also reset to the full limit, not only
        // empty cards.
        prefs.setCardOneCount(0);
        prefs.setCardTwoCount(3);
        prefs.setCardThreeCount(0);
        prefs.setCardFourCount(0);
        // Opening home schedules the daily alarm, which is then read back from the shadow alarm
        // manager.
        home();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only the local hour and minute are checked, since the trigger day depends on when the
        // test runs.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(47, at.get(Calendar.MINUTE));

        // Sending the alarm's pending intent delivers the broadcast. Idling the main looper lets
        // the receiver run before the counts are read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, prefs.getCardOneCount());
        assertEquals(10, prefs.getCardTwoCount());
        assertEquals(10, prefs.getCardThreeCount());
        assertEquals(10, prefs.getCardFourCount());
        // The flag is read raw, because the store has a setter for it but no getter.
        assertTrue(prefs.preferences.getBoolean("daily_bouns", false));
    }

    @Test
    public void transactionsListTheHistoryNewestFirst() {
        HistoryDatabase history = new HistoryDatabase(app);
        // Added in this order, the second row gets the higher id and so must be first in the list.
        history.addHistory("Daily Bouns Earned", "10", "01/12/2026 09:00 AM", "", "no");
        history.addHistory("Sign UP Bouns", "50", "02/12/2026 10:30 AM", "", "no");
        MainAct home = home();
        home.transactionButton.performClick();
        ListView list = Screens.next(home, Transaction.class).historyList;
        assertEquals(2, list.getAdapter().getCount());
        // getView with no recycled view inflates row 0, so its bound text can be read.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Sign UP Bouns", ((TextView) newest.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("50", ((TextView) newest.findViewById(R.id.txt_coin)).getText().toString());
        assertEquals("02/12/2026 10:30 AM", ((TextView) newest.findViewById(R.id.txt_time)).getText().toString());
    }

    @Test
    public void shareToEarnSendsTheStoreLinkThroughTheChooser() {
        MainAct home = home();
        home.shareToEarnButton.performClick();
        ScratchUnlimited share = Screens.next(home, ScratchUnlimited.class);
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must be the store link built from the app's package id.
        assertEquals("market://details?id=com.brivirix.luckyscratchwin", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeLinksFallBackToTheWebPageWithoutAStoreAppAndPartnerOpensItsLink() {
        String web = "http://play.google.com/store/apps/details?id=";
        // A fake browser entry is registered for the web page of both ids, so those web links
        // resolve and nothing else does.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        for (String id : new String[] {"com.brivirix.luckyscratchwin", "com.example.partnerapp"}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web + id)), browser);
        }
        // With checking on, starting an intent that nothing resolves throws. The screens must
        // therefore pick the web link, since no handler exists for the store scheme.
        shadowOf(app).checkActivities(true);
        MainAct home = home();
        home.findViewById(R.id.rate).performClick();
        assertEquals(web + "com.brivirix.luckyscratchwin", startedLink(home));
        home.kbcButton.performClick();
        assertEquals(web + "com.example.partnerapp", startedLink(home));
        // The play screen's partner button is checked too and takes the same fallback.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        play.kbcButton.performClick();
        assertEquals(web + "com.example.partnerapp", startedLink(play));

        // With checking off every intent starts, so the partner button sends its store-scheme link
        // first.
        shadowOf(app).checkActivities(false);
        home.kbcButton.performClick();
        assertEquals("market://details?id=com.example.partnerapp", startedLink(home));
    }

    @Test
    public void backOpensTheExitDialog() {
        MainAct home = home();
        // Back opens the exit dialog instead of finishing, and that dialog's first button only
        // dismisses it.
        home.onBackPressed();
        pressDialogButton(R.id.btnRate_US);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The rate button opens the store link for this app and sets the rated flag.
        pressDialogButton(R.id.btn_rate_us);
        assertEquals("market://details?id=com.brivirix.luckyscratchwin", startedLink(home));
        assertTrue(prefs.preferences.getBoolean("rated", false));

        home.onBackPressed();
        // Cancel is the exit dialog's button that finishes the home screen.
        pressDialogButton(R.id.btnCancel);
        assertTrue(home.isFinishing());
    }
}
