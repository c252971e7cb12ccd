// Stand-in for MPAndroidChart 3.0.x (JitPack com.github.PhilJay:MPAndroidChart), written from the
// app's calls; it draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private IValueFormatter valueFormatter;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColor(int color) {
        setColors(color);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setValueFormatter(IValueFormatter f) {
        valueFormatter = f;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawValues(boolean enabled) {
    }
}
