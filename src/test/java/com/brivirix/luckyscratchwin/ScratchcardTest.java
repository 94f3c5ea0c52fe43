/*
 * Drives the scratch card screen under Robolectric. Each test opens a card and scratches it with
 * synthetic drags until the cover hides. The tests check the prize, the coin credit and coupon
 * use, and what happens with no coupons left. They also cover the one-time rate prompt with its
 * fifty-coin bonus, and how the prize range depends on the balance. Stored values are written
 * before each screen is built, since the screen reads them as it is created.
 */
package com.brivirix.luckyscratchwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.core.data.HistoryDatabase;

import com.scratch.util.CouponPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchcardTest {
    /**
     * Uses the same preferences store the screens read, through the test application.
     */
    private final CouponPrefs prefs = new CouponPrefs(RuntimeEnvironment.getApplication());

    private ScratchcardActivity openFromHome(int entryButton) {
        // The entry button pressed on home decides which card opens, and the screen it starts is
        // taken as the next one.
        MainAct home = Robolectric.buildActivity(MainAct.class).setup().get();
        home.findViewById(entryButton).performClick();
        return Screens.next(home, ScratchcardActivity.class);
    }

    /** Drags across the card row by row until it is hidden, as a finger scratching it would. */
    private static void scratch(ScratchcardActivity screen) {
        View card = screen.scratchCard;
        long now = SystemClock.uptimeMillis();
        // Strokes run 10 px apart from top to bottom, each a full-width down, move and up. The
        // loop stops as soon as the card is no longer visible, and a zero-height card gets one
        // stroke at y 0.
        for (int y = 0; y <= card.getHeight() && card.getVisibility() == View.VISIBLE; y += 10) {
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        }
    }

    private static int historyRows() {
        // A fresh helper counts the rows, and try-with-resources closes the cursor.
        try (Cursor rows = new HistoryDatabase(RuntimeEnvironment.getApplication()).getHistory()) {
            return rows.getCount();
        }
    }

    private static String text(ScratchcardActivity screen, int id) {
        // Trimmed so outer padding does not affect equality checks. The contains checks below
        // still rely on the spaces around the count.
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void scratchRevealsThePrizeAndCollectCreditsItOnce() {
        prefs.setCoins(100);
        ScratchcardActivity screen = openFromHome(R.id.liner_scratchToWin);
        assertEquals("100", text(screen, R.id.txt_total_coin));
        // On a fresh store card one reads the default limit of 10.
        assertTrue(text(screen, R.id.txtCopanTotal).contains(" 10 "));
        // no ad is served: the free image takes its place; the online section shows on a network
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgfree).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, screen.onlineLayout.getVisibility());
        // the chips pulse: YoYo centres the icon's pivot as it starts the pulse on it
        assertTrue(screen.findViewById(R.id.img_chips).isPivotSet());

        // The child count is taken before scratching, so the confetti views added on reveal can be
        // detected.
        int children = screen.mainLayout.getChildCount();
        scratch(screen);
        assertEquals(View.VISIBLE, screen.winLayout.getVisibility());
        assertTrue("confetti burst", screen.mainLayout.getChildCount() > children);
        int prize = screen.winAmount;
        assertEquals("" + prize, text(screen, R.id.txt_win1));

        // The first collect credits the prize, spends one coupon (10 to 9), hides the win view and
        // shows a fresh cover.
        screen.collectLayout.performClick();
        assertEquals(100 + prize, prefs.getCoins());
        assertEquals(9, prefs.getCardOneCount());
        assertTrue(text(screen, R.id.txtCopanTotal).contains(" 9 "));
        assertEquals(View.GONE, screen.winLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.scratchCard.getVisibility());

        // A second collect without a new scratch changes neither coins nor coupons, so a prize is
        // credited only once.
        screen.collectLayout.performClick();
        assertEquals(100 + prize, prefs.getCoins());
        assertEquals(9, prefs.getCardOneCount());
    }

    @Test
    public void withNoCouponsLeftAScratchEndsInTheNoScratchDialogWhoseOkReturnsHome() {
        // Card two at zero. The diamond entry opens that card, and its message shows as soon as
        // the screen opens.
        prefs.setCardTwoCount(0);
        ScratchcardActivity screen = openFromHome(R.id.diamond);
        assertTrue(text(screen, R.id.txtmsg).contains("समाप्त"));
        assertTrue(text(screen, R.id.txtCopanTotal).contains(" 0 "));

        // With no coupons a scratch reveals no win and raises an alert. Its OK view finishes the
        // screen and starts home, and the count stays at zero.
        scratch(screen);
        assertEquals(View.GONE, screen.winLayout.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.savemoney).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs.getCardTwoCount());
    }

    @Test
    public void ratePromptShowsOnceAndItsRateButtonLeadsToA50CoinBonus() {
        // Card one at zero with the prompt not yet answered makes the scratch end in the rate
        // prompt.
        prefs.setCardOneCount(0);
        ScratchcardActivity screen = openFromHome(R.id.liner_scratchToWin);
        scratch(screen);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The rate view marks the prompt answered and opens the store link for this app.
        prompt.findViewById(R.id.txt_rate).performClick();
        assertTrue(prefs.isSecondTime());
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.brivirix.luckyscratchwin", store.getDataString());

        // Six seconds later the bonus alert is showing. Its button credits 50 coins and writes one
        // history row.
        Screens.wait(6000);
        AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
        bonus.findViewById(R.id.btnwatchvideo).performClick();
        assertEquals(50, prefs.getCoins());
        assertEquals(1, historyRows());

        // A new screen opened directly with the extra value 1, once the prompt has been answered.
        ScratchcardActivity again = Robolectric.buildActivity(ScratchcardActivity.class,
                new Intent(screen, ScratchcardActivity.class).putExtra("value", 1)).setup().get();
        scratch(again);
        // The latest dialog being an AlertDialog shows the rate prompt did not come back.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void ratePromptsOtherButtonOnlyMarksItSeen() {
        prefs.setCardOneCount(0);
        ScratchcardActivity screen = openFromHome(R.id.liner_scratchToWin);
        scratch(screen);
        // The exit view also marks the prompt answered, but six seconds later no bonus has been
        // credited and no history row written.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertTrue(prefs.isSecondTime());
        Screens.wait(6000);
        assertEquals(0, prefs.getCoins());
        assertEquals(0, historyRows());
    }

    /** The richer the balance, the narrower the prize range, the largest threshold first. */
    @Test
    public void prizeRangeNarrowsAsTheBalanceGrows() {
        // Built without an intent, so each card's setup can be called directly.
        ScratchcardActivity screen = Robolectric.buildActivity(ScratchcardActivity.class).setup().get();
        Runnable[] setups = {screen::setupCardOne, screen::setupCardTwo, screen::setupCardThree, screen::setupCardFour};
        for (Runnable setup : setups) {
            // Thirty draws per card because the prize is random. The balance is re-stored before
            // each setup, since the setup reads it.
            for (int draw = 0; draw < 30; draw++) {
                prefs.setCoins(4000);
                setup.run();
                // At 4000 coins every card's prize is 0, and at 2500 it stays below 5.
                assertEquals(0, screen.winAmount);
                prefs.setCoins(2500);
                setup.run();
                assertTrue(screen.winAmount < 5);
            }
        }
    }
}
