/*
 * Lists what the search presenter needs from the search page: the search box, the hot, category
 * and history tag layouts with their containers, the related-word list and its layout, and the
 * keyword and icon views. It also gives the host activity and its intent, all through getters.
 */
package com.lantalio.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantalio.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The search page as SearchFragmentPresenter sees it.
 */
public interface SearchFragmentView {

    CleanableEditText getSearchEditText();

    LinearLayout getHistoryListView();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryView();

    RelativeLayout getRelativeWordLayout();

    LinearLayout getSearchTvBackView();

    ListView getRelativeWordListView();

    TextView getKeywordTextView();

    LinearLayout getRightIconSearchView();

    LinearLayout getHotListView();

    LinearLayout getCategoryListView();

    Activity getHostActivity();

    Intent getIntent();
}
