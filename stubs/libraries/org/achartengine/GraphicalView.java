// Stand-in for achartengine 1.2.0 (org.achartengine:achartengine), written from the app's calls;
// it draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {

    public GraphicalView(Context context) {
        super(context);
    }

    public void repaint() {
        postInvalidate();
    }
}
