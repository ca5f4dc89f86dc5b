// Replacement of SmartRefreshLayout's OnLoadMoreListener (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
