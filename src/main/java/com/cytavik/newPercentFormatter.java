/*
 * Formats a chart value as a number followed by a percent sign, for MPAndroidChart's
 * IValueFormatter.
 */
package com.cytavik;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Prints a pie slice's percentage: 30 as "30%", 33.33 as "33.3%".
 */
public class newPercentFormatter implements IValueFormatter {

    /**
     * Groups digits in threes and keeps at most one decimal, so 1234.56 prints as "1,234.6".
     * Separators follow the default locale.
     */
    private DecimalFormat mFormat = new DecimalFormat("###,###,##0.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + "%";
    }
}
