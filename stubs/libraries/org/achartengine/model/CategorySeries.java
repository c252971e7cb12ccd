// Stand-in for achartengine 1.2.0 (org.achartengine:achartengine), written from the app's calls;
// it draws nothing.
package org.achartengine.model;

public class CategorySeries {

    public CategorySeries(String title) {
    }
}
