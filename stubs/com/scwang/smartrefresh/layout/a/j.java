// Stand-in for SmartRefreshLayout's obfuscated RefreshLayout interface (a.j), handed to the
// refresh and load-more listeners.
package com.scwang.smartrefresh.layout.a;

public interface j {
}
