/*
 * Shows the viewing history newest first. It re-reads the history on every onResume on a one-off
 * background HandlerThread, then hands the result to the adapter on the UI thread. A tap opens
 * PlayActivity for that entry, forwarding its category, contentid and menuid, plus the
 * "isChaiSang" flag when this activity was started with it.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.DividerProvider;
import com.drabetro.cloud.adapters.HistoryAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.HistoryEntity;
import com.drabetro.cloud.webcache.HistoryDao;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.listener.OnRecyclerItemClickListener;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity implements OnRecyclerItemClickListener, PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter> {
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private ImageView backView;
    private TextView titleView;
    private String category;
    private int contentId;
    private int menuId;
    /**
     * Set from the intent in initData and only ever compared with "isChaiSang" when an item is
     * tapped.
     */
    private String chaiSangFlag = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        chaiSangFlag = getIntent().getStringExtra("isChaiSang");
        // A missing extra becomes "" so the equals check in the click handler cannot throw.
        if (chaiSangFlag == null)
            chaiSangFlag = "";
        Log.d("HistoryActivity", "initData: category=" + category + " contentid=" + contentId + " menuid=" + menuId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume keeps the list current after returning from PlayActivity.
        loadHistory();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The same list object is given to the adapter and read by the click handler, so a tapped
     * position indexes the entry drawn at that position.
     */
    ArrayList<HistoryEntity> historyList = new ArrayList<>();

    // Reads the history on a background thread, newest first, then hands it to the adapter
    private void loadHistory() {
        // Each load starts its own thread; handleMessage quits it once the query is done.
        HandlerThread thread = new HandlerThread("query_history");
        thread.start();

        Handler h = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The loop reverses the query order, so the last stored entry comes first. For
                // example [A, B, C] becomes [C, B, A].
                ArrayList<HistoryEntity> list = HistoryDao.queryHistory(HistoryActivity.this);
                ArrayList<HistoryEntity> newest = new ArrayList<>();
                for (int i = list.size() - 1; i >= 0; i--)
                    newest.add(list.get(i));

                // Quitting here lets the thread end once the query is done, so repeated resumes
                // leave no threads behind.
                thread.quit();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list the adapter draws changes only here, on the UI thread. Clearing
                        // first stops repeated onResume calls from appending duplicates.
                        if (historyList.size() > 0)
                            historyList.clear();
                        historyList.addAll(newest);
                        adapter.setData(historyList);
                    }
                });
            }
        };

        // handleMessage never reads the message, so the value 1 only serves to trigger the query.
        h.sendEmptyMessage(1);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tvHistoryTitle);
        recyclerView = findViewById(R.id.rvHistory);
        // Every position gets the same 3-pixel divider in the R.color.divide colour.
        recyclerView.addItemDecoration(new DividerProvider() {
            @Override
            public Divider getDivider(int position) {
                ColorDivider style = new ColorDivider();
                style.size = 3;
                style.color = getResources().getColor(R.color.divide);
                return style;
            }
        });

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/FZBIAOYSK.TTF");
        titleView.setTypeface(tf);

        adapter = new HistoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a tap arriving before the first load has filled historyList.
                if (historyList != null && historyList.size() > 0) {
                    Intent intent = new Intent(HistoryActivity.this, PlayActivity.class);
                    // The flag is forwarded only when the extra was exactly "isChaiSang".
                    if (chaiSangFlag.equals("isChaiSang")) {
                        intent.putExtra("isChaiSang", "isChaiSang");
                    }
                    intent.putExtra("category", historyList.get(position).getCategory());
                    intent.putExtra("contentid", historyList.get(position).getContentid());
                    intent.putExtra("menuid", historyList.get(position).getMenuid());
                    startActivity(intent);
                }
            }
        });

        backView = findViewById(R.id.ivBack);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {

    }

    @Override
    public void onItemClick(int position, View itemView) {

    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_layout;
    }

    @Override
    public void onClick(View v) {

    }
}
