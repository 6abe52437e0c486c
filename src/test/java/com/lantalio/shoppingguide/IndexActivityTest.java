/*
 * Drives IndexActivity under Robolectric to check its bottom tab bar, its back-key handling and
 * push intents that carry a category id. Each test starts from a freshly set-up activity built in
 * launch. Before building it, launch clears the static IndexActivity.isPushJump flag, which would
 * otherwise keep its value from an earlier test in the same JVM. Tabs are clicked through the
 * children of the tab bar layout. Fragments are checked through the support fragment manager's
 * list, whose order follows the order in which tabs were first opened.
 */
package com.lantalio.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.cache.prefs.CidPreferences;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class IndexActivityTest extends AppTestBase {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void launch() {
        IndexActivity.isPushJump = false;
        // setup runs create, start, resume and visible, so the home fragment is already attached
        // when each test begins.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The index is the child position in the tab bar layout; these tests use 0 for home, and also
     * 1, 3 and 5.
     */
    private void clickTab(int index) {
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(index).performClick();
    }

    /**
     * Sends both halves of one key press, down then up.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsAreShownAndHidden() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Only the home fragment exists at start; the other tabs add theirs when first clicked.
        assertEquals(1, fragments.size());
        Fragment home = fragments.get(0);
        assertTrue(home instanceof IndexTodayNewsFragment);
        assertTrue(home.isVisible());

        clickTab(1);
        // Index 1 because the category fragment is the second one added.
        Fragment category = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(category instanceof IndexCategoryPro1Fg);
        assertTrue(category.isVisible());
        assertTrue(home.isHidden());
        assertEquals(1, activity.getCurrentTab());

        clickTab(0);
        assertTrue(home.isVisible());
        assertTrue(category.isHidden());
        // There are still two fragments after returning home, because switching tabs hides and
        // shows the existing fragments rather than adding new ones.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backKeyClosesHomePopLayerBeforeLeaving() {
        activity.findViewById(R.id.linear_today_deploy).performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        assertEquals(View.VISIBLE, pop.getVisibility());

        // The first back press only closes the pop layer, and it may close after a delay, so the
        // test waits for GONE.
        pressBack();
        assertFalse(activity.isFinishing());
        waitUntil("the pop layer to close", () -> pop.getVisibility() == View.GONE);

        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyOnAnotherTabLeaves() {
        // Tab 5 is not home, so back finishes at once with no layer to close first.
        clickTab(5);
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushIntentAsksHomeForTheCategory() {
        clickTab(3);
        // Delivers the push to the already running activity while tab 3 is showing; the expected
        // result is a switch back to tab 0 with the cid stored.
        controller.newIntent(new Intent(activity, IndexActivity.class).putExtra(IndexActivity.INTENT_PUSH_CID, "3"));
        assertEquals(0, activity.getCurrentTab());
        assertEquals("3", CidPreferences.getCid(activity));
        // home has shown the category (page 0 while it has no tabs) and the push is used up
        assertFalse(IndexActivity.isPushJump);
    }

    @Test
    public void pushLaunchWaitsForHomeTabs() {
        // IndexTodayNewsFragment.viewPager is static, so this waits for the home tabs of the
        // launch in launch before it starts a second activity with a push.
        waitUntil("the first launch's tabs", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null);
        Intent push = new Intent().putExtra(IndexActivity.INTENT_PUSH_CID, "2");
        IndexActivity launched = Robolectric.buildActivity(IndexActivity.class, push).setup().get();
        assertEquals(0, launched.getCurrentTab());
        assertEquals("2", CidPreferences.getCid(launched));
        // 男装 (cid 2) is the second category: page 2, after 精选
        waitUntil("the pushed category's page", () -> !IndexActivity.isPushJump);
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
    }
}
