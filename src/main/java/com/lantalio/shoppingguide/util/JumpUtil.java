/*
 * Turns a jump type and value into an Intent and starts it from the given activity. Types 1 to 3
 * all open NineGatherGoodsListActivity through goodsListIntent and differ only in which extra
 * carries the value. Type 4 opens HalfFareNewActivity with the title alone, and type 5 asks the
 * system to view the value as a URI.
 */
package com.lantalio.shoppingguide.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lantalio.shoppingguide.ui.activity.mrbj.HalfFareNewActivity;
import com.lantalio.shoppingguide.ui.index.nine.NineGatherGoodsListActivity;
import com.lantalio.shoppingguide.util.log.LogUtil;

/**
 * Opens the screen that a jump_type/jump_value pair names (category cells, the float ad,
 * navigation items).
 */
public class JumpUtil {
    public static final int JUMP_CATEGORY = 1;
    public static final int JUMP_GATHER = 2;
    public static final int JUMP_KEYWORD = 3;
    public static final int JUMP_HALF_FARE = 4;
    public static final int JUMP_WEB = 5;

    /**
     * Extras of NineGatherGoodsListActivity: what its goods list shows.
     */
    public static final String INTENT_CID = "intent_cid";
    public static final String INTENT_GATHER = "intent_gather";
    public static final String INTENT_KEYWORD = "intent_keyword";

    /**
     * Example: jump(a, JUMP_KEYWORD, "T恤", t) starts the goods list with "T恤" under
     * INTENT_KEYWORD; a type such as 0 or 6 is logged and returns before startActivity, so nothing
     * opens.
     */
    public static void jump(Activity activity, int jumpType, String jumpValue, String title) {
        Intent intent;
        switch (jumpType) {
            case JUMP_CATEGORY:
                intent = goodsListIntent(activity, title).putExtra(INTENT_CID, jumpValue);
                break;
            case JUMP_GATHER:
                intent = goodsListIntent(activity, title).putExtra(INTENT_GATHER, jumpValue);
                break;
            case JUMP_KEYWORD:
                intent = goodsListIntent(activity, title).putExtra(INTENT_KEYWORD, jumpValue);
                break;
            case JUMP_HALF_FARE:
                // The jump value is not used for this type; only the title reaches the screen.
                intent = new Intent(activity, HalfFareNewActivity.class).putExtra("intent_title", title);
                break;
            case JUMP_WEB:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpValue));
                break;
            default:
                LogUtil.log("JumpUtil_jump--unknown jump_type-->" + jumpType);
                return;
        }
        activity.startActivity(intent);
    }

    /**
     * The same title is put under both intent_title and intent_tag.
     */
    public static Intent goodsListIntent(Activity activity, String title) {
        return new Intent(activity, NineGatherGoodsListActivity.class)
                .putExtra("intent_title", title)
                .putExtra("intent_tag", title);
    }
}
