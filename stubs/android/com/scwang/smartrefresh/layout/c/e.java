// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (obfuscated name c.e).
package com.scwang.smartrefresh.layout.c;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface e {
    /** Load more: a pull up at the end of the content. */
    void a(@NonNull j refreshLayout);

    /** Refresh: a pull down at the top of the content. */
    void b(@NonNull j refreshLayout);
}
