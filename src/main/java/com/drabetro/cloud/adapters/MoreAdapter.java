/*
 * Lists movie or TV items, choosing one of two holder types for the whole list from the category
 * string. Items build up through addItems and are emptied by clear, and both rebind every row.
 * Each holder fixes its thumbnail size when it is created; on bind it fills the title and image
 * and sets a tap handler that opens PlayActivity with the item's content id, the category, the
 * menu id and, when chaiSang is set, an isChaiSang extra. Text size is read from TextSizeUtils
 * again on each bind, and afterTextSizeChange rebinds the rows so a change takes effect.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeUtils;
import com.drabetro.cloud.utils.ImageDisplayUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 更多影视适配器
 */
public class MoreAdapter extends RecyclerView.Adapter {

    private Context context;
    private int menuId;
    private String category;
    private List<NewItem> items;
    //字体设置
    private Typeface typeface;

    /**
     * View type codes returned by getItemViewType and matched in createItemViewHolder.
     */
    private final int movieType = 1000;
    private final int tvType = 1001;
    /**
     * Set only through the four-argument constructor; when true, taps on either row type add the
     * isChaiSang extra.
     */
    private boolean chaiSang = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns a BaseItemViewHolder subclass for
        // both view types.
        bindItemViewHolder((BaseItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Both constructors do the same setup, and this one leaves chaiSang false.
     */
    public MoreAdapter(Context context, String category, int menuId) {
        TextSizeUtils.register(this);
        this.context = context;
        this.category = category;
        this.menuId = menuId;
        items = new ArrayList<>();
        //字体设置
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZBIAOYSK.TTF");
    }

    public MoreAdapter(Context context, String category, int menuId, boolean chaiSang) {
        this.chaiSang = chaiSang;
        TextSizeUtils.register(this);
        this.context = context;
        this.category = category;
        this.menuId = menuId;
        items = new ArrayList<>();
        //字体设置
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZBIAOYSK.TTF");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends rather than replaces, so pages of results add up until clear is called; a null list
     * is ignored.
     */
    public void addItems(List<NewItem> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public BaseItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only movieType or tvType, so one of these two branches handles
        // every row.
        switch (viewType) {
            case movieType:
                return new MovieViewHolder(R.layout.more_movie_item_layout, parent, viewType);
            case tvType:
                return new TvViewHolder(R.layout.more_tv_item_layout, parent, viewType);
        }
        return null;
    }

    public void bindItemViewHolder(final BaseItemViewHolder holder, int position) {
        holder.bindData(items, position);
    }

    // 电影和电视
    @Override
    public int getItemViewType(int position) {
        // The type depends on the adapter's category, not on the item, so all rows in one adapter
        // share a type: "电影" or "movie" gives movieType and anything else gives tvType. A null
        // category throws here, because equals is called on it.
        if (category.equals("电影") || category.equals("movie")) {
            return movieType;
        } else {
            return tvType;
        }
    }

    public class TvViewHolder extends BaseItemViewHolder<List<NewItem>> {

        private ImageView thumbView;
        private TextView titleView, descriptionView, updateView;

        public TvViewHolder(int layoutResId, ViewGroup parent, int viewType) {
            super(layoutResId, parent, viewType);
            thumbView = itemView.findViewById(R.id.ivItem);
            titleView = itemView.findViewById(R.id.tvTitle);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            updateView = itemView.findViewById(R.id.tvNewUpdate);

            titleView.setTypeface(typeface);
            descriptionView.setTypeface(typeface);
            updateView.setTypeface(typeface);

            // Menu 113 uses a two-column 16:9 thumbnail: if f.a(context) gave 1080 and
            // f.a(context, 4) gave 12, the width would be 1068 / 2 = 534 and the height 534 * 9 /
            // 16 = 300 after integer division.
            if (menuId == 113) {
                int itemWidth = (m.framework.b.f.a(context) - m.framework.b.f.a(context,4)) / 2;
                RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                thumbParams.width = itemWidth;
                thumbParams.height = itemWidth * 9 / 16;
                thumbView.setLayoutParams(thumbParams);
            } else {
                // Otherwise the thumbnail is one third of the width and 4:3 tall: with 1080 and 18
                // the width is 1062 / 3 = 354 and the height 354 * 4 / 3 = 472.
                int itemWidth = (m.framework.b.f.a(context) - m.framework.b.f.a(context,6)) / 3;
                RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                thumbParams.width = itemWidth;
                thumbParams.height = itemWidth * 4 / 3;
                thumbView.setLayoutParams(thumbParams);
            }
        }

        @Override
        public void bindData(final List<NewItem> list, final int position) {
            super.bindData(list, position);
            // A null title or thumb leaves whatever the recycled view showed before. A null little
            // title hides the description.
            if (list.get(position).getTitle() != null) {
                titleView.setText(list.get(position).getTitle());
            }
            applyTextSize(titleView);
            if (list.get(position).getLittleTitle() != null) {
                descriptionView.setText(list.get(position).getLittleTitle());
                // Made visible again because a recycled row may have been hidden by an earlier
                // item that had no little title.
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            if (list.get(position).getThumb() != null) {
                ImageDisplayUtils.displayImage(list.get(position).getThumb(), thumbView, ImageOptionsUtils.getListOptions(14));
            }
            // The listener captures the list and the position from bind time; addItems and clear
            // rebind every row, so the captured position is renewed after each change.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayActivity.class);
                    // The content id string must parse as an int, or Integer.parseInt throws
                    // NumberFormatException when the row is tapped.
                    intent.putExtra("contentid", Integer.parseInt(list.get(position).getContentid()));
                    intent.putExtra("category", category);
                    if (chaiSang)
                        intent.putExtra("isChaiSang", "isChaiSang");
                    intent.putExtra("menuid", menuId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Movie rows hold title and score views and always use the one-third-width 4:3 thumbnail,
     * whatever the menuId. Title and thumbnail nulls are handled as in TvViewHolder, and there is
     * no description.
     */
    public class MovieViewHolder extends BaseItemViewHolder<List<NewItem>> {

        private ImageView thumbView;
        private TextView titleView, scoreView;

        public MovieViewHolder(int layoutResId, ViewGroup parent, int viewType) {
            super(layoutResId, parent, viewType);
            thumbView = itemView.findViewById(R.id.ivItem);
            titleView = itemView.findViewById(R.id.tvTitle);
            scoreView = itemView.findViewById(R.id.tvPingFen);

            titleView.setTypeface(typeface);
            scoreView.setTypeface(typeface);

            int itemWidth = (m.framework.b.f.a(context) - m.framework.b.f.a(context, 6)) / 3;
            RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            thumbParams.width = itemWidth;
            thumbParams.height = itemWidth * 4 / 3;
            thumbView.setLayoutParams(thumbParams);
        }

        @Override
        public void bindData(final List<NewItem> list, final int position) {
            super.bindData(list, position);
            if (list.get(position).getTitle() != null) {
                titleView.setText(list.get(position).getTitle());
            }
            applyTextSize(titleView);
            if (list.get(position).getThumb() != null) {
                ImageDisplayUtils.displayImage(list.get(position).getThumb(), thumbView, ImageOptionsUtils.getListOptions(14));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlayActivity.class);
                    // The same rule applies: a content id that does not parse as an int throws
                    // when the row is tapped.
                    intent.putExtra("contentid", Integer.parseInt(list.get(position).getContentid()));
                    if (chaiSang) {
                        intent.putExtra("isChaiSang", "isChaiSang");
                    }
                    intent.putExtra("category", category);
                    intent.putExtra("menuid", menuId);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity ebTextSizeEntity) {
        notifyDataSetChanged();
    }

    private void applyTextSize(TextView textView) {
        textView.setTextSize(TextSizeUtils.getTextSize(context));
    }

    /**
     * Removes this adapter from the default EventBus subscribers.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
