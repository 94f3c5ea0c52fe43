package e.a.a.a;

import android.animation.TimeInterpolator;

/**
 * Stand-in for the particle-burst library's settings (shrunk name): how long the burst runs and
 * the particles' acceleration.
 */
public class a_2 {
    /** Duration of the burst in ms. */
    public long s = 1000;
    /** Horizontal acceleration of each particle, in px per second squared. */
    public float o;
    /** Vertical acceleration of each particle, in px per second squared. */
    public float p;
    /** Timing of the burst; null runs it linearly. */
    public final TimeInterpolator interpolator;

    public a_2(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }
}
