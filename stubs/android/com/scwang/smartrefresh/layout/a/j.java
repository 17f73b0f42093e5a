// Stand-in for SmartRefreshLayout's RefreshLayout interface (obfuscated name a.j), the handle its listener gets.
package com.scwang.smartrefresh.layout.a;

public interface j {
}
