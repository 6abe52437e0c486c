/*
 * Fills the fifteen view fields of NineGatherGoodsListActivity from its content and clears them
 * again. bind looks up each id with findRequiredView and casts the view to the field's declared
 * type. unbind nulls the same fields, so any field added to one method needs a matching line in
 * the other.
 */
package com.lantalio.shoppingguide.ui.index.nine;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1140234.R;

public class NineGatherGoodsListActivity$$ViewBinder<T extends NineGatherGoodsListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: an id missing from source makes ButterKnife fail with an error
     * naming the quoted field. The activity layout must therefore contain all fifteen ids.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvGoodsListTitle = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_goods_list_title, "field 'tvGoodsListTitle'"), R.id
                        .tv_goods_list_title, "field 'tvGoodsListTitle'");
        target.linearLeftBack = finder
                .castView((View) finder.findRequiredView(source, R.id.linear_left_back, "field 'linearLeftBack'"), R.id
                        .linear_left_back, "field 'linearLeftBack'");
        // The goods list is bound from swipe_target, the id SwipeToLoadLayout uses to find the
        // content view it scrolls. The RecyclerView must keep that id inside the swipe layout.
        target.recyclerGoodsList = finder
                .castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id
                        .swipe_target, "field 'recyclerGoodsList'");
        target.mSwipeToLoadLayout = finder
                .castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field " +
                        "'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        // The four float button views are plain instance fields here, unlike the static float
        // views of IndexNineNewFragment, so each activity keeps its own.
        target.relativeFloatBtn = finder
                .castView((View) finder.findRequiredView(source, R.id.relative_float_btn, "field 'relativeFloatBtn'"), R.id
                        .relative_float_btn, "field 'relativeFloatBtn'");
        target.linearFloatBtnNum = finder
                .castView((View) finder.findRequiredView(source, R.id.linear_float_btn_num, "field 'linearFloatBtnNum'"), R
                        .id.linear_float_btn_num, "field 'linearFloatBtnNum'");
        target.tvFloatBtnNumCurrent = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_float_btn_num_current, "field " +
                        "'tvFloatBtnNumCurrent'"), R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'");
        target.tvFloatBtnNumTotal = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_float_btn_num_total, "field " +
                        "'tvFloatBtnNumTotal'"), R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'");
        target.linearFloatBtnToTop = finder
                .castView((View) finder.findRequiredView(source, R.id.linear_float_btn_to_top, "field " +
                        "'linearFloatBtnToTop'"), R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'");
        // The error image, error text, reload button and error container use the same ids as the
        // fragment's binder, so both layouts must define these names.
        target.imageErrorReminder = finder
                .castView((View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R
                        .id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = finder
                .castView((View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id
                        .tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = finder
                .castView((View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id
                        .btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder
                .castView((View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id
                        .linear_error_reload, "field 'linearErrorReload'");
        target.linearLoading = finder
                .castView((View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id
                        .linear_loading, "field 'linearLoading'");
        // The loading message text is found by custom_dialog_progress_message rather than an id
        // matching the field name, so renaming that id in the layout breaks this lookup.
        target.tvLoadingMessage = finder
                .castView((View) finder.findRequiredView(source, R.id.custom_dialog_progress_message, "field " +
                        "'tvLoadingMessage'"), R.id.custom_dialog_progress_message, "field 'tvLoadingMessage'");

    }

    /**
     * Drops only the references set by bind; listeners attached to these views are left as they
     * are.
     */
    @Override
    public void unbind(T target) {
        target.tvGoodsListTitle = null;
        target.linearLeftBack = null;
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.relativeFloatBtn = null;
        target.linearFloatBtnNum = null;
        target.tvFloatBtnNumCurrent = null;
        target.tvFloatBtnNumTotal = null;
        target.linearFloatBtnToTop = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.linearLoading = null;
        target.tvLoadingMessage = null;
    }
}
