package com.lantalio.shoppingguide.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.activity.base.BaseActivity;
import com.lantalio.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * The search page: it hosts DtkSearchFragment, which reads the word it was opened with
 * (intent_search_data_from) from this activity's intent, and searches the keyword that the intent
 * may carry (intent_search_keyword).
 */
public class GoodsSearchProActivity extends BaseActivity {
    private DtkSearchFragment searchFragment;

    @Override
    protected void initWindow() {
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            searchFragment = DtkSearchFragment.newInstance(intent.getStringExtra("intent_tag"));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_search_container, searchFragment).commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment's view exists once onStart has run; the keyword is searched once.
        if (searchFragment != null) {
            searchFragment.setSearchKeyword(intent.getStringExtra("intent_search_keyword"));
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_search_pro;
    }

    @Override
    public void onClick(View v) {
    }
}
