package e.a.a.e;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the particle-burst library's view (shrunk name). a(target) breaks the target's
 * picture into particles of the set radius, which fly apart from where the target lies on this
 * view for the settings' duration; then this view removes itself.
 */
public class a_2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> particles = new ArrayList<>();
    private float radius = 4f;
    private e.a.a.a.a_2 effector = new e.a.a.a.a_2(null);
    private float progress;

    public a_2(Context context) {
        super(context);
    }

    public void setParticleRadius(float radius) {
        this.radius = radius;
    }

    public void setEffector(e.a.a.a.a_2 effector) {
        this.effector = effector;
    }

    /** The listener has no callbacks, so there is nothing to keep. */
    public void setBloomListener(e.a.a.b.a_2 bloomListener) {
    }

    /** Plays the burst over the target. */
    public void a(ViewGroup target) {
        int w = target.getWidth(), h = target.getHeight();
        int[] at = new int[2], self = new int[2];
        target.getLocationInWindow(at);
        getLocationInWindow(self);
        Bitmap picture = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(picture));
        Random random = new Random();
        int step = Math.max(1, (int) (2 * this.radius));
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                // x, y, velocity x, velocity y (px per second), colour
                double angle = random.nextDouble() * 2 * Math.PI, speed = 100 + random.nextInt(400);
                this.particles.add(new float[]{at[0] - self[0] + x, at[1] - self[1] + y,
                        (float) (Math.cos(angle) * speed), (float) (Math.sin(angle) * speed), picture.getPixel(x, y)});
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(this.effector.s);
        if (this.effector.interpolator != null) {
            animator.setInterpolator(this.effector.interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                a_2.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(a_2.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float t = this.progress * this.effector.s / 1000f;
        for (float[] particle : this.particles) {
            this.paint.setColor((int) particle[4]);
            this.paint.setAlpha((int) (255 * (1 - this.progress)));
            canvas.drawCircle(particle[0] + particle[2] * t + this.effector.o * t * t / 2,
                    particle[1] + particle[3] * t + this.effector.p * t * t / 2, this.radius, this.paint);
        }
    }
}
