// Replacement of MPAndroidChart's ChartAnimator (MPAndroidChart is not served by the registries here).
package com.github.mikephil.charting.animation;

/**
 * The share of the chart shown: phase x of the entries, phase y of their height; 1 shows all.
 */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
