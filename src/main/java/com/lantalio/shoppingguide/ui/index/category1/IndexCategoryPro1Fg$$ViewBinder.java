/*
 * Fills the eight view fields of an IndexCategoryPro1Fg from its layout and clears them again.
 * bind looks up each id in source through the Finder and casts the view to the field's widget
 * type. The quoted field name is only used to describe the field if the lookup fails. unbind sets
 * the same fields to null, so code that runs after it must check them.
 */
package com.lantalio.shoppingguide.ui.index.category1;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1140234.R;

/**
 * T may be IndexCategoryPro1Fg or any subclass of it, so this one binder serves them all.
 */
public class IndexCategoryPro1Fg$$ViewBinder<T extends com.lantalio.shoppingguide.ui.index.category1.IndexCategoryPro1Fg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line follows one pattern: findRequiredView fails when the id is missing from source,
    // castView converts the view to the declared type, and the result is written straight to a
    // field of the fragment, so those fields must stay visible within the package.
    target.relativeSearchKeywordBac = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_search_keyword_bac, "field 'relativeSearchKeywordBac'"), R.id.relative_search_keyword_bac, "field 'relativeSearchKeywordBac'");
    target.tvSearch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearch'"), R.id.tv_search_keyword, "field 'tvSearch'");
    target.linearLoading = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
    target.linearCategoryBase = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_category_base, "field 'linearCategoryBase'"), R.id.linear_category_base, "field 'linearCategoryBase'");
    target.imageErrorReminder = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.tvErrorReminder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.btnErrorReload = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
    target.linearErrorReload = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigns, so the two lists must be changed together when
    // a binding is added or removed.
    target.relativeSearchKeywordBac = null;
    target.tvSearch = null;
    target.linearLoading = null;
    target.linearCategoryBase = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
  }
}
