/*
 * Base row holder that inflates its layout against parent without attaching it, leaving
 * RecyclerView to add the view; subclasses override bindData, which does nothing here.
 */
package com.drabetro.cloud.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A row inflated from layoutResId into parent, bound from data of type T.
 */
public class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(int layoutResId, ViewGroup parent, int viewType) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public void bindData(T data, int position) {
    }
}
