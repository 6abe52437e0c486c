package com.lantalio.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lantalio.shoppingguide.ui.activity.base.ActivityCollector;

/**
 * A goods detail page. It is tracked by ActivityCollector, which finishes the detail pages.
 */
public class GoodsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
