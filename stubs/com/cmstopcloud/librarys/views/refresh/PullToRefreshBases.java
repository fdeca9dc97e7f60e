// Stand-in for the pull-to-refresh view of the cmstopcloud client library, which can't be had: only the
// listener type that HistoryActivity implements.
package com.cmstopcloud.librarys.views.refresh;

public class PullToRefreshBases<T> {

    public interface OnRefreshListener<V> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }
}
