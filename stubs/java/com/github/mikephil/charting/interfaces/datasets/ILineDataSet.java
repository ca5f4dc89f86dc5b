// Replacement of MPAndroidChart's ILineDataSet (MPAndroidChart is not served by the registries here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    String getLabel();

    boolean isVisible();

    void setVisible(boolean visible);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
