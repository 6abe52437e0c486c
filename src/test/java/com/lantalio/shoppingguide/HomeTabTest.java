/*
 * Tests the home tab of IndexActivity against the stub server: a featured page followed by one
 * page per category, grid paging and refresh, price order on a category page, and reloading a page
 * the pager let go. It also covers the pick-a-page pop grid, the title hot word, the float ad, the
 * effects web layer, answers that arrive after home is destroyed, and the error layer with reload.
 * Before each test the push jump flag is cleared and the presenter's static category and hot word
 * lists are replaced with empty ones, since they outlive any one activity.
 */
package com.lantalio.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.lantalio.shoppingguide.ui.activity.mrbj.HalfFareNewActivity;
import com.lantalio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lantalio.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.lantalio.shoppingguide.ui.index.home.presenter.TodayNewsPresenter;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class HomeTabTest extends AppTestBase {
    /**
     * The tabs the stub data yields: the featured tab first, then the six categories in order, so
     * index i is both tab i and page i.
     */
    private static final String[] TABS = {"精选", "女装", "男装", "美食", "美妆", "居家", "数码"};
    private IndexActivity activity;

    @Before
    public void reset() {
        IndexActivity.isPushJump = false;
        TodayNewsPresenter.todayClassifyList = new ArrayList<>();
        TodayNewsPresenter.hotSearchList = new ArrayList<>();
    }

    /**
     * Waits for the tabs too, so that no answer of this launch reaches the next test's home.
     */
    private TitledPagerAdapter launch() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // viewPager is a static field of IndexTodayNewsFragment; it gets its adapter once the
        // categories arrive, so a non-null adapter means the tabs are built.
        waitUntil("the tabs", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        return (TitledPagerAdapter) IndexTodayNewsFragment.viewPager.getAdapter();
    }

    private static GoodsListAdapter goods(RecyclerView list) {
        return (GoodsListAdapter) list.getAdapter();
    }

    @Test
    public void tabsAreFeaturedThenOnePerCategory() {
        TitledPagerAdapter pages = launch();
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab);
        assertEquals(TABS.length, tabs.getTabCount());
        assertEquals(TABS.length, pages.getCount());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(TABS[i], tabs.getTabAt(i).getText().toString());
        }
        assertTrue(pages.getItem(0) instanceof IndexTodayNewsArrivalFragment);
        // Category pages receive their id in the categoryLevel2Str argument; the last page, 数码,
        // carries "6".
        assertEquals("6", pages.getItem(6).getArguments().getString("categoryLevel2Str"));
    }

    @Test
    public void featuredGridPagesAndRefreshReloads() {
        IndexTodayNewsArrivalFragment featured = (IndexTodayNewsArrivalFragment) launch().getItem(0);
        RecyclerView list = featured.getRefreshRecyclerView();
        // Featured loads 20 goods per page in two columns; scrolling to item 19, the last one,
        // loads page 2 and the count becomes 40.
        waitUntil("featured goods", () -> list.getAdapter().getItemCount() == 20);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        list.scrollToPosition(19);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 40);

        TodayNewsPresenter.hotSearchList = new ArrayList<>();
        // onRefresh goes back to page 1, so the count drops from 40 to 20, and it requests the
        // header again, which refills the hot word list cleared just before.
        featured.onRefresh();
        waitUntil("page 1 again and the header", () -> list.getAdapter().getItemCount() == 20
                && !TodayNewsPresenter.hotSearchList.isEmpty());
    }

    @Test
    public void categoryPageListsItsGoodsInThePickedOrder() {
        // Tab 2 shows the 男装 page, whose stub list has 8 goods with the category name in their
        // titles.
        TitledPagerAdapter pages = launch();
        ((CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab)).getTabAt(2).performClick();
        IndexTodayCategoryFragment category = (IndexTodayCategoryFragment) pages.getItem(2);
        RecyclerView list = category.getRecyclerView();
        waitUntil("the 男装 goods", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        assertTrue(goods(list).getItem(0).getTitle().contains("男装"));

        ((LinearLayout) category.getGoodsListOrderByView()).getChildAt(2).performClick();
        // Child 2 of the order-by row asks for cheapest first: after the answer, item 0 costs 9.9
        // and item 7, the last, costs 59.
        waitUntil("the cheapest first", () -> goods(list).getItem(0).getPrice() == 9.9 && goods(list).getItem(7).getPrice() == 59);
    }

    /**
     * Draws a frame every 16 ms until the condition holds: the pager only ends its scroll, and lets
     * pages go, while it is drawn.
     */
    private void drawUntil(String what, BooleanSupplier condition) {
        // The decor view is drawn into a 480 by 800 off-screen bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        waitUntil(what, () -> {
            // Advancing the main looper clock by 16 ms runs the pending scroll steps before each
            // frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void aPageThatWasLetGoLoadsAgainWhenShown() {
        TitledPagerAdapter pages = launch();
        IndexTodayNewsArrivalFragment featured = (IndexTodayNewsArrivalFragment) pages.getItem(0);
        CustomTabLayout tabs = (CustomTabLayout) activity.findViewById(R.id.custom_smart_text_tab);
        // Jumping to the last tab makes the pager destroy the featured page's view, so getView
        // returns null. Going back to tab 0 recreates the view, and the page must load its 20
        // goods again.
        tabs.getTabAt(6).performClick();
        drawUntil("featured to be let go", () -> featured.getView() == null);

        tabs.getTabAt(0).performClick();
        drawUntil("featured goods again", () -> featured.getRefreshRecyclerView() != null
                && featured.getRefreshRecyclerView().getAdapter() != null
                && featured.getRefreshRecyclerView().getAdapter().getItemCount() == 20);
    }

    @Test
    public void popGridPicksAPage() {
        launch();
        // The deploy button opens a pop grid with one cell per tab. Clicking cell 4 (美妆) moves the
        // pager to page 4 at once, and the pop closes afterwards, hence the wait.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals(View.VISIBLE, pop.getVisibility());
        assertEquals(TABS.length, grid.getAdapter().getCount());
        assertEquals("美妆", grid.getAdapter().getItem(4));

        grid.performItemClick(null, 4, 4);
        assertEquals(4, IndexTodayNewsFragment.viewPager.getCurrentItem());
        waitUntil("the pop layer to close", () -> pop.getVisibility() == View.GONE);
    }

    @Test
    public void titleShowsTheHotWordAndOpensSearch() {
        launch();
        TextView hot = (TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc);
        // The title shows the full hot word, while the search screen receives the shorter entry
        // 连衣裙.
        waitUntil("the hot word", () -> hot.getText().toString().equals("夏季新款连衣裙"));
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void floatAdOpensItsJumpAndCloses() {
        launch();
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        // The ad appears only after its answer arrives. In the stub data its jump opens the
        // half-fare screen, and the close link hides the ad at once.
        waitUntil("the float ad", () -> ad.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.image_float_index_ad).performClick();
        assertEquals(HalfFareNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void effectsLayerLoadsTheEffectsPage() {
        launch();
        View layer = activity.findViewById(R.id.relative_web_effects_bac);
        waitUntil("the effects layer", () -> layer.getVisibility() == View.VISIBLE);
        WebView web = (WebView) activity.findViewById(R.id.web_wg_index_effects);
        // Robolectric keeps the last URL given to the web view; only the path end is checked,
        // because the host and port are the stub server's and are chosen when it starts.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/effects"));
    }

    @Test
    public void answersThatArriveAfterHomeIsGoneAreDropped() {
        // Between hold and release, home is created, finished and destroyed while its requests are
        // still open. Afterwards the test runs the looper for one second so the late answers are
        // handled within this test, not the next one.
        server.hold();
        try {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            controller.get().finish();
            controller.pause().stop().destroy();
        } finally {
            server.release();
        }
        long end = System.currentTimeMillis() + 1000;
        waitUntil("the held answers to land", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void serverDownShowsErrorLayerAndReloadShowsTabs() throws Exception {
        // With the server down, the home fragment at index 0 shows its error layer. The reload
        // click hides it at once, before the tabs arrive.
        serverDown();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View home = activity.getSupportFragmentManager().getFragments().get(0).getView();
        View error = home.findViewById(R.id.linear_error_reload);
        waitUntil("the error layer", () -> error.getVisibility() == View.VISIBLE);

        serverUp();
        error.findViewById(R.id.btn_error_reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
        waitUntil("the tabs", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        assertEquals(TABS.length, ((CustomTabLayout) home.findViewById(R.id.custom_smart_text_tab)).getTabCount());
    }
}
