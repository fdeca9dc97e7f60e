// Stand-in for SmartRefreshLayout's ClassicsHeader: a line of text shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        // Fixed text, unlike the library's state-changing header.
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFF5F6FA);
        setPadding(0, 24, 0, 24);
    }
}
