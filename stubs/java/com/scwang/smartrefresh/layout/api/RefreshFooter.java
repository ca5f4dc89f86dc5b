// Replacement of SmartRefreshLayout's RefreshFooter (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    void setNoMoreData(boolean noMoreData);
}
