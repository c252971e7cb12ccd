// Stand-in for MPAndroidChart 3.0.x (JitPack com.github.PhilJay:MPAndroidChart), written from the
// app's calls; it draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Only the entries are kept, the slice and value-line setters do nothing, and ValuePosition lacks
 * MPAndroidChart's INSIDE_SLICE.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition { OUTSIDE_SLICE }

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setSelectionShift(float shift) {
    }

    public void setSliceSpace(float spaceDp) {
    }

    public void setValueLineColor(int valueLineColor) {
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
    }

    public void setXValuePosition(ValuePosition xValuePosition) {
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
    }
}
