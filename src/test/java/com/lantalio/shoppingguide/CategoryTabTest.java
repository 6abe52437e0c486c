/*
 * Drives the category tab of IndexActivity against the stub server. It covers a vertical tab
 * layout of six level-one tabs, a vertical pager of level-two grids kept in step with the tabs, a
 * search row fed by the home tab's hot words, cells that open a goods list, and an error layer
 * with reload. Each test launches a fresh IndexActivity and clicks bottom-bar tab 1. The helpers
 * then read the current page's RecyclerView and the texts of its cells.
 */
package com.lantalio.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabView;
import com.lantalio.shoppingguide.ui.index.home.presenter.TodayNewsPresenter;
import com.lantalio.shoppingguide.ui.index.nine.NineGatherGoodsListActivity;
import com.lantalio.shoppingguide.util.JumpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTabTest extends AppTestBase {
    private IndexActivity activity;
    private VerticalTabLayout tabs;
    private VerticalViewPager pager;

    @Before
    public void launch() {
        // Both are static and outlive a test, so they are reset before launch; otherwise hot words
        // from an earlier test would feed the search row.
        IndexActivity.isPushJump = false;
        TodayNewsPresenter.hotSearchList.clear();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private void clickTab(int index) {
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(index).performClick();
    }

    private View root;

    private void showCategoryTab() {
        clickTab(1);
        // The fragment manager lists the home fragment first, so the fragment this click shows is
        // read at index 1.
        root = activity.getSupportFragmentManager().getFragments().get(1).getView();
        tabs = (VerticalTabLayout) root.findViewById(R.id.tab_layout_category_level1);
        pager = (VerticalViewPager) root.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private void openCategoryTab() {
        showCategoryTab();
        // The pager fills its first page only after the server answers, so the test waits for a
        // level-two RecyclerView that has children.
        waitUntil("the first page", () -> page() != null && page().getChildCount() > 0);
    }

    private RecyclerView page() {
        // findViewById returns the first matching recycler under the pager, and the tests take
        // that to be the page on screen.
        return (RecyclerView) pager.findViewById(R.id.recycler_category_level2);
    }

    private String text(int position) {
        return ((TextView) page().getChildAt(position).findViewById(R.id.tv_category_level2_name)).getText().toString();
    }

    @Test
    public void showsTabsAndFirstPage() {
        openCategoryTab();
        assertEquals(6, tabs.getTabCount());
        assertEquals("男装", ((VerticalTabView) tabs.getTabAt(1)).getTitle());
        // Seven items: the title row at 0 and the banner at 1, then five cells at 2 to 6. With
        // three cells to a row, cells 2 to 4 share a row and cell 5 starts the next one.
        assertEquals(7, page().getAdapter().getItemCount());
        assertEquals("女装", text(0));
        assertEquals("女装", text(1));
        assertEquals("连衣裙", text(2));
        // Title row and banner take whole rows; the cells go three to a row.
        assertEquals(page().getChildAt(2).getTop(), page().getChildAt(4).getTop());
        assertTrue(page().getChildAt(5).getTop() > page().getChildAt(4).getTop());
        assertTrue(page().getChildAt(1).getTop() > page().getChildAt(0).getTop());
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        openCategoryTab();
        // The link works both ways: a tab click moves the pager to page 3, and setting the pager
        // to page 1 selects tab 1.
        tabs.getTabAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void searchRowShowsHotWordAndOpensSearch() {
        // Hot words come from the home tab's request made at launch; waiting here ensures the
        // category fragment already has them when it is first shown.
        waitUntil("home's hot words", () -> !TodayNewsPresenter.hotSearchList.isEmpty());
        openCategoryTab();
        TextView label = (TextView) root.findViewById(R.id.tv_search_keyword);
        assertEquals("连衣裙", label.getText().toString());
        root.findViewById(R.id.relative_search_keyword_bac).performClick();
        assertEquals("连衣裙", searchEntry().getName());

        // Once the list is cleared, switching to home and back refreshes the row, which falls back
        // to 搜索, and the search screen receives that word as its entry.
        TodayNewsPresenter.hotSearchList.clear();
        clickTab(0);
        clickTab(1);
        assertEquals("搜索", label.getText().toString());
        root.findViewById(R.id.relative_search_keyword_bac).performClick();
        assertEquals("搜索", searchEntry().getName());
    }

    private Goods_Search_Hot_New searchEntry() {
        // Robolectric records started intents in order; each call takes the next one, so this
        // checks the launch the click just made.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        return (Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from");
    }

    @Test
    public void cellOpensGoodsListOfItsKeyword() {
        openCategoryTab();
        // Child 3 is the second cell, after the title row and banner; its keyword reaches the
        // goods list under JumpUtil.INTENT_KEYWORD.
        page().getChildAt(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T恤", intent.getStringExtra(JumpUtil.INTENT_KEYWORD));
    }

    @Test
    public void serverDownShowsErrorLayerAndReloadShowsTabs() throws Exception {
        // While the server is down, the fragment shows the error layer and builds no tabs. After
        // serverUp, the reload button fetches again, and the layer is gone once the six tabs
        // arrive.
        serverDown();
        showCategoryTab();
        View error = root.findViewById(R.id.linear_error_reload);
        waitUntil("the error layer", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, tabs.getTabCount());
        serverUp();
        root.findViewById(R.id.btn_error_reload).performClick();
        waitUntil("the tabs", () -> tabs.getTabCount() == 6);
        assertEquals(View.GONE, error.getVisibility());
    }
}
