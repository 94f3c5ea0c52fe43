/*
 * Runs a timed tap round: after a countdown, a background task releases balls at random horizontal
 * positions, and each ball carries a tag of 0 or 1 as its value. BallView reports each finished
 * ball through onBallFinished, which counts it, removes it from the layout and the list, and for a
 * win adds its tag to totalWinnings and flashes a floating label. Once ballsPerLevel balls have
 * finished, endGame tears the round down and shows the total in a dialog. onStop repeats the same
 * teardown and finishes the activity. gameWidth and startY must be set before spawning, because
 * spawn positions and launch heights depend on them.
 */
package com.brivirix.luckyscratchwin;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scratch.util.CouponPrefs;

import core.extras.app.BallView;
import core.extras.app.GameClickListener;
import core.extras.app.GameCountDownTimer;
import core.extras.app.GameLayoutListener;
import core.extras.app.SoundHelper;
import core.extras.app.WinDialogExitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GamePlay extends AppCompatActivity implements BallView.PopListener {
    public int level;
    /**
     * Counts down from ballsPerLevel as balls finish and is mirrored in remainingText.
     */
    public int remainingBalls = 0;
    public ViewGroup gameLayout;
    public Context context;
    public CountDownTimer countDownTimer;
    public TextView countdownText;
    public SoundHelper soundHelper;
    public TextView coinText;
    public int hits = 0;
    public int ballsPerLevel = 15;
    /**
     * False only while a round runs: startGame clears it, and endGame and onStop set it again.
     */
    public boolean idle = true;
    /**
     * Number of balls that finished without a win; startGame resets it.
     */
    public int missedCount;
    public int gameWidth;
    public boolean running;
    /**
     * Balls finished in the current round; when it equals ballsPerLevel, endGame runs.
     */
    public int resolvedBalls;
    public SpawnTask spawnTask;
    /**
     * startDelay and minDelay set the spacing between spawns in SpawnTask; maxDelay and
     * minSpeedDelay set the duration passed to BallView.launch.
     */
    public int startDelay = 1500;
    public int maxDelay = 8000;
    public int minDelay = 500;
    public int minSpeedDelay = 1000;
    public CouponPrefs coinStore;
    /**
     * Declared here but not read by any method in this class.
     */
    public int popLimit = 5;
    public int startY;
    public List<BallView> balls = new ArrayList<>();
    public TextView remainingText;

    @Override
    public void onBallFinished(final BallView ball, final boolean won) {
        // Everything runs through runOnUiThread, so views and counters are touched on the main
        // thread whichever thread BallView reports from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    GamePlay.this.updateRemaining();
                    GamePlay.this.resolvedBalls++;


                    GamePlay.this.balls.remove(ball);

                GamePlay.this.gameLayout.removeView(ball);

                if (!won) {
                    GamePlay.this.missedCount++;
                } else {
                    final TextView popText = new TextView(GamePlay.this.getApplicationContext());
                    // The tag is the 0 or 1 set in spawnBall, so each won ball adds 0 or 1 to
                    // totalWinnings.
                    GamePlay.this.totalWinnings = GamePlay.this.totalWinnings + ((Integer) ball.getTag()).intValue();
                    popText.setText("₹" + ((Integer) ball.getTag()).intValue());


                    // One packed color is used for a zero tag and another for a non-zero tag.
                    int color = -65536;
                    int intValue =  ((Integer) ball.getTag()).intValue();
                    if (intValue != 0) {
                        color =  -16776961;
                    }
                    popText.setTextColor(color);


                    popText.setGravity(Gravity.CENTER);
                    popText.setTextSize(15.0f);
                    // The label is sized at 70 by 70 pixels and placed at the ball's last
                    // position.
                    popText.setLayoutParams(new RelativeLayout.LayoutParams(70, 70));
                    popText.setX(ball.getX());
                    popText.setY(ball.getY());
                    GamePlay.this.gameLayout.addView(popText);
                    // Half a second later, a fade is started on the label and it is taken out of
                    // the layout.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(popText, "alpha", 1.0f, 0.0f);
                            animator.setDuration(500);
                            animator.start();
                            GamePlay.this.gameLayout.removeView(popText);
                        }
                    }, 500);
                    AlphaAnimation blink = new AlphaAnimation(0.0f, 1.0f);
                    blink.setDuration(500);
                    blink.setRepeatCount(1);
                    // With one repeat, the label fades in and then fades back out.
                    blink.setRepeatMode(Animation.REVERSE);
                    popText.startAnimation(blink);
                }
                // An equality check fires once per round, when the count reaches exactly
                // ballsPerLevel (15 by default).
                if (GamePlay.this.resolvedBalls == GamePlay.this.ballsPerLevel) {
                    GamePlay.this.endGame();
                }
            }
        });
    }

    /**
     * Stops the round: drops the remaining balls, clears running, cancels the spawner, then shows
     * the total in a dialog that cannot be cancelled and whose exit is handled by
     * WinDialogExitListener.
     */
    public void endGame() {
        for (BallView ball : this.balls) {
            this.gameLayout.removeView(ball);
            ball.setPopped(true);
        }
        // The list is cleared after the loop rather than edited inside it, which would throw
        // ConcurrentModificationException.
        this.balls.clear();

        this.running = false;
        this.idle = true;
        if (this.spawnTask != null) {
            // cancel(true) interrupts the spawner's sleep; the exception is caught, and the loop
            // then reads running as false and stops.
            this.spawnTask.cancel(true);
            this.spawnTask = null;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialogpayment);
        TextView titleText = (TextView) dialog.findViewById(R.id.txt_title);
        TextView exitText = (TextView) dialog.findViewById(R.id.txt_exit);
        titleText.setText("congratulations!!  You win " + this.totalWinnings + " coin!!");
        exitText.setOnClickListener(new WinDialogExitListener(this, dialog));
        dialog.show();
    }

    /**
     * Adds one ball at horizontal offset x and launches it. The duration is max(minSpeedDelay,
     * maxDelay - level*1000); at level 2 that is max(1000, 6000) = 6000.
     */
    public void spawnBall(int x) {
        final BallView ball = new BallView(R.drawable.heart, this, 90);

        // nextInt(2) gives 0 or 1, stored as the tag that onBallFinished adds on a win.
        int randn = new Random().nextInt(2);
        ball.setTag(randn);
        this.balls.add(ball);
        ball.setX((float) x);
        ball.setY((float) (this.startY + ball.getHeight()));
        this.gameLayout.addView(ball);
        this.gameLayout.invalidate();
        ball.launch(this.startY, Math.max(this.minSpeedDelay, this.maxDelay - (this.level * 1000)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, PlayActivity.class));
        finish();
        if (InsAdsAct.getInstance().adFailed) {
            InsAdsAct.getInstance().loadInterstitialAd();
        } else {
            InsAdsAct.getInstance().showInterstitialAd();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coinearn);
        this.context = this;
        getSharedPreferences(getPackageName(), 0);

        this.coinStore = new CouponPrefs(this.context);
        this.coinStore.refresh();

        this.soundHelper = new SoundHelper(this);
        // The counter starts at 15, the default number of balls per round.
        this.remainingBalls = this.ballsPerLevel;

        this.countdownText = (TextView) findViewById(R.id.txt_down);
        this.coinText = (TextView) findViewById(R.id.txt_coin);
        this.remainingText = (TextView) findViewById(R.id.txt_ballone);
        this.remainingText.setText(this.remainingBalls+"");

        this.coinText.setText(""+this.coinStore.getCoins());
        this.gameLayout = (ViewGroup) findViewById(R.id.activity_main);
        ViewTreeObserver viewTreeObserver = this.gameLayout.getViewTreeObserver();
        // The layout listener is added only while the observer is alive; it receives this
        // activity.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new GameLayoutListener(this));
        }

        this.gameLayout.setOnClickListener(new GameClickListener(this));
        // A 5-second countdown that ticks every second, stored so onDestroy can cancel it.
        this.countDownTimer = new GameCountDownTimer(this, 5000L, 1000L).start();
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GamePlay.this.onBackPressed();
            }
        });
    }
    public int totalWinnings;
    /**
     * Resets the round's counters and starts the spawner. level is set to 1 and then incremented,
     * so every round spawns at level 2.
     */
    public void startGame() {
        this.totalWinnings = 0;
        this.level = 1;
        this.missedCount = 0;
        this.idle = false;
        this.level++;
        // Set before the task starts: its loop stops at once when it reads false.
        this.running = true;
        this.spawnTask = new SpawnTask();
        // The level is passed as a one-element array, which doInBackground requires.
        this.spawnTask.execute(new Integer[]{Integer.valueOf(this.level)});
        this.resolvedBalls = 0;
    }

    /**
     * Releases ballsPerLevel balls off the main thread, sleeping between them, and hands each x
     * position to the main thread through publishProgress.
     */
    public class SpawnTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            Integer[] integerParams = (Integer[]) params;
            if (integerParams.length != 1) {
                throw new AssertionError("Expected 1 param for current level");
            }

            // Example at level 2: 1500 - (2-1)*500 = 1000, max(500, 1000) = 1000, halved to 500,
            // so each sleep lasts 500 to 999 ms.
            int delay = Math.max(GamePlay.this.minDelay, GamePlay.this.startDelay - ((integerParams[0].intValue() - 1) * 500)) / 2;
            // The loop ends after ballsPerLevel spawns or as soon as running is false.
            for (int i = 0; GamePlay.this.running && i < GamePlay.this.ballsPerLevel; i++) {
                Random random = new Random();
                // nextInt needs a positive bound, so gameWidth must exceed 200; x then falls in
                // [0, gameWidth-200).
                publishProgress(new Integer[]{Integer.valueOf(random.nextInt(GamePlay.this.gameWidth - 200))});

                try {
                    Thread.sleep((long) (random.nextInt(delay) + delay));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            Integer[] params = (Integer[]) values;
            super.onProgressUpdate(params);
            // onProgressUpdate runs on the main thread, so spawnBall can add views directly.
            GamePlay.this.spawnBall(params[0].intValue());
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown from ticking or finishing after the activity is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The same teardown as endGame but without the dialog; leaving the screen ends both the
        // round and the activity.
        for (BallView ball : this.balls) {
            this.gameLayout.removeView(ball);
            ball.setPopped(true);
        }
        this.balls.clear();
        this.running = false;
        this.idle = true;
        if (this.spawnTask != null) {
            this.spawnTask.cancel(true);
            this.spawnTask = null;
        }
        finish();
    }
    /**
     * Called once per finished ball from onBallFinished.
     */
    public void updateRemaining() {
        remainingBalls--;
        this.remainingText.setText("" + remainingBalls);
    }

}
