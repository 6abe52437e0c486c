/*
 * Connects the view fields of IndexTodayCategoryFragment to the views in its inflated layout. bind
 * finds each id under the source view with ButterKnife's Finder, casts it to the field's type and
 * assigns it. unbind clears the same eight fields. The fragment calls bind in onCreateView once
 * the root view exists, and calls unbind in onDestroyView so it keeps no views after they are
 * gone.
 */
package com.lantalio.shoppingguide.ui.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lantalio.shoppingguide.ui.widget.recycler.BetterRecyclerView;


public class IndexTodayCategoryFragment$$ViewBinder<T extends IndexTodayCategoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // findRequiredView fails with an error when the id is absent from the layout; the quoted
        // field name is there only to make that error readable.
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        // castView converts the found view to the declared field type (here BetterRecyclerView),
        // so a layout view of another class fails at bind time, not later.
        target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");

        view = (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");

        view = (View) finder.findRequiredView(source, R.id.order_view_today_category, "field 'orderView'");
        target.orderView = finder.castView(view, R.id.order_view_today_category, "field 'orderView'");

        view = (View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.imageErrorReminder = finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");

        view = (View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.tvErrorReminder = finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");

        view = (View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");

        view = (View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");

        view = (View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");


    }

    @Override
    public void unbind(T target) {

        // Each of the eight fields assigned in bind is nulled here, so a view-less fragment holds
        // no references to destroyed views.
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.orderView = null;

        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.linearLoading = null;
    }
}
