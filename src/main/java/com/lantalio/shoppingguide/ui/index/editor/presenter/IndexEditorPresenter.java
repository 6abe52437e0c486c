package com.lantalio.shoppingguide.ui.index.editor.presenter;

/**
 * Steps the fragment calls: set up the web view, load content, refresh.
 */
public interface IndexEditorPresenter {
    public void initWebView();

    public void loadData();

    public void refresh();
}
