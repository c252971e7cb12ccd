// Stand-in for MPAndroidChart 3.0.x (JitPack com.github.PhilJay:MPAndroidChart), written from the
// app's calls; it draws nothing.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    // The five colours the app keeps a local copy of (PieChartFragment.JOYFUL_COLORS).
    public static final int[] JOYFUL_COLORS = {Color.rgb(217, 80, 138), Color.rgb(254, 149, 7),
            Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(53, 194, 209)};
    // Five light, distinct colours chosen here (the app gives none).
    public static final int[] VORDIPLOM_COLORS = {Color.rgb(190, 240, 150), Color.rgb(250, 240, 150),
            Color.rgb(250, 210, 150), Color.rgb(150, 225, 250), Color.rgb(250, 150, 165)};
}
