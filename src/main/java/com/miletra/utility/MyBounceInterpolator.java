/*
 * Interpolator returning 1 − e^(−t/amplitude)·cos(frequency·t), a damped wave from 0 toward 1.
 * With amplitude 0.2 and frequency 20, t=1 gives about 0.997.
 */
package com.miletra.utility;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {

    private double mAmplitude;
    private double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (-1 * Math.pow(Math.E, -input / mAmplitude) *
                Math.cos(mFrequency * input) + 1);
    }



}
