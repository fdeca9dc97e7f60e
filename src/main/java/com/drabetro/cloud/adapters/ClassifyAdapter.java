/*
 * Binds a list of filter titles, marking the entry whose flag in filterEntity is 1 with its own
 * label and background colors and handling taps on each row. Selection state lives in
 * filterEntity's values list and is read by adapter position, so the data list and that values
 * list must line up one to one. A tap posts a FilterTitleEntity on the default EventBus, moves the
 * flag of 1 to the tapped position and rebinds every row. Text size is read from TextSizeUtils on
 * each bind, and afterTextSizeChange rebinds so a new size takes effect.
 */
package com.drabetro.cloud.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.FilterTitleEntity;
import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeUtils;
import com.wondertek.cj_yun.R;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 分类适配器
 */
public class ClassifyAdapter extends BaseQuickAdapter<NewFilterEntity.FilterTitle, BaseViewHolder> {
    //字体设置
    private Typeface typeface;
    /**
     * Shared selection state: its values list holds one flag per row, 1 for the selected row and 0
     * for the rest, and taps change it in place.
     */
    private NewFilterEntity filterEntity;

    public ClassifyAdapter(int layoutResId, List<NewFilterEntity.FilterTitle> data, NewFilterEntity filterEntity) {
        super(layoutResId, data);
        this.filterEntity = filterEntity;
        TextSizeUtils.register(this);
    }

    /**
     * The typeface is loaded from assets on the first bind and reused for every later row.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final NewFilterEntity.FilterTitle item) {
        //第一次初始化typeface
        if (typeface == null)
            typeface = Typeface.createFromAsset(mContext.getAssets(),
                    "fonts/FZBIAOYSK.TTF");

        //选中条目状态，橙色
        if (filterEntity.getValues().get(holder.getAdapterPosition()).getFlag() == 1) {
            holder.b(R.id.tvLabel, Color.parseColor("#F67312"));  //橙色
            holder.a(R.id.rlLabel, Color.parseColor("#F5F6FA")); //灰色
        } else {
            holder.b(R.id.tvLabel, Color.parseColor("#000000"));  // 黑色
            holder.a(R.id.rlLabel, Color.parseColor("#ffffff"));  //白色
        }

        if (typeface != null)
            holder.setTypeface(R.id.tvLabel, typeface);

        applyTextSize((TextView) holder.a(R.id.tvLabel));
        //赋值
        holder.a(R.id.tvLabel, item.getTitle());
        //添加事件
        holder.a(R.id.rlLabel).setOnClickListener(new View.OnClickListener() {

            // The position is read at tap time rather than captured at bind time, so the posted
            // position and the new flag match where the row is now.
            @Override
            public void onClick(View v) {
                //发送Eventbus传递点击条目
                EventBus.getDefault().post(new FilterTitleEntity(filterEntity.getType(), holder.getAdapterPosition(), item.getTitle()));
                //循环遍历把集合中选定的变为选中状态
                for (int i = 0; i < filterEntity.getValues().size(); i++) {
                    if (holder.getAdapterPosition() == i) {
                        filterEntity.getValues().get(i).setFlag(1);
                    } else {
                        filterEntity.getValues().get(i).setFlag(0);
                    }
                }
                // A full rebind is needed because both the previously selected row and the new one
                // change colors.
                ClassifyAdapter.this.notifyDataSetChanged();

            }
        });
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity ebTextSizeEntity) {
        notifyDataSetChanged();
    }

    private void applyTextSize(TextView textView) {
        textView.setTextSize(TextSizeUtils.getTextSize(mContext));
    }

    /**
     * Removes this adapter from the default EventBus subscribers.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

}
