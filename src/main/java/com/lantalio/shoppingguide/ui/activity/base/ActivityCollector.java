/*
 * A static registry of live activities. BaseActivity and BaseIndexActivity add themselves in
 * onCreate and remove themselves in onDestroy, and the two finish methods walk this shared list to
 * close groups of screens. finishAllExceptIndex keeps IndexActivity open. finishDetailActivities
 * clears the cache and closes only the goods detail screens.
 */
package com.lantalio.shoppingguide.ui.activity.base;

import android.app.Activity;

import com.lantalio.shoppingguide.data.cache.CacheCleaner;
import com.lantalio.shoppingguide.ui.activity.GoodsDetailActivity;
import com.lantalio.shoppingguide.ui.detail.GoodsDetailNewActivity;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the live activities so groups of them can be finished together.
 */
public class ActivityCollector {
    /**
     * Entries stay in the order they were added. Calling finish inside the loops does not change
     * the list at once, because removal waits for onDestroy, which the framework runs later.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void finishAllExceptIndex() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                LogUtil.log("ActivityCollector_finishAll---->" + activity);
                if (!(activity instanceof IndexActivity))
                    activity.finish();
            }
        }
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
        LogUtil.log("ActivityCollector_addActivity---->" + activity);
    }

    public static void finishDetailActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                LogUtil.log("ActivityCollector_finishAll---->" + activity);
                // The cache is cleared once for every live entry, not only for detail screens, so
                // three live activities mean three clears.
                CacheCleaner.clear(activity.getApplicationContext());
                if (activity instanceof GoodsDetailActivity
                        || activity instanceof GoodsDetailNewActivity)
                    activity.finish();
            }
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        LogUtil.log("ActivityCollector_removeActivity---->" + activity);
    }


}
