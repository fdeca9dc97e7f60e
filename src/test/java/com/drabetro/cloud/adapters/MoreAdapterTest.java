/*
 * Drives MoreAdapter inside a bare activity. One test clicks a row and reads the intent that the
 * click starts. The other binds one holder to two items in turn, as happens when a row is
 * recycled.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetro.cloud.entities.NewItem;
import com.google.gson.Gson;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.drabetro.cloud.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAdapterTest {

    @Test
    public void anAdapterBuiltWithChaiSangPassesItToPlayActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        MoreAdapter adapter = new MoreAdapter(host, "电影", 7, true);
        list.setAdapter(adapter);
        // contentid is a JSON string here, yet the started intent must carry it as the int 12.
        adapter.addItems(Arrays.asList(new Gson().fromJson("[{\"contentid\": \"12\", \"title\": \"长空\"}]", NewItem[].class)));
        // Rows exist only after layout, and getChildAt(0) needs a laid-out row.
        settle();

        list.getChildAt(0).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        // The true passed to the constructor must arrive as this extra, whose value is its own
        // name.
        assertEquals("isChaiSang", play.getStringExtra("isChaiSang"));
        assertEquals(12, play.getIntExtra("contentid", -1));
        assertEquals(7, play.getIntExtra("menuid", -1));
        assertEquals("电影", play.getStringExtra("category"));
    }

    @Test
    public void aTvRowReboundToAnItemWithoutLittleTitleHidesTheOldDescription() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MoreAdapter adapter = new MoreAdapter(host, "tv", 0);
        adapter.addItems(Arrays.asList(new Gson().fromJson(
                "[{\"title\": \"甲\", \"littleTitle\": \"全40集\"}, {\"title\": \"乙\"}]", NewItem[].class)));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Created and bound by hand, with no layout, so that the same holder can be bound again to
        // item 1.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        View description = row.itemView.findViewById(R.id.tvDescription);
        assertEquals(View.VISIBLE, description.getVisibility());
        adapter.onBindViewHolder(row, 1);
        // Item 乙 has no littleTitle, so the description shown for 甲 must now be gone rather than
        // left visible.
        assertEquals(View.GONE, description.getVisibility());
    }
}
