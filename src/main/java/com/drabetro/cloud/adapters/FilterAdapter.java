/*
 * Builds the filter screen's outer list: one horizontal row per filter, each backed by its own
 * ClassifyAdapter, and a last row holding a three-column grid of results. setFilterList rebuilds
 * the filters and their adapters in step, so a filter's index is also its row position. Results
 * arrive through setResults or addResults. They are kept in results until the grid's MoreAdapter
 * exists, and from then on are forwarded to it as well. release must be called when the screen
 * ends, to unregister all these adapters.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter screen's list: one row of labels per filter, then one row with the results in a grid.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FILTER_TYPE = 0;
    private static final int RESULTS_TYPE = 1;

    private final List<NewFilterEntity> filterList = new ArrayList<>();
    /**
     * Parallel to filterList: entry i feeds row i.
     */
    private final List<ClassifyAdapter> classifyAdapters = new ArrayList<>();
    private final List<NewItem> results = new ArrayList<>();
    /**
     * Stays null until the results row is first created; until then results alone holds the items.
     */
    private MoreAdapter moreAdapter;

    public void setFilterList(List<NewFilterEntity> list) {
        filterList.clear();
        classifyAdapters.clear();
        for (NewFilterEntity entity : list) {
            filterList.add(entity);
            classifyAdapters.add(new ClassifyAdapter(R.layout.item_filter_label, entity.getValues(), entity));
        }
        notifyDataSetChanged();
    }

    public void setResults(List<NewItem> items) {
        clearResults();
        addResults(items);
    }

    public void addResults(List<NewItem> items) {
        results.addAll(items);
        if (moreAdapter != null)
            moreAdapter.addItems(items);
    }

    public void clearResults() {
        results.clear();
        if (moreAdapter != null)
            moreAdapter.clear();
    }

    /**
     * Takes the filter rows and the results off the event bus.
     */
    public void release() {
        for (ClassifyAdapter classifyAdapter : classifyAdapters)
            classifyAdapter.unregister();
        if (moreAdapter != null)
            moreAdapter.unregister();
    }

    @Override
    public int getItemCount() {
        // The extra row is the results grid, always last: three filters give four rows.
        return filterList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < filterList.size() ? FILTER_TYPE : RESULTS_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView row = new RecyclerView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == FILTER_TYPE) {
            row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        } else {
            // The results take the screen's category, so that movies show as movie rows.
            if (moreAdapter == null) {
                // The parent's context must be the Activity, or this cast fails.
                String category = ((Activity) context).getIntent().getStringExtra("category");
                moreAdapter = new MoreAdapter(context, category == null ? "" : category, 0);
                // Seeds the new adapter with everything collected before the grid existed; later
                // additions reach it through addResults.
                moreAdapter.addItems(results);
            }
            row.setNestedScrollingEnabled(false);
            row.setLayoutManager(new GridLayoutManager(context, 3));
            row.setAdapter(moreAdapter);
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < filterList.size()) {
            RecyclerView row = (RecyclerView) holder.itemView;
            // Setting the same adapter again would reset the row, so it is set only when the
            // recycled row holds another filter's adapter. The results row needs nothing here
            // because its adapter is fixed when the row is created.
            if (row.getAdapter() != classifyAdapters.get(position))
                row.setAdapter(classifyAdapters.get(position));
        }
    }
}
