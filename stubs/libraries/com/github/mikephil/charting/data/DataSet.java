// Stand-in for MPAndroidChart 3.0.x (JitPack com.github.PhilJay:MPAndroidChart), written from the
// app's calls; it draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> values;

    public DataSet(List<T> values, String label) {
        this.values = values;
    }

    public List<T> getValues() {
        return values;
    }

    public void setColors(int... colors) {
    }

    public void setColors(List<Integer> colors) {
    }

    public void setColor(int color) {
    }

    public void setValueFormatter(IValueFormatter f) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
