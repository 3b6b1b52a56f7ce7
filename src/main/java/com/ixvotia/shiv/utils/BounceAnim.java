/*
 * Maps animation time to 1 − e^(−t/amplitude)·cos(frequency·t), a damped wave that starts at 0,
 * overshoots, and settles on 1.
 */
package com.ixvotia.shiv.utils;

import android.view.animation.Interpolator;

public class BounceAnim implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public BounceAnim(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // With amplitude 1 and frequency 10 at t = 1: 0.368 × cos(10) ≈ 0.368 × −0.839, giving
        // about 1.309, above the end value.
        double value = -1 * Math.pow(Math.E, -time / mAmplitude)
                * Math.cos(mFrequency * time) + 1;
        return (float) value;
    }
}
