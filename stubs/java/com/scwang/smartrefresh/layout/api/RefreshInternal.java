// Replacement of SmartRefreshLayout's RefreshInternal (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * What a header or footer gives the layout: its view, and how it shows the layout's state.
 */
public interface RefreshInternal {

    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
