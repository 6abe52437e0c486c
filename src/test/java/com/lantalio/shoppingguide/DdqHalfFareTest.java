/*
 * Tests the round-based screens: the ddq tab of IndexActivity (bottom-bar tab 2) and
 * HalfFareNewActivity. Both show a CustomTabLayout of four rounds over a ViewPager of
 * HalfFareNewGoodsListFragment pages. The tests check which round is selected first, that tabs and
 * pages follow each other, and that each page shows exactly the goods the stub data lists for its
 * round. Expected goods are read from the stub server's own api-data.json, so the assertions track
 * that file. Further tests cover pull to refresh, an empty round, error layers with reload, and
 * releasing static views when home is destroyed.
 */
package com.lantalio.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lantalio.shoppingguide.ui.activity.mrbj.HalfFareNewActivity;
import com.lantalio.shoppingguide.ui.activity.mrbj.HalfFareNewGoodsListFragment;
import com.lantalio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lantalio.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shopguide.stub.StubApiServer;

public class DdqHalfFareTest extends AppTestBase {

    @Before
    public void reset() {
        IndexActivity.isPushJump = false;
        serverUp();
    }

    private static IndexDdqNewFragment openDdq() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(2).performClick();
        // The home fragment is at index 0, so the ddq fragment shown by the tab click is read at
        // index 1.
        return (IndexDdqNewFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    private static HalfFareNewActivity openHalfFare() {
        // The screen shows this title extra in tv_title, which
        // halfFarePageShowsTitleRoundsGoodsAndCounter checks.
        Intent intent = new Intent().putExtra("intent_title", "每日半价");
        return Robolectric.buildActivity(HalfFareNewActivity.class, intent).setup().get();
    }

    private static HalfFareNewGoodsListFragment page(ViewPager pager, int index) {
        // The tests take getItem's fragment to be the same one the pager shows for that index.
        return (HalfFareNewGoodsListFragment) ((TitledPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Titles of the goods of the round in the stub data. */
    private static List<String> stubGoods(String round) {
        // A goods entry belongs to a round when its rounds array holds that round's name, and
        // entries without rounds belong to none. Example: rounds ["08:00","13:00"] puts the entry
        // in both of those lists, in file order.
        List<String> titles = new ArrayList<>();
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                StubApiServer.class.getResourceAsStream("api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.has("rounds") && goods.getAsJsonArray("rounds").contains(new JsonPrimitive(round))) {
                titles.add(goods.get("title").getAsString());
            }
        }
        return titles;
    }

    private static List<String> shownGoods(HalfFareNewGoodsListFragment page) {
        List<String> titles = new ArrayList<>();
        GoodsListAdapter adapter = (GoodsListAdapter) page.getRecyclerGoodsList().getAdapter();
        // A page whose adapter is not set yet counts as showing no goods, so waitUntil keeps
        // polling instead of failing on null.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    private static void waitForGoods(HalfFareNewGoodsListFragment page, String round) {
        List<String> expected = stubGoods(round);
        // Guards against a round with no stub goods, where an empty expected list would already
        // match a page that has not loaded.
        assertTrue(expected.size() > 0);
        waitUntil(round + " goods", () -> shownGoods(page).equals(expected));
    }

    @Test
    public void ddqTabShowsRoundsAndFollowsTheSelection() {
        IndexDdqNewFragment ddq = openDdq();
        CustomTabLayout rounds = ddq.getIndicatorView();
        ViewPager pager = ddq.getViewPager();
        // The pager opens on round 2, labelled 13:00 抢购中 in the stub data, with the loading layer
        // already gone and that round's goods shown.
        waitUntil("the rounds", () -> rounds.getTabCount() == 4);
        assertEquals("13:00 抢购中", rounds.getTabAt(2).getText().toString());
        assertEquals(2, rounds.getSelectedPosition());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
        waitForGoods(page(pager, 2), "13:00");

        // A tab click moves the pager to page 0, and moving the pager to 3 selects tab 3; each
        // page then loads its own round.
        rounds.getTabAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        waitForGoods(page(pager, 0), "08:00");
        pager.setCurrentItem(3);
        assertEquals(3, rounds.getSelectedPosition());
        waitForGoods(page(pager, 3), "20:00");
    }

    @Test
    public void closingIndexLetsGoOfTheDdqViews() {
        // The ddq fragment exposes its AppBarLayout through a static getter. It is set once the
        // tab is shown, and destroying the index screen must clear it so the view and its activity
        // are not kept alive.
        var controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ((LinearLayout) controller.get().findViewById(R.id.linear_index_tab_bar)).getChildAt(2).performClick();
        assertNotNull(IndexDdqNewFragment.getAppBarLayout());
        controller.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getAppBarLayout());
    }

    @Test
    public void halfFarePageShowsTitleRoundsGoodsAndCounter() {
        HalfFareNewActivity activity = openHalfFare();
        assertEquals("每日半价", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        CustomTabLayout rounds = activity.getTabLayout();
        waitUntil("the rounds", () -> rounds.getTabCount() == 4);
        // The half-fare screen opens on round 1, the one labelled 下午场 抢购中 in the stub data.
        assertEquals(1, rounds.getSelectedPosition());
        assertEquals("下午场 抢购中", rounds.getTabAt(1).getText().toString());
        HalfFareNewGoodsListFragment page = page(activity.getViewPager(), 1);
        waitForGoods(page, "下午场");

        // Scrolling down 300 px shows the float counter at once; the float button appears later,
        // hence the wait, and the counter total reads 5 for this round.
        page.getRecyclerGoodsList().smoothScrollBy(0, 300);
        assertEquals(View.VISIBLE, HalfFareNewActivity.getLinearFloatNum().getVisibility());
        waitUntil("the float button", () -> HalfFareNewActivity.getRelativeFloatBtn().getVisibility() == View.VISIBLE);
        assertEquals("5", HalfFareNewActivity.getTvFloatNumTotal().getText().toString());

        // The back link in the title bar finishes the screen.
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsTheRound() {
        HalfFareNewGoodsListFragment page = page(openHalfFare().getViewPager(), 1);
        waitForGoods(page, "下午场");
        View swipe = page.getSwipeLayout();
        // A synthetic drag at x 100, all at one timestamp: DOWN at y 10, MOVE to 100, then to 400,
        // and UP at 400. The 390 px pull makes the swipe layout refresh at once, which the next
        // assert checks.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 100, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        assertTrue(page.getSwipeLayout().isRefreshing());
        waitUntil("the refresh", () -> !page.getSwipeLayout().isRefreshing());
        // After the refresh the loading layer must stay hidden and the same round's goods must
        // show again.
        assertEquals(View.GONE, page.getLoadingLayout().getVisibility());
        waitForGoods(page, "下午场");
    }

    @Test
    public void emptyRoundShowsEmptyLayer() {
        HalfFareNewActivity activity = openHalfFare();
        waitUntil("the rounds", () -> activity.getTabLayout().getTabCount() == 4);
        // Round 3 has no goods in the stub data, so its page should show the empty layer and no
        // goods.
        activity.getTabLayout().getTabAt(3).performClick();
        HalfFareNewGoodsListFragment page = page(activity.getViewPager(), 3);
        waitUntil("the empty layer", () -> page.getEmptyBase().getVisibility() == View.VISIBLE);
        assertEquals(0, shownGoods(page).size());
    }

    @Test
    public void serverDownShowsErrorLayersAndReloadWorks() throws Exception {
        // First the whole ddq screen fails and recovers through its reload button. Then, with the
        // rounds loaded, only one page's request fails, and that page shows its own error layer
        // and reloads through its own button.
        serverDown();
        IndexDdqNewFragment ddq = openDdq();
        waitUntil("the error layer", () -> ddq.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        serverUp();
        ddq.getReloadButton().performClick();
        waitUntil("the rounds", () -> ddq.getIndicatorView().getTabCount() == 4);
        assertEquals(View.GONE, ddq.getErrorReloadLayout().getVisibility());
        waitForGoods(page(ddq.getViewPager(), 2), "13:00");

        serverDown();
        ddq.getIndicatorView().getTabAt(0).performClick();
        HalfFareNewGoodsListFragment page = page(ddq.getViewPager(), 0);
        waitUntil("the list's error layer", () -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        serverUp();
        page.getReloadButton().performClick();
        waitForGoods(page, "08:00");
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());
    }
}
