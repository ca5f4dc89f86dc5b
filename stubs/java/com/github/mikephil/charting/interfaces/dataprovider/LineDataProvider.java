// Replacement of MPAndroidChart's LineDataProvider (MPAndroidChart is not served by the registries here).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    LineData getLineData();
}
