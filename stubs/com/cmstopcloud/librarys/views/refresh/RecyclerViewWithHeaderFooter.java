// Stand-in for the list view of the cmstopcloud client library, which can't be had: only the type that
// HistoryActivity names.
package com.cmstopcloud.librarys.views.refresh;

public class RecyclerViewWithHeaderFooter {
}
