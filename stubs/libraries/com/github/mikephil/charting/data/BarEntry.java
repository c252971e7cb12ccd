// Stand-in for MPAndroidChart 3.0.x (JitPack com.github.PhilJay:MPAndroidChart), written from the
// app's calls; it draws nothing.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    /** A stacked bar: its y is the sum of the stack. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }

    /** The stack, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }
}
