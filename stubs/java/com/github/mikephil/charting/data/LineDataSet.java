// Replacement of MPAndroidChart's LineDataSet (MPAndroidChart is not served by the registries here).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A labelled line: its entries in x order, drawn in one colour while visible.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private boolean visible = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getEntryCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public float getXMin() {
        return bound(false, false);
    }

    @Override
    public float getXMax() {
        return bound(false, true);
    }

    @Override
    public float getYMin() {
        return bound(true, false);
    }

    @Override
    public float getYMax() {
        return bound(true, true);
    }

    /**
     * The bounds are worked out from the list on every call, so later changes to the list show at
     * once; MPAndroidChart's data set caches them when it is built and updates them only through
     * calcMinMax.
     */
    private float bound(boolean ofY, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (int i = 0; i < getEntryCount(); i++) {
            float v = ofY ? values.get(i).getY() : values.get(i).getX();
            result = max ? Math.max(result, v) : Math.min(result, v);
        }
        return result;
    }
}
