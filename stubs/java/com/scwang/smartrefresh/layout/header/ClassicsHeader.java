// Replacement of SmartRefreshLayout's ClassicsHeader (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        // The header here is one line of state text; the library's header also shows an arrow, a
        // progress image and, by default, the last update time.
        setText("Pull to refresh");
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.ReleaseToRefresh) {
            setText("Release to refresh");
        } else if (newState == RefreshState.Refreshing) {
            setText("Refreshing");
        } else {
            setText("Pull to refresh");
        }
    }
}
