/*
 * Runs the countdown before a round on the game screen. Each tick writes the whole seconds left
 * into the game's countdown text, and the finish clears that text and starts the round.
 */
package core.extras.app;

import android.os.CountDownTimer;

import com.brivirix.luckyscratchwin.GamePlay;

/**
 * Counts down before a round, showing the seconds left, then starts the round.
 */
public class GameCountDownTimer extends CountDownTimer {
    private final GamePlay game;

    public GameCountDownTimer(GamePlay game, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.game = game;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 999 before dividing rounds up: 4001 ms shows 5 and 1000 ms shows 1, so any time
        // left above zero shows at least 1.
        this.game.countdownText.setText("" + (millisUntilFinished + 999) / 1000);
    }

    @Override
    public void onFinish() {
        this.game.countdownText.setText("");
        // The text is cleared before the round starts, so no leftover digit stays on screen once
        // balls rise.
        this.game.startGame();
    }
}
