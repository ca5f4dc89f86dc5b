// Replacement of SmartRefreshLayout's DefaultRefreshHeaderCreator (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {

    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
