package com.lantalio.shoppingguide.ui.index.personal.presenter;

/**
 * Drives the personal tab: version, cache, share, update and the entry rows.
 */
public interface IndexPersonalPresenter {

    void loadData();

    void initData();

    void recordJump(int code);

    void recordClick(int code);

    void clearCache();

    void share();

    void updateOld();

    void updatePro();
}
