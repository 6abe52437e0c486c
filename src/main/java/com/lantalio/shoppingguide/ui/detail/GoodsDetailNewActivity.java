package com.lantalio.shoppingguide.ui.detail;

import com.lantalio.shoppingguide.ui.activity.GoodsDetailActivity;

/**
 * The newer goods detail page.
 */
public class GoodsDetailNewActivity extends GoodsDetailActivity {
}
