// Stand-in for MPAndroidChart 3.0.x (JitPack com.github.PhilJay:MPAndroidChart), written from the
// app's calls; it draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;

import java.util.List;

/**
 * Only the entries are kept, every line, fill and circle setter is ignored, and Mode lacks
 * MPAndroidChart's other modes such as LINEAR.
 */
public class LineDataSet extends DataSet<Entry> {

    public enum Mode { CUBIC_BEZIER }

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setFillFormatter(IFillFormatter formatter) {
    }

    public void setMode(Mode mode) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setHighLightColor(int color) {
    }

    public void setLineWidth(float width) {
    }
}
