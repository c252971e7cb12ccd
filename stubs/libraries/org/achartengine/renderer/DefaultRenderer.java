// Stand-in for achartengine 1.2.0 (org.achartengine:achartengine), written from the app's calls;
// it draws nothing.
package org.achartengine.renderer;

public class DefaultRenderer {

    public void setClickEnabled(boolean enabled) {
    }

    public void setSelectableBuffer(int buffer) {
    }
}
