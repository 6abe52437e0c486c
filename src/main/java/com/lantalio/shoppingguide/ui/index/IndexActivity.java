/*
 * Runs the main screen's tab bar. Each child of the bar selects, by its position, one of six tab
 * fragments; selectTab adds that fragment to a single container the first time and shows or hides
 * it afterwards. A push_cid extra, at launch or in a later intent, saves the category, raises
 * isPushJump and brings home forward. The back key is offered to the current tab first.
 */
package com.lantalio.shoppingguide.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.cache.prefs.CidPreferences;
import com.lantalio.shoppingguide.ui.activity.base.BaseIndexActivity;
import com.lantalio.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.lantalio.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.lantalio.shoppingguide.ui.index.editor.IndexEditorSayFragment;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.lantalio.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.lantalio.shoppingguide.ui.index.personal.IndexPersonalFragment;

/**
 * The main screen: six tabs in one container, each added when first picked and then shown and
 * hidden. A launch intent with push_cid asks home to show that category.
 */
public class IndexActivity extends BaseIndexActivity {
    public static final String INTENT_PUSH_CID = "push_cid";

    /**
     * Set by a push launch; home jumps to the saved category once its tabs are loaded.
     */
    public static boolean isPushJump = false;

    /**
     * One slot per tab, filled by createTab on first selection and kept afterwards; its size
     * allows at most six bar children.
     */
    private final Fragment[] tabs = new Fragment[6];
    private LinearLayout tabBar;
    /**
     * -1 until the first selectTab, so nothing is hidden on that call.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initViews() {
        tabBar = findViewById(R.id.linear_index_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        selectTab(0);
    }

    @Override
    public void initData() {
        // selectTab(0) returns at once when home is already the current tab.
        if (readPush(intent)) {
            selectTab(0);
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Stored so that later getIntent calls return the push intent rather than the launch one.
        setIntent(newIntent);
        if (readPush(newIntent)) {
            selectTab(0);
            // After selectTab(0), home is added and current, and only then is it asked to scroll
            // to the saved category.
            IndexTodayNewsFragment.scrollToPushedCategory();
        }
    }

    private boolean readPush(Intent launchIntent) {
        String cid = launchIntent.getStringExtra(INTENT_PUSH_CID);
        if (cid == null) {
            return false;
        }
        // The id is saved under the application context before the static flag is raised; nothing
        // here clears either one.
        CidPreferences.saveCid(getApplicationContext(), cid);
        isPushJump = true;
        return true;
    }

    @Override
    public void onClick(View v) {
        // A tab's position among the bar's children is its index, so the bar's child order must
        // match createTab.
        selectTab(tabBar.indexOfChild(v));
    }

    public void selectTab(int index) {
        // Reselecting the current tab does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old tab is hidden, not removed, so its fragment and view stay alive.
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
            tabBar.getChildAt(currentTab).setSelected(false);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.frame_index_container, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // commitNow applies the change before it returns, so the tab is in place when it is marked
        // selected and when onNewIntent asks home to scroll.
        transaction.commitNow();
        tabBar.getChildAt(index).setSelected(true);
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Indexes 0 to 4 map to the named tabs; any other index, 5 included, gives the personal tab.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return IndexTodayNewsFragment.newInstance("tab_today");
            case 1:
                return IndexCategoryPro1Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance("tab_ddq");
            case 3:
                return IndexNineNewFragment.newInstance("tab_nine");
            case 4:
                return IndexEditorSayFragment.newInstance("tab_editor");
            default:
                return IndexPersonalFragment.newInstance("tab_personal");
        }
    }

    /**
     * The back key goes to the current tab first; a tab's key method returns false when the
     * activity should handle back itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && tabHandlesKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The editor tab (4) and any other index return false, which leaves back to the activity.
     */
    private boolean tabHandlesKey(int keyCode, KeyEvent event) {
        switch (currentTab) {
            case 0:
                return IndexTodayNewsFragment.onKeyBack(keyCode, event);
            case 1:
                return IndexCategoryPro1Fg.onKeyDown(keyCode, event);
            case 2:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 3:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case 5:
                return IndexPersonalFragment.isNotBackKey(keyCode, event);
            default:
                return false;
        }
    }
}
