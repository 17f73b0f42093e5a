// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (no registry serves it for this support library): a
// FrameLayout around one content view that turns a vertical pull into a refresh or a load-more call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing, loading, loadMoreEnabled, noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the refresh and load-more listener. */
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh; as the library's does, it also takes back the no-more-data mark. */
    public void finishRefresh(boolean success) {
        // success is ignored: there is no header here to show a failed refresh.
        refreshing = noMoreData = false;
    }

    /** Ends a refresh. */
    public void finishRefresh() {
        refreshing = false;
    }

    /** Ends a load-more. */
    public void finishLoadMore() {
        loading = false;
    }

    /** Enables or disables load-more. */
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Marks that there is no more data: a load-more also ends. */
    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > slop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            View content = getChildAt(0);
            if (dy > slop() && (content == null || !content.canScrollVertically(-1))) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (dy < -slop() && loadMoreEnabled && !noMoreData
                    && (content == null || !content.canScrollVertically(1))) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    private float slop() {
        return 48 * getResources().getDisplayMetrics().density;
    }
}
