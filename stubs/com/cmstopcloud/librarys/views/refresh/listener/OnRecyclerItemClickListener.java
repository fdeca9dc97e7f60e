// Stand-in for the item click listener of the cmstopcloud client library, which can't be had.
package com.cmstopcloud.librarys.views.refresh.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(int position, View itemView);
}
