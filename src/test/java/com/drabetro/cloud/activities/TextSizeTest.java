/*
 * Checks that one posted text-size event resizes text in two open screens to the size stored in
 * shared preferences: a history row title, a filter row label and a text in the filter screen.
 * Afterwards the filter screen is destroyed, and neither it nor its row adapter may still be
 * registered on the bus.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.ganyun.utils.TextSizeUtils;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import static com.drabetro.cloud.Screens.settle;
import static com.drabetro.cloud.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TextSizeTest {

    @After
    public void dropCatalogue() {
        // Cleared so that the catalogue path set by a test does not reach later tests in the same
        // JVM.
        System.clearProperty("ctmediacloud.catalogue");
    }

    @Test
    public void aPostedTextSizeChangeResizesEveryRegisteredScreen() throws Exception {
        System.setProperty("ctmediacloud.catalogue", "stubs/catalogue.json");
        HistoryActivityTest.addHistory(RuntimeEnvironment.getApplication(), "tv", 1, 11, "第一", null);
        RecyclerView history = HistoryActivityTest.open(new Intent()).get().findViewById(R.id.rvHistory);
        ActivityController<FilterActivity> filter = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("category", "tv")).setup();
        settle();
        RecyclerView regions = FilterActivityTest.row(filter.get(), 0);

        // The event carries no size, so the new size has to be stored before the event is posted.
        RuntimeEnvironment.getApplication().getSharedPreferences(TextSizeUtils.PREFS_NAME, 0).edit()
                .putFloat(TextSizeUtils.KEY_TEXT_SIZE, 27f).commit();
        EventBus.getDefault().post(new EBTextSizeEntity());
        settle();
        // Text sizes are read back in px, so the stored value is scaled: 27 sp at a scaledDensity
        // of 2.0 is 54.0 px.
        float px = 27f * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, text(regions, "香港").getTextSize(), 0.01f);
        assertEquals(px, text(filter.get().getWindow().getDecorView(), "港岛风云").getTextSize(), 0.01f);
        assertEquals(px, ((TextView) history.getChildAt(0).findViewById(R.id.tvTitle)).getTextSize(), 0.01f);

        // Taken before destroy so that the adapter's registration can still be checked afterwards.
        RecyclerView.Adapter labels = regions.getAdapter();
        filter.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(filter.get()));
        assertFalse(EventBus.getDefault().isRegistered(labels));
    }
}
