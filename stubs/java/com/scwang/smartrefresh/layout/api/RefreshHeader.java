// Replacement of SmartRefreshLayout's RefreshHeader (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
