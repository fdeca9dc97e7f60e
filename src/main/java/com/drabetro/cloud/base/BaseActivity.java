/*
 * Drives every screen's onCreate through four hooks in a fixed order and makes each screen its own
 * click listener.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Runs every screen's set-up in one order: initData, the content view, initView, afterViewInit.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView, so it must not look up views; initView comes after
        // and can.
        initData(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        afterViewInit();
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void afterViewInit();
}
