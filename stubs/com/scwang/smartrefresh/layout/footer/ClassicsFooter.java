// Stand-in for SmartRefreshLayout's ClassicsFooter: a line of text shown while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        // Fixed text, unlike the library's state-changing footer.
        setText("正在加载...");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFF5F6FA);
        setPadding(0, 24, 0, 24);
    }
}
