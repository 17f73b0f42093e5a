// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    /** Load more: a pull up at the end of the content. */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    /** Refresh: a pull down at the top of the content. */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
