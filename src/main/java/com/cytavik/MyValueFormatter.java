/*
 * Formats chart values for MPAndroidChart labels through one DecimalFormat instance, ignoring the
 * entry, data set index and view port it is handed.
 */
package com.cytavik;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Prints a chart value with one decimal, e.g. 30 as "30.0".
 */
public class MyValueFormatter implements IValueFormatter {

    /**
     * One fraction digit is forced, so 0.25 gives "0.2" under the default half-even rounding.
     */
    private DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
