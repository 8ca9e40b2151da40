/*
 * Eases animations with a decaying oscillation that overshoots 1 and settles back toward it.
 */
package com.rentevan.hanumanchalisa;

import android.view.animation.Interpolator;

/**
 * A damped bounce: 1 - e^(-t / amplitude) * cos(frequency * t).
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this gives 1 - 1 * 1 = 0; a larger amplitude slows the decay, and a larger
        // frequency adds more wobbles.
        return (float) (1 - Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time));
    }
}
