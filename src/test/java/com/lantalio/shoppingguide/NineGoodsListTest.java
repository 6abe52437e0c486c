/*
 * Tests NineGatherGoodsListActivity, the goods list opened by gather or keyword, and the Nine tab
 * of IndexActivity. What they show is compared with entries read straight from the stub data file
 * /shopguide/stub/api-data.json, so expected lists follow the same data the test server replies
 * with. open builds the list activity in two steps, so the loading layer can be checked before
 * start and resume begin the first request. shown reads titles back from the GoodsListAdapter. The
 * last test calls JumpUtil.jump for each jump type and checks which screen or intent each one
 * produces.
 */
package com.lantalio.shoppingguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1140234.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantalio.shoppingguide.ui.activity.mrbj.HalfFareNewActivity;
import com.lantalio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.lantalio.shoppingguide.ui.index.nine.NineGatherGoodsListActivity;
import com.lantalio.shoppingguide.util.JumpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

public class NineGoodsListTest extends AppTestBase {
    private NineGatherGoodsListActivity page;
    private RecyclerView recycler;

    /** The stub entries' field where the where-field holds the text. */
    private static List<String> stub(String array, String field, String where, String text) {
        List<String> list = new ArrayList<>();
        // Parses the whole file again on each call.
        for (JsonElement e : new Gson().fromJson(new InputStreamReader(AppTestBase.class
                .getResourceAsStream("/shopguide/stub/api-data.json")), JsonObject.class).getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            // The where-field is matched through its JSON text, so string values keep their
            // quotes. "\"g_nine\"" therefore matches the array element g_nine exactly and not a
            // longer name that starts with it, and an empty text matches every entry that has the
            // field.
            if (o.has(where) && o.get(where).toString().contains(text)) {
                // field must hold a JSON primitive, since getAsString is used.
                list.add(o.get(field).getAsString());
            }
        }
        return list;
    }

    private static List<String> texts(int count, IntFunction<CharSequence> text) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(text.apply(i).toString());
        }
        return list;
    }

    private List<String> shown() {
        var adapter = (GoodsListAdapter) recycler.getAdapter();
        // One title per adapter item, in adapter order.
        return texts(adapter.getItemCount(), i -> adapter.getItem(i).getTitle());
    }

    private View find(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The first load shows the loading layer. */
    private void open(String extra, String value) {
        // Only create runs here, so the views exist but the first load has not started.
        var c = Robolectric.buildActivity(NineGatherGoodsListActivity.class,
                new Intent().putExtra("intent_title", "标题").putExtra(extra, value)).create();
        page = c.get();
        recycler = (RecyclerView) find(R.id.swipe_target);
        assertEquals(View.VISIBLE, find(R.id.linear_loading).getVisibility());
        assertEquals("正在加载商品...", text(R.id.custom_dialog_progress_message));
        // Starting and resuming begins the first load, and the helper waits until the loading
        // layer is GONE.
        c.start().resume().visible();
        waitUntil("the first load", () -> find(R.id.linear_loading).getVisibility() == View.GONE);
    }

    @Test
    public void gatherOrKeywordShowsTitleAndItsGoods() {
        open(JumpUtil.INTENT_GATHER, "g_nine");
        assertEquals("标题", text(R.id.tv_goods_list_title));
        assertEquals(stub("goods", "title", "gathers", "\"g_nine\""), shown());
        // A second open replaces page and recycler, so the later assertion reads the keyword list.
        open(JumpUtil.INTENT_KEYWORD, "裙");
        assertEquals(stub("goods", "title", "title", "裙"), shown());
    }

    @Test
    public void scrollingPagesFloatCounterAndRefresh() {
        open(JumpUtil.INTENT_GATHER, "g_hot");
        var all = stub("goods", "title", "gathers", "\"g_hot\"");
        // The first page holds 20 goods.
        assertEquals(all.subList(0, 20), shown());
        // Scrolling to the last item of the first page should request page 2. The test expects
        // that page to complete the g_hot list, so the stub's g_hot goods must fit in two pages.
        recycler.scrollToPosition(19);
        waitUntil("page 2", () -> shown().equals(all));
        assertEquals(View.VISIBLE, find(R.id.relative_float_btn).getVisibility());
        // The float counter shows the number of loaded goods, here the full list size.
        assertEquals("" + all.size(), text(R.id.tv_float_btn_num_total));

        find(R.id.linear_float_btn_to_top).performClick();
        // canScrollVertically(-1) is false once the list is at the top, where the float button
        // hides again.
        waitUntil("the top", () -> !recycler.canScrollVertically(-1));
        assertEquals(View.GONE, find(R.id.relative_float_btn).getVisibility());

        var swipe = (SwipeToLoadLayout) find(R.id.swipeToLoadLayout);
        // Refreshing is set by hand before onRefresh is called directly; the wait then checks that
        // the refresh ends and only the first 20 goods remain.
        swipe.setRefreshing(true);
        page.onRefresh();
        waitUntil("page 1 again", () -> shown().size() == 20 && !swipe.isRefreshing());
    }

    @Test
    public void serverDownThenReload() throws Exception {
        serverDown();
        open(JumpUtil.INTENT_GATHER, "g_nine");
        // With the server down, the first load ends on the error layer instead of goods.
        assertEquals(View.VISIBLE, find(R.id.linear_error_reload).getVisibility());
        serverUp();
        find(R.id.btn_error_reload).performClick();
        waitUntil("the goods", () -> shown().equals(stub("goods", "title", "gathers", "\"g_nine\"")));
    }

    @Test
    public void keywordWithNoGoodsAndBack() {
        open(JumpUtil.INTENT_KEYWORD, "zzz");
        assertEquals(0, shown().size());
        // An empty result is not treated as an error, so the error layer stays hidden.
        assertEquals(View.GONE, find(R.id.linear_error_reload).getVisibility());
        find(R.id.linear_left_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** Index tab 3 with its navigation and first page loaded. */
    private IndexNineNewFragment openNineTab(IndexActivity activity) {
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(3).performClick();
        // The Nine fragment is at index 1 because only home was added before it.
        var nine = (IndexNineNewFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // Waits for both the navigation row and the first category page, since they can arrive
        // separately.
        waitUntil("the Nine tab", () -> nine.getNavigationRecycler().getChildCount() > 0 && firstPageLoaded(nine));
        return nine;
    }

    private static boolean firstPageLoaded(IndexNineNewFragment nine) {
        // Looks up the recycler of the page now inside the view pager; it may not exist or be
        // filled yet.
        RecyclerView list = nine.getViewPager().findViewById(R.id.swipe_target);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    /**
     * Clears the static push flag before each new index activity, as the other test classes do in
     * their setup.
     */
    private static IndexActivity index() {
        IndexActivity.isPushJump = false;
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @Test
    public void nineTabShowsNavigationAndOnePagePerCategory() {
        var activity = index();
        var nine = openNineTab(activity);
        var navigation = nine.getNavigationRecycler();
        // An empty text keeps every entry, so these lists hold all navigation titles and all
        // category names, in file order.
        assertEquals(stub("nine_navigation", "title", "title", ""),
                texts(navigation.getChildCount(), i -> ((TextView) navigation.getChildAt(i)).getText()));
        assertEquals(stub("nine_categories", "name", "name", ""),
                texts(nine.getViewPager().getAdapter().getCount(), i -> nine.getTabLayout().getTabAt(i).getText()));

        navigation.getChildAt(0).performClick();
        // The first navigation item should open the gather list with its jump_value as the gather
        // extra.
        var next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stub("nine_navigation", "jump_value", "title", "").get(0), next.getStringExtra(JumpUtil.INTENT_GATHER));
    }

    @Test
    public void nineRefreshOnlyWhileAppBarExpanded() {
        var nine = openNineTab(index());
        openNineTab(index()); // a second instance with its own layout
        SwipeToLoadLayout swipe = nine.getView().findViewById(R.id.swipeToLoadLayout);
        AppBarLayout bar = nine.getView().findViewById(R.id.app_bar_layout);
        var behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        CoordinatorLayout parent = nine.getView().findViewById(R.id.coordinatorLayout);
        // A pre-scroll with dy 20 collapses the app bar by up to 20 pixels, so it is no longer
        // fully expanded and pull-to-refresh should turn off.
        behavior.onNestedPreScroll(parent, bar, nine.getViewPager(), 0, 20, new int[2], ViewCompat.TYPE_TOUCH);
        assertFalse(swipe.isRefreshEnabled());
        // An unconsumed scroll with dy -20 brings the bar back to expanded, which turns refresh on
        // again.
        behavior.onNestedScroll(parent, bar, nine.getViewPager(), 0, 0, 0, -20, ViewCompat.TYPE_TOUCH);
        assertTrue(swipe.isRefreshEnabled());

        var pages = nine.getViewPager().getAdapter();
        swipe.setRefreshing(true);
        nine.onRefresh();
        // A refresh should install a new pager adapter, checked by identity against the old one,
        // and load its first page.
        waitUntil("new pages", () -> !swipe.isRefreshing() && nine.getViewPager().getAdapter() != pages && firstPageLoaded(nine));
    }

    @Test
    public void jumpSendsEachTypeToItsScreen() {
        var activity = index();
        String[] extras = {JumpUtil.INTENT_CID, JumpUtil.INTENT_GATHER, JumpUtil.INTENT_KEYWORD, "intent_title"};
        String v = "http://127.0.0.1/p";
        // Types 1 to 4 pass the value in extras[type - 1]: 1 cid, 2 gather and 3 keyword go to the
        // gather list, and 4 title goes to HalfFareNewActivity. Type 5 opens the value as a URL.
        for (int type = 1; type <= 5; type++) {
            JumpUtil.jump(activity, type, v, v);
            var next = shadowOf(activity).getNextStartedActivity();
            if (type == 5) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(v, next.getDataString());
            } else {
                assertEquals((type == 4 ? HalfFareNewActivity.class : NineGatherGoodsListActivity.class).getName(), next.getComponent().getClassName());
                assertEquals(v, next.getStringExtra(extras[type - 1]));
            }
        }
    }
}
