// Stand-in for SmartRefreshLayout's obfuscated refresh listener (c.c): b(j) on a pull down.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.j;

public interface c {
    void b(j refreshLayout);
}
