/*
 * Shows the play_layout screen and loads no data; tapping its back button, the one view it listens
 * to, closes the screen.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

/**
 * The player screen opened from the lists; here it only shows its back button.
 */
public class PlayActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_layout;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    /**
     * No check of v is needed, because ivBack is the only view given this listener.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
