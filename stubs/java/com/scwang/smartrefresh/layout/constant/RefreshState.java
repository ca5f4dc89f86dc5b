// Replacement of SmartRefreshLayout's RefreshState (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
