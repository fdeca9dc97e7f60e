// Stand-in for the BaseViewHolder of the BaseRecyclerViewAdapterHelper library, with its members
// under the short names the app calls: a(id) finds a view, a(id, text) sets text, a(id, color)
// the background colour, b(id, color) the text colour.
package com.chad.library.adapter.base;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public View a(int viewId) {
        // Searches the view tree on every call, whereas the library's getView keeps found views in
        // a per-holder cache.
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder a(int viewId, CharSequence text) {
        ((TextView) a(viewId)).setText(text);
        return this;
    }

    public BaseViewHolder a(int viewId, int color) {
        a(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder b(int viewId, int color) {
        ((TextView) a(viewId)).setTextColor(color);
        return this;
    }

    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        ((TextView) a(viewId)).setTypeface(typeface);
        return this;
    }
}
