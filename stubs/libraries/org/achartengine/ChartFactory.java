// Stand-in for achartengine 1.2.0 (org.achartengine:achartengine), written from the app's calls;
// it draws nothing.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

    public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        return new GraphicalView(context);
    }
}
