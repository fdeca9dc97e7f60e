/*
 * Shows history entries as rows with a title, a date and a thumbnail, from a list that setData
 * swaps in as a whole. onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder
 * and bindItemViewHolder, and there is a single row type, so every holder is a HistoryViewHolder.
 * Row and thumbnail sizes are fixed once when each holder is built, from values returned by
 * m.framework.b.f.a, while text size is read from TextSizeUtils on every bind. Taps go to an
 * optional OnItemClickListener, and afterTextSizeChange rebinds the rows so a changed text size
 * shows.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.HistoryEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeUtils;
import com.drabetro.cloud.utils.ImageDisplayUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

/**
 * 历史记录适配器
 */
public class HistoryAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Loaded once in the constructor and shared by every holder.
     */
    private Typeface typeface;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever creates HistoryViewHolder
        // instances.
        bindItemViewHolder((HistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public HistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/FZBIAOYSK.TTF");
        TextSizeUtils.register(this);
    }

    /**
     * An inner class so it can read the adapter's typeface and context; fonts and sizes are set
     * once per holder, not on each bind.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView titleView;
        private ImageView thumbView;
        private RelativeLayout historyLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            titleView = itemView.findViewById(R.id.tvTitle);
            historyLayout = itemView.findViewById(R.id.rlHistory);
            thumbView = itemView.findViewById(R.id.ivThumb);

            dateView.setTypeface(typeface);
            titleView.setTypeface(typeface);

            LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Row height is a quarter of itemWidth: if itemWidth were 1080, the row would be 270
            // tall.
            int itemWidth = m.framework.b.f.a(context);
            historyParams.width = itemWidth;
            historyParams.height = itemWidth / 4;
            historyLayout.setLayoutParams(historyParams);

            RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The thumbnail takes a third of itemWidth less f.a(context, 10), at 16:9 with integer
            // division; for 1080 and 30 that is width 350 and height 3150 / 16 = 196.
            int thumbWidth = (itemWidth - m.framework.b.f.a(context, 10)) / 3;
            int thumbHeight = thumbWidth * 9 / 16;
            thumbParams.addRule(RelativeLayout.CENTER_VERTICAL);
            thumbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            thumbParams.width = thumbWidth;
            thumbParams.height = thumbHeight;
            // The right margin reuses the same value that was subtracted from itemWidth above.
            thumbParams.rightMargin = m.framework.b.f.a(context, 10);
            thumbView.setLayoutParams(thumbParams);

        }
    }

    private OnItemClickListener listener;
    /**
     * Replaced by reference in setData; getItemCount and every bind read it directly.
     */
    ArrayList<HistoryEntity> historyList = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the passed list itself becomes
     * the backing list, so later changes the caller makes to it show up on the next rebind.
     */
    public void setData(ArrayList<HistoryEntity> dataList){
        if (dataList == null) {
            return;
        }
        historyList = dataList;
        this.notifyDataSetChanged();
    }

    public HistoryViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false so RecyclerView adds the view itself while the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_history1, parent, false);
        return new HistoryViewHolder(view);
    }

    public void bindItemViewHolder(final HistoryViewHolder holder, int position) {
        holder.titleView.setText(historyList.get(position).getTitle());
        applyTextSize(holder.titleView);
        holder.dateView.setText(historyList.get(position).getPublished());
        ImageDisplayUtils.displayImage(historyList.get(position).getThumb(), holder.thumbView, ImageOptionsUtils.getListOptions(15));

        // The click handler is attached only when a listener is already set at bind time; a
        // listener set later reaches rows only once they are bound again.
        if (listener != null) {
            holder.historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time so it stays correct after items move, and
                    // the whole item view is passed rather than the tapped layout.
                    listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity ebTextSizeEntity) {
        notifyDataSetChanged();
    }

    private void applyTextSize(TextView textView) {
        textView.setTextSize(TextSizeUtils.getTextSize(context));
    }
}
