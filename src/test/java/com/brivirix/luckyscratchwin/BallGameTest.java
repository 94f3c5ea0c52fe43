/*
 * Drives the ball game under Robolectric. The first test goes from home through the play screen
 * into a round and taps each ball as it appears until fifteen are resolved. It then checks the win
 * dialog and the coins credited. The second test sets the round one ball short of its end and lets
 * a ball reach the top. It checks that the miss wins nothing and still ends the round.
 */
package com.brivirix.luckyscratchwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.scratch.util.CouponPrefs;

import core.extras.app.BallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BallGameTest {
    /**
     * The store is opened on the test application, so it reads and writes the same preferences as
     * the screens under test.
     */
    private final CouponPrefs prefs = new CouponPrefs(RuntimeEnvironment.getApplication());

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A single down event at (1, 1) is enough, because BallView finishes a ball on the down
        // alone.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static String dialogTitle() {
        // Reads the title of the most recently shown dialog, which after a round is the win
        // dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void roundOfTappedBallsCreditsItsWinnings() {
        // the spawn task runs at once when started, so what it reads of the round is what
        // startGame set before starting it
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A known starting balance of 10 lets the play screen's text and the final credit be
        // checked exactly.
        prefs.setCoins(10);
        MainAct home = Robolectric.buildActivity(MainAct.class).setup().get();
        home.findViewById(R.id.b1).performClick();
        PlayActivity play = Screens.next(home, PlayActivity.class);
        assertEquals("10", play.coinText.getText().toString());
        play.gameCard.performClick();
        GamePlay game = Screens.next(play, GamePlay.class);
        // short waits between spawns, so the round runs in test time
        game.startDelay = 2;
        game.minDelay = 2;

        // The count is expected to read 5 as soon as the game screen opens, before any clock time
        // passes.
        assertEquals("5", game.countdownText.getText().toString());
        // Tapping the play area should set the full-screen flag while the round has not yet
        // started.
        game.gameLayout.performClick();
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertFalse(game.running);
        // Advancing four seconds leaves about one second of countdown, which the timer's rounding
        // up shows as 1.
        Screens.wait(4000);
        assertEquals("1", game.countdownText.getText().toString());

        // one task at a time (the countdown's end, then each spawn), each new ball tapped before
        // its rise has a frame
        int won = 0;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The loop stops after fifteen resolved balls or once nothing is scheduled, so a stalled
        // round ends the loop instead of spinning.
        while (game.resolvedBalls < 15 && !main.getNextScheduledTaskTime().isZero()) {
            main.runOneTask();
            // Iterating a copy keeps the loop valid even if a tap changes game.balls.
            for (BallView ball : new ArrayList<>(game.balls)) {
                // Each ball's tag holds its prize. The prizes are summed before the taps, so the
                // total can be compared with the dialog and the credit.
                won += (Integer) ball.getTag();
                tap(ball);
            }
        }
        assertEquals("", game.countdownText.getText().toString());
        // Idling the looper lets the work after the last tap run, so the win dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, game.resolvedBalls);
        assertEquals(0, game.missedCount);
        assertEquals("congratulations!!  You win " + won + " coin!!", dialogTitle());

        // Exit adds the winnings to the stored ten coins and goes back, so the reopened play
        // screen shows 10 plus the sum won.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertEquals(10 + won, prefs.getCoins());
        assertEquals("" + (10 + won), Screens.next(game, PlayActivity.class).coinText.getText().toString());
    }

    @Test
    public void missedBallWinsNothingAndTheFifteenthEndsTheRound() {
        // The game is built directly and its countdown cancelled, so no round starts and the only
        // ball is the one spawned here.
        GamePlay game = Robolectric.buildActivity(GamePlay.class).setup().get();
        game.countDownTimer.cancel();
        // Fourteen already resolved makes this ball the fifteenth, the one that should end the
        // round.
        game.resolvedBalls = 14;
        game.spawnBall(0);
        BallView ball = game.balls.get(0);
        // Eight seconds of clock lets the rise finish at y 0, which records the ball as missed
        // before the tap.
        Screens.wait(8000);
        assertEquals(0f, ball.getY(), 0f);
        // The tap comes after the miss and must not count again, since a ball reports only once.
        tap(ball);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.missedCount);
        assertEquals(0, game.totalWinnings);
        assertEquals(15, game.resolvedBalls);
        assertEquals("congratulations!!  You win 0 coin!!", dialogTitle());
    }
}
