// Stand-in for SmartRefreshLayout's obfuscated load-more listener (c.a): a(j) on a pull up.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface a {
    void a(j refreshLayout);
}
