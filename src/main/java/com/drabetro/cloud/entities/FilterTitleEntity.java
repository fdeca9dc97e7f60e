/*
 * Immutable event value: the constructor fixes the filter type, the tapped label's index and its
 * text, and only getters follow.
 */
package com.drabetro.cloud.entities;

/**
 * Posted on EventBus when a filter label is tapped.
 */
public class FilterTitleEntity {
    private String filterType;
    private int pos;
    private String filterTitle;

    public FilterTitleEntity(String filterType, int pos, String filterTitle) {
        this.filterType = filterType;
        this.pos = pos;
        this.filterTitle = filterTitle;
    }

    public String getFilterType() {
        return filterType;
    }

    public int getPos() {
        return pos;
    }

    public String getFilterTitle() {
        return filterTitle;
    }
}
