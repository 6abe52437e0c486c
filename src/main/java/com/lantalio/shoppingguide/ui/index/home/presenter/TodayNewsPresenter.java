package com.lantalio.shoppingguide.ui.index.home.presenter;

import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.model.db.Today_Classify;
import com.lantalio.shoppingguide.ui.index.home.TodayNewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives home: its category tabs and pager, title, float ad, pop grid and effects page.
 */
public class TodayNewsPresenter {
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final TodayNewsView view;

    public TodayNewsPresenter(TodayNewsView view) {
        this.view = view;
    }

    public void loadCategoryTabs() {
    }

    public void loadFloatAd() {
    }

    public void loadTitleInfo() {
    }

    public void loadPopGridData() {
    }

    public void toSearchPage() {
    }

    public void loadIndexEffects() {
    }
}
