/*
 * Builds filter rows for region, genre and year from fixed string arrays chosen by the "category"
 * intent extra, shows them through FilterAdapter, and loads search results for the current
 * selections. A selection arrives over EventBus in getFilterTitle, which updates one selection
 * field and reloads. Results from loadFilterData replace the list on page 1 and are appended on
 * later pages. afterViewInit depends on initData having filled filterList and on initView having
 * created the adapter. onDestroy unregisters the bus and releases the adapter.
 */
package com.drabetro.cloud.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.FilterAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.EBTextSizeEntity;
import com.drabetro.cloud.entities.FilterEntity;
import com.drabetro.cloud.entities.FilterResultEntity;
import com.drabetro.cloud.entities.FilterTitleEntity;
import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.ganyun.bus.SubscriberRegistry;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.a;
import com.scwang.smartrefresh.layout.c.c;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Methods a and b further down are the callbacks these two interfaces require; initView registers
 * this activity with refreshLayout as both.
 */
public class FilterActivity extends BaseActivity implements a, c {
    private ImageView backView;
    private TextView titleView;
    private Typeface typeface;
    private LoadingView loadingView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FilterAdapter adapter;
    /**
     * Empty until initData reads the intent; it is sent unchanged as the category argument of
     * every search request.
     */
    private String category = "";
    /**
     * Stays -1 only until initData runs, which always sets it to 0..3, so
     * styles.get(categoryIndex) stays in range.
     */
    private int categoryIndex = -1;
    private int page = 1;
    private int pageSize = 20;
    /**
     * Each selection starts as "全部", the same string as element 0 of its title array, which is the
     * entry flagged as selected.
     */
    private String region = "全部";
    private String showTime = "全部";
    private String genre = "全部";
    private String subGenre = "全部";
    /**
     * Holds every response entity received since the last page-1 load.
     */
    List<FilterResultEntity> results = new ArrayList<>();
    private List<List<FilterEntity.FilterBean>> filterBeans = new ArrayList<>();

    /**
     * Rows in display order: region, then one or four "vtype" rows, then "showTime".
     */
    private List<NewFilterEntity> filterList = new ArrayList<>();
    private List<NewFilterEntity.FilterTitle> filterTitles = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra becomes "" so the equals calls below cannot throw on null.
        category = getIntent().getStringExtra("category");
        if (category == null)
            category = "";

        // Unlisted values, including "choiceness" and "", fall back to 0 (movie). For example
        // "show" gives 3, which selects typesShow from styles.
        if (category.equals("movie"))
            categoryIndex = 0;
        else if (category.equals("tv"))
            categoryIndex = 1;
        else if (category.equals("cartoon"))
            categoryIndex = 2;
        else if (category.equals("show"))
            categoryIndex = 3;
        else
            categoryIndex = 0;

        // initView applies this font to the title, so it relies on initData having run first.
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/FZBIAOYSK.TTF");

        SubscriberRegistry.register(this);
        // The event bus calls getFilterTitle by name
        EventBus.getDefault().register(this, "getFilterTitle", FilterTitleEntity.class);

        String[] regions = {"全部", "内地", "香港", "台湾", "美国", "欧洲", "韩国", "日本", "其他"};
        String[] typesMovie = {"全部", "动作", "爱情", "灾难", "恐怖", "科幻", "喜剧", "悬疑", "魔幻", "战争", "犯罪", "惊悚", "动画", "冒险", "青春", "剧情", "文艺", "纪实"};
        String[] typesTv = {"全部", "偶像", "爱情", "军旅", "武侠", "历史", "神话", "古装", "战争", "罪案", "悬疑", "伦理", "科幻", "喜剧", "情景", "剧情", "都市", "新上线", "商战"};
        String[] typesCartoon = {"全部", "热血", "机械", "竞技", "搞笑", "神魔", "后宫", "推理", "耽美", "青春", "特摄", "社会", "亲子", "校园", "惊悚"};
        String[] typesShow = {"全部", "游戏", "女性", "调侃", "人物访谈", "真人秀", "明星八卦", "婚恋情感", "生活"};
        String[] year = {"全部", "2019", "2018", "2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010"};
        // Insertion order must match categoryIndex: 0 movie, 1 tv, 2 cartoon, 3 show.
        List<String[]> styles = new ArrayList<>();
        styles.add(typesMovie);
        styles.add(typesTv);
        styles.add(typesCartoon);
        styles.add(typesShow);

        // Every row is built the same way: one FilterTitle per string, flag 1 for element 0 and 0
        // for the rest. For example, regions gives 9 titles with only the first flagged.
        NewFilterEntity filterRegion = new NewFilterEntity();
        filterRegion.setType("region");
        List<NewFilterEntity.FilterTitle> regionTitleList = new ArrayList<>();
        for (int i = 0; i < regions.length; i++) {
            NewFilterEntity.FilterTitle filterTitle = new NewFilterEntity.FilterTitle();
            filterTitle.setFlag(0);
            if (i == 0)
                filterTitle.setFlag(1);
            filterTitle.setTitle(regions[i]);
            regionTitleList.add(filterTitle);
        }

        filterRegion.setValues(regionTitleList);
        filterList.add(filterRegion);

        // "choiceness" gets all four genre rows, each typed "vtype", so filterList ends with 6
        // rows. Any other category gets only the row at categoryIndex, giving 3 rows.
        if (category.equals("choiceness")) {
            for (int k = 0; k < styles.size(); k++) {
                NewFilterEntity filterType = new NewFilterEntity();
                filterType.setType("vtype");
                List<NewFilterEntity.FilterTitle> genreTitleList = new ArrayList<>();
                for (int i = 0; i < styles.get(k).length; i++) {
                    NewFilterEntity.FilterTitle filterTitle = new NewFilterEntity.FilterTitle();
                    filterTitle.setFlag(0);
                    if (i == 0)
                        filterTitle.setFlag(1);
                    filterTitle.setTitle(styles.get(k)[i]);
                    genreTitleList.add(filterTitle);
                }
                filterType.setValues(genreTitleList);
                filterList.add(filterType);
            }
        } else {
            NewFilterEntity filterType = new NewFilterEntity();
            filterType.setType("vtype");
            List<NewFilterEntity.FilterTitle> genreTitleList = new ArrayList<>();
            for (int i = 0; i < styles.get(categoryIndex).length; i++) {
                NewFilterEntity.FilterTitle filterTitle = new NewFilterEntity.FilterTitle();
                filterTitle.setFlag(0);
                if (i == 0)
                    filterTitle.setFlag(1);
                filterTitle.setTitle(styles.get(categoryIndex)[i]);
                genreTitleList.add(filterTitle);
            }
            filterType.setValues(genreTitleList);
            filterList.add(filterType);
        }

        NewFilterEntity filterYear = new NewFilterEntity();
        filterYear.setType("showTime");
        List<NewFilterEntity.FilterTitle> yearTitleList = new ArrayList<>();
        for (int i = 0; i < year.length; i++) {
            NewFilterEntity.FilterTitle filterTitle = new NewFilterEntity.FilterTitle();
            filterTitle.setFlag(0);
            if (i == 0)
                filterTitle.setFlag(1);
            filterTitle.setTitle(year[i]);
            yearTitleList.add(filterTitle);
        }

        filterYear.setValues(yearTitleList);
        filterList.add(filterYear);
    }

    @Keep
    public void afterTextSizeChange(EBTextSizeEntity sizeEntity) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Called from onDestroy so the bus no longer holds this activity.
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        backView = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvHistoryTitle);
        titleView.setTypeface(typeface);
        loadingView = findViewById(R.id.loading_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Registers the same object under both listener types, so one instance receives both
        // callbacks.
        refreshLayout.a((a) this);
        refreshLayout.a((c) this);
        recyclerView = findViewById(R.id.rvFilter);
        refreshLayout.a(new ClassicsHeader(this));
        refreshLayout.a(new ClassicsFooter(this));

        // Created empty here; afterViewInit gives it the filter rows, and loadFilterData fills in
        // results.
        adapter = new FilterAdapter();
    }

    @Override
    protected void afterViewInit() {
        // The first load uses page 1 and the default selections.
        loadFilterData();

        // After a failed load, a tap on the loading view restarts the spinner and repeats the same
        // request.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.startLoading();
                loadFilterData();
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(10);

        // Always true once initData has run, because it adds at least three rows.
        if (filterList.size() > 0) {
            Log.d("FilterActivity", "afterViewInit: filterList.size=" + filterList.size());
            adapter.setFilterList(filterList);
        }

    }

    /**
     * Sends the current page, pageSize, the selections and category, and parses the reply as
     * FilterResultEntity. Page 1 replaces the shown results; any other page appends
     * entity.getLists() to them.
     */
    private void loadFilterData() {
        CTMediaCloudRequest.getInstance().searchMediaListData1(false, page
                , pageSize, region, showTime, genre
                , subGenre, category, FilterResultEntity.class
                , new CmsSubscriber(this) {
                    @Override
                    public void onSuccess(Object o) {
                        FilterResultEntity entity = (FilterResultEntity) o;
                        Log.d("FilterActivity", "onSuccess: entity=" + entity);
                        // A null entity, a null list or an empty list all show the empty state;
                        // on page 1 the earlier results are cleared as well.
                        if (entity == null || entity.getLists() == null || entity.getLists().size() == 0) {
                            if (page == 1) {
                                results.clear();
                                adapter.clearResults();
                            }
                            loadingView.showEmpty();
                        } else {
                            // The activity's results list and the adapter are both cleared before
                            // the new entity is added, so a reload on page 1 never shows stale
                            // rows.
                            if (page == 1) {
                                results.clear();
                                adapter.clearResults();
                                results.add(entity);
                                adapter.setResults(entity.getLists());
                            } else {
                                results.add(entity);
                                adapter.addResults(entity.getLists());
                            }
                        }
                        loadingView.stopLoading();
                    }

                    @Override
                    public void onFailure(String error) {
                        // Shows the failed state; the listener set in afterViewInit retries from
                        // there.
                        loadingView.loadFailed();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Done before super.onDestroy so no event reaches a finishing activity.
        unregisterBus();
        if (adapter != null)
            adapter.release();

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.filter_layout;
    }

    @Override
    public void a(j refreshLayout) {
        finishRefreshLoad();
    }

    @Override
    public void b(j refreshLayout) {
        page = 1;
        loadFilterData();
        finishRefreshLoad();
    }

    /**
     * Shared by a and b; it calls k and g on the layout once the callback has acted.
     */
    private void finishRefreshLoad() {
        refreshLayout.k();
        refreshLayout.g();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * EventBus calls this by the name registered in initData. The event type chooses which field
     * changes; an unknown type changes none, but the reload still runs. For example, type
     * "showTime" with title "2018" sets showTime to "2018" and reloads with page unchanged. No
     * event type sets subGenre.
     */
    public void getFilterTitle(FilterTitleEntity event) {
        Log.d("FilterActivity", "onFilterClick: vtype=" + event.getFilterType());
        Log.d("FilterActivity", "onFilterClick: position=" + event.getPos());
        Log.d("FilterActivity", "onFilterClick: title=" + event.getFilterTitle());

        if (event.getFilterType().equals("region")) {
            region = event.getFilterTitle();
        } else if (event.getFilterType().equals("vtype")) {
            genre = event.getFilterTitle();
        } else if (event.getFilterType().equals("showTime")) {
            showTime = event.getFilterTitle();
        }

        loadFilterData();
    }
}
