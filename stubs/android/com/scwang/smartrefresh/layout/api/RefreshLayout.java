// Stand-in for SmartRefreshLayout's RefreshLayout interface, the handle its listener gets.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's interface, which carries control methods such as finishRefresh.
 */
public interface RefreshLayout {
}
