/*
 * Wraps one results page; getLists returns null until the private field, which has no setter, is
 * filled.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * One page of filter results, as {"lists": [...]}.
 */
public class FilterResultEntity {
    private List<NewItem> lists;

    public List<NewItem> getLists() {
        return lists;
    }
}
