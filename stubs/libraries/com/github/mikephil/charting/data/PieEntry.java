// Stand-in for MPAndroidChart 3.0.x (JitPack com.github.PhilJay:MPAndroidChart), written from the
// app's calls; it draws nothing.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, String label) {
        super(0f, value);
    }
}
