// Replacement of SmartRefreshLayout's RefreshLayout API (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean isEnableLoadMore();

    /**
     * With true, pulling up shows the footer's "No more data" and loads nothing.
     */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /**
     * Colour resources: the first is the header/footer background, the second its text.
     */
    RefreshLayout setPrimaryColorIds(int... colorIds);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /**
     * Starts a refresh as if the user had pulled; false when refreshing is off or another
     * refresh or load is under way.
     */
    boolean autoRefresh();
}
