// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.animation;

/** Easing curves for the chart animations: each maps the animation's time fraction to a phase. */
public final class Easing {
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    /** Speeds up over the first half and slows down over the second. */
    public static final EasingFunction EaseInOutQuad = t ->
            t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);

    private Easing() {
    }
}
