package com.lantalio.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Holds a reference to the fragment. It ignores progress and leaves title handling to the default
 * behavior.
 */
class IndexTodayNewsFragment$6 extends WebChromeClient {
  final IndexTodayNewsFragment fragment;

  IndexTodayNewsFragment$6(final IndexTodayNewsFragment fragment) {
    super();
    this.fragment = fragment;
  }


  @Override
  public void onProgressChanged(WebView view, int newProgress) {
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
  }

}
