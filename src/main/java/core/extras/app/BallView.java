package core.extras.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * A ball that rises from startY to the top of the play area. A touch on the way pops it; a ball
 * that reaches the top unpopped is missed. Either way its listener hears of it once.
 */
public class BallView extends ImageView {

    public interface PopListener {
        void onBallFinished(BallView ball, boolean won);
    }

    private final PopListener listener;
    /**
     * Set once the ball is resolved, so any later end or touch is ignored.
     */
    private boolean popped;

    /** The context must be the PopListener, as the game screen is. */
    public BallView(int drawableId, Context context, int size) {
        super(context);
        // The cast happens here, so a context that is not a PopListener throws ClassCastException
        // as the ball is created.
        this.listener = (PopListener) context;
        setImageResource(drawableId);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    /**
     * setPopped(true) silences the ball, so its listener is never told.
     */
    public void setPopped(boolean popped) {
        this.popped = popped;
    }

    public void launch(int startY, int durationMs) {
        // Moves the y property from startY down to 0, the top of the play area.
        ObjectAnimator rise = ObjectAnimator.ofFloat(this, "y", startY, 0f);
        rise.setDuration(durationMs);
        rise.setInterpolator(new LinearInterpolator());
        rise.addListener(new AnimatorListenerAdapter() {
            // An Animator also ends when it is cancelled, so a cancelled ball counts as missed
            // unless it was already popped.
            @Override
            public void onAnimationEnd(Animator animation) {
                finish(false);
            }
        });
        rise.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            finish(true);
        }
        // Every touch is consumed, so the play area's click listener never sees a tap that lands
        // on a ball.
        return true;
    }

    private void finish(boolean won) {
        if (!this.popped) {
            this.popped = true;
            this.listener.onBallFinished(this, won);
        }
    }
}
