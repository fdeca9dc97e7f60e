/*
 * Tests HistoryActivity against rows written straight into the history database through
 * HistoryDao's helper. The screen loads its list off the main thread, so every load is awaited
 * with afterLoad, which watches the list's adapter for a change notification. Opening a screen
 * builds it only up to create, then runs the rest of its start-up under that watch.
 */
package com.drabetro.cloud.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.webcache.HistoryDao;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static com.drabetro.cloud.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    static void addHistory(Context context, String category, int contentid, int menuid, String title, String thumb) {
        SQLiteDatabase db = new HistoryDao.HistoryDbHelper(context).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("category", category);
        row.put("contentid", contentid);
        row.put("menuid", menuid);
        row.put("title", title);
        // published is built from contentid, so it reads correctly only for single-digit ids; the
        // row with contentid 2 gives the text asserted on the second list row.
        row.put("published", "2019-0" + contentid + "-01");
        row.put("thumb", thumb);
        db.insert(HistoryDao.HistoryDbHelper.TABLE, null, row);
        db.close();
    }

    /** The screen's list once the history query that step starts has reached it. */
    static RecyclerView afterLoad(ActivityController<HistoryActivity> screen, Runnable step) throws Exception {
        RecyclerView list = screen.get().findViewById(R.id.rvHistory);
        // A one-element array lets the observer, an inner class, set a flag that the method then
        // reads.
        boolean[] loaded = {false};
        // Registered before step runs, so the change notification the load sends cannot be missed.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        step.run();
        assertTrue(settle(() -> loaded[0]));
        return list;
    }

    static ActivityController<HistoryActivity> open(Intent intent) throws Exception {
        // Stopping at create gives the list and its adapter to observe before start and resume
        // begin the load.
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class, intent).create();
        afterLoad(screen, () -> screen.start().postCreate(null).resume().visible());
        return screen;
    }

    @Test
    public void listsTheHistoryNewestFirstAndOpensPlayActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A real PNG in the cache directory gives the image loader a file it can decode for each
        // thumb.
        File thumb = new File(context.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Inserted oldest first; the screen is expected to list them newest first.
        addHistory(context, "tv", 1, 11, "第一", "file://" + thumb);
        addHistory(context, "movie", 2, 12, "第二", "file://" + thumb);
        addHistory(context, "show", 3, 13, "第三", "file://" + thumb);

        ActivityController<HistoryActivity> screen = open(new Intent());
        HistoryActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rvHistory);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++)
            assertEquals("第" + "三二一".charAt(i), ((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2019-02-01", ((TextView) list.getChildAt(1).findViewById(R.id.tvDate)).getText().toString());
        // Rows are separated by a three-pixel gap.
        assertEquals(3, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());
        ImageView thumbView = list.getChildAt(0).findViewById(R.id.ivThumb);
        // Thumbs load asynchronously, so the test waits until the image is set.
        assertTrue(settle(() -> thumbView.getDrawable() != null));

        // Pausing and resuming reloads the list; a count still at three shows that the reload
        // replaces rows rather than appending them.
        assertEquals(3, afterLoad(screen, () -> screen.pause().resume()).getAdapter().getItemCount());

        // Clicking the second row, the movie, must pass its category, contentid and menuid on.
        list.getChildAt(1).findViewById(R.id.rlHistory).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("movie", play.getStringExtra("category"));
        assertEquals(2, play.getIntExtra("contentid", -1));
        assertEquals(12, play.getIntExtra("menuid", -1));
        assertFalse(play.hasExtra("isChaiSang"));

        // With the isChaiSang extra, the screen passes that extra on to the player.
        HistoryActivity chaiSang = open(new Intent().putExtra("isChaiSang", "isChaiSang")).get();
        ((RecyclerView) chaiSang.findViewById(R.id.rvHistory)).getChildAt(0).findViewById(R.id.rlHistory).performClick();
        assertEquals("isChaiSang", shadowOf(chaiSang).getNextStartedActivity().getStringExtra("isChaiSang"));

        // The intent from the click opens PlayActivity, whose back button finishes it.
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
        player.findViewById(R.id.ivBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aReloadChangesTheShownListOnlyOnTheUiThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        addHistory(context, "tv", 1, 11, "第一", "");
        ActivityController<HistoryActivity> screen = open(new Intent());
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.get().findViewById(R.id.rvHistory)).getAdapter();
        // Added after the first load, so only the reload can show it.
        addHistory(context, "movie", 2, 12, "第二", "");

        screen.pause().resume();
        // The query has run once its result waits on the main looper.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
            Thread.sleep(10);
        // The query's result is queued but not yet applied, so the adapter still holds one row
        // until the looper runs.
        assertEquals(1, adapter.getItemCount());
        settle();
        assertEquals(2, adapter.getItemCount());
    }
}
