package com.garbemex.common.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a WheelView asks of its adapter: the number of items and a view for each index. The wheel
 * registers an observer and redraws whenever the adapter tells of a change.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * convertView is the view this wheel slot showed before, for reuse; it may be null.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
