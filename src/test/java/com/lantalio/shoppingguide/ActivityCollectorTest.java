/*
 * Checks ActivityCollector's two ways of closing screens: finishing every screen but the home
 * screen, and finishing only the goods detail screens while emptying the cache directory.
 */
package com.lantalio.shoppingguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantalio.shoppingguide.ui.activity.GoodsDetailActivity;
import com.lantalio.shoppingguide.ui.activity.base.ActivityCollector;
import com.lantalio.shoppingguide.ui.detail.GoodsDetailNewActivity;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.nine.NineGatherGoodsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityCollectorTest extends AppTestBase {
    private Activity index;
    private Activity goodsList;

    @Before
    public void openActivities() {
        // The list is static, so it is emptied first; otherwise activities built by earlier tests
        // would still be in it when the collector finishes screens.
        ActivityCollector.activities.clear();
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        goodsList = Robolectric.buildActivity(NineGatherGoodsListActivity.class).setup().get();
    }

    @Test
    public void finishAllExceptIndex() {
        ActivityCollector.finishAllExceptIndex();
        assertFalse(index.isFinishing());
        assertTrue(goodsList.isFinishing());
    }

    @Test
    public void finishDetailActivitiesClearsCacheAndFinishesDetails() throws IOException {
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class).setup().get();
        Activity detailNew = Robolectric.buildActivity(GoodsDetailNewActivity.class).setup().get();
        // A 128-byte file in the cache directory lets the test see that finishDetailActivities
        // deletes cached files as well as closing screens.
        File cached = new File(index.getCacheDir(), "image.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[128]);
        }

        ActivityCollector.finishDetailActivities();

        assertTrue(detail.isFinishing());
        assertTrue(detailNew.isFinishing());
        // Only the two detail screens may finish; the index and goods list screens opened in setup
        // stay open.
        assertFalse(index.isFinishing());
        assertFalse(goodsList.isFinishing());
        assertFalse(cached.exists());
    }
}
