// Replacement of SmartRefreshLayout's ClassicsFooter (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    private boolean noMoreData;
    private RefreshState state = RefreshState.None;

    public ClassicsFooter(Context context) {
        super(context);
        showState();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showState();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        state = newState;
        showState();
    }

    /**
     * The footer here is a single line of text; the library's footer also shows an arrow and a
     * progress image beside it.
     */
    private void showState() {
        if (noMoreData) {
            setText("No more data");
        } else if (state == RefreshState.ReleaseToLoad) {
            setText("Release to load more");
        } else if (state == RefreshState.Loading) {
            setText("Loading");
        } else {
            setText("Load more");
        }
    }
}
