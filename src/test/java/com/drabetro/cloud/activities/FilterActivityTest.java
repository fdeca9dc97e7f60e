/*
 * Drives FilterActivity under Robolectric against the catalogue file named by the
 * ctmediacloud.catalogue property. Each test gets its own temporary copy of stubs/catalogue.json,
 * so a test may rewrite or withdraw it without touching the stub or other tests. The helpers reach
 * rows through the outer list's view holders and treat the last row as the results grid. They read
 * result titles from the grid's laid-out children, so only rows on screen are seen.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static com.drabetro.cloud.Screens.settle;
import static com.drabetro.cloud.Screens.strings;
import static com.drabetro.cloud.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    private static final String CATALOGUE = "ctmediacloud.catalogue";
    /**
     * Text color of a selected label; BLACK is the color of an unselected one.
     */
    private static final int ORANGE = 0xFFF67312;
    private static final int BLACK = 0xFF000000;
    /**
     * Result titles for the tv category before any label is tapped, in display order.
     */
    private static final List<String> ALL_TV = List.of("都市之光", "港岛风云", "宝岛恋曲", "香江往事");
    private File catalogue;

    @Before
    public void useSampleCatalogue() throws Exception {
        catalogue = File.createTempFile("catalogue", ".json");
        Files.copy(Paths.get("stubs/catalogue.json"), catalogue.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Set for each test and cleared afterwards, so a property cleared in one test cannot leak
        // into the next.
        System.setProperty(CATALOGUE, catalogue.getPath());
    }

    @After
    public void dropCatalogue() {
        System.clearProperty(CATALOGUE);
        catalogue.delete();
    }

    static FilterActivity open(String category) {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("category", category)).setup().get();
        // Idles the main looper once, so posted layout and loading work has run before the test
        // reads the screen.
        settle();
        return activity;
    }

    private static RecyclerView list(FilterActivity activity) {
        return activity.findViewById(R.id.rvFilter);
    }

    static RecyclerView row(FilterActivity activity, int position) {
        // Null, and so a NullPointerException, when the row at position is not laid out.
        return (RecyclerView) list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView results(FilterActivity activity) {
        return row(activity, list(activity).getAdapter().getItemCount() - 1);
    }

    private static List<String> titles(FilterActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView results = results(activity);
        for (int i = 0; i < results.getChildCount(); i++)
            titles.add(((TextView) results.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return titles;
    }

    private static void tap(RecyclerView row, String label) {
        ((View) text(row, label).getParent()).performClick();
        settle();
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // A down, a move and an up at x = 100 form one drag from fromY to toY over 100 ms; a fromY
        // above toY pulls down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        settle();
    }

    @Test
    public void tvShowsItsFilterRowsWithAllMarkedAndItsItems() {
        FilterActivity activity = open("tv");
        // Three filter rows plus the results row.
        assertEquals(4, list(activity).getAdapter().getItemCount());
        // Label counts of the three tv filter rows, in row order.
        int[] labels = {9, 19, 11};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], row(activity, i).getAdapter().getItemCount());
            assertEquals(ORANGE, text(row(activity, i), "全部").getCurrentTextColor());
        }
        assertEquals(BLACK, text(row(activity, 1), "偶像").getCurrentTextColor());
        assertTrue(strings(activity.getWindow().getDecorView()).contains("筛选"));
        assertEquals(ALL_TV, titles(activity));

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choicenessHasFourGenreRowsAndAnOtherCategoryTheMovieGenres() {
        // Six filter rows plus results.
        assertEquals(7, list(open("choiceness")).getAdapter().getItemCount());
        FilterActivity other = open("documentary");
        assertEquals(4, list(other).getAdapter().getItemCount());
        // text throws if the label is missing, so this checks that an unlisted category gets the
        // movie genre labels.
        text(row(other, 1), "动作");
    }

    @Test
    public void tappingLabelsMarksThemAndNarrowsTheList() {
        FilterActivity activity = open("tv");
        // Tapping a label marks it and unmarks the row's first label; a second label in another
        // row narrows the list further.
        tap(row(activity, 0), "香港");
        assertEquals(ORANGE, text(row(activity, 0), "香港").getCurrentTextColor());
        assertEquals(BLACK, text(row(activity, 0), "全部").getCurrentTextColor());
        assertEquals(List.of("港岛风云", "香江往事"), titles(activity));

        tap(row(activity, 2), "2019");
        assertEquals(List.of("香江往事"), titles(activity));
    }

    @Test
    public void aFilterWithoutMatchesShowsEmptyUntilOneMatches() {
        FilterActivity activity = open("tv");
        View loading = activity.findViewById(R.id.loading_view);
        // A label with no matching items leaves the loading view on its empty message and the grid
        // empty; choosing a label that matches hides that message again.
        tap(row(activity, 0), "欧洲");
        text(loading, "暂无数据");
        assertEquals(List.of(), titles(activity));

        tap(row(activity, 0), "香港");
        assertFalse(loading.isShown());
        assertEquals(List.of("港岛风云", "香江往事"), titles(activity));
    }

    @Test
    public void pullDownReloadsPageOneAndPullUpOnlyEnds() throws Exception {
        FilterActivity activity = open("tv");
        // The catalogue now holds one new item, so a reload shows it, while a list still equal to
        // ALL_TV proves nothing reloaded.
        Files.write(catalogue.toPath(), "{\"lists\":[{\"contentid\":\"9\",\"category\":\"tv\",\"title\":\"新剧\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        View refreshLayout = activity.findViewById(R.id.refreshLayout);
        // Scrolled to the bottom, dragging up pulls up, which must not change the list; back at
        // the top, dragging down reloads page one.
        list(activity).scrollBy(0, 10000);
        settle();
        drag(refreshLayout, 300, 50);
        assertEquals(ALL_TV, titles(activity));

        list(activity).scrollBy(0, -10000);
        settle();
        drag(refreshLayout, 50, 300);
        assertEquals(List.of("新剧"), titles(activity));
    }

    @Test
    public void aFailedLoadShowsTheFailedStateAndATapLoadsAgain() {
        // With no catalogue the load fails; restoring the property and tapping the failed message
        // must load the full list.
        System.clearProperty(CATALOGUE);
        FilterActivity activity = open("tv");
        View loading = activity.findViewById(R.id.loading_view);
        TextView failed = text(loading, "加载失败，点击重试");
        assertEquals(List.of(), titles(activity));

        System.setProperty(CATALOGUE, catalogue.getPath());
        failed.performClick();
        settle();
        assertFalse(loading.isShown());
        assertEquals(ALL_TV, titles(activity));
    }

    @Test
    public void resultRowsShowTheCategoryAndOpenPlayActivity() {
        FilterActivity movies = open("movie");
        View movie = results(movies).getChildAt(0);
        // A movie result shows the tvPingFen view. Its intent carries the item's contentid as an
        // int, the screen's category and menuid 0, and no isChaiSang extra.
        assertTrue(movie.findViewById(R.id.tvPingFen).isShown());
        movie.performClick();
        Intent play = shadowOf(movies).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(201, play.getIntExtra("contentid", -1));
        assertEquals("movie", play.getStringExtra("category"));
        assertEquals(0, play.getIntExtra("menuid", -1));
        assertFalse(play.hasExtra("isChaiSang"));

        // The second tv result's description shows the item's little title.
        TextView littleTitle = results(open("tv")).getChildAt(1).findViewById(R.id.tvDescription);
        assertTrue(littleTitle.isShown());
        assertEquals("更新至20集", littleTitle.getText().toString());
    }
}
