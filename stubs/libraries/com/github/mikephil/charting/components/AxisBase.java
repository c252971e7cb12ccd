// Stand-in for MPAndroidChart 3.0.x (JitPack com.github.PhilJay:MPAndroidChart), written from the
// app's calls; it draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Only the minimum and the formatter are kept, and an unset formatter reads as null, where
 * MPAndroidChart supplies a default one.
 */
public abstract class AxisBase extends ComponentBase {

    private float axisMinimum;
    private IAxisValueFormatter valueFormatter;

    public void setAxisMinValue(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        valueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisLineColor(int color) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }
}
