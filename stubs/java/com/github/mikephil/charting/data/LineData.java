// Replacement of MPAndroidChart's LineData (MPAndroidChart is not served by the registries here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lines of a chart; the bounds span the entries of every line that has any.
 */
public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) {
        this(Arrays.asList(dataSets));
    }

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public float getXMin() {
        return bound(false, false);
    }

    public float getXMax() {
        return bound(false, true);
    }

    public float getYMin() {
        return bound(true, false);
    }

    public float getYMax() {
        return bound(true, true);
    }

    private float bound(boolean ofY, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                float v = ofY ? (max ? set.getYMax() : set.getYMin()) : (max ? set.getXMax() : set.getXMin());
                result = max ? Math.max(result, v) : Math.min(result, v);
            }
        }
        return result;
    }
}
