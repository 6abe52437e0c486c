// Small stand-in for the outside library SwipeToLoadLayout (com.aspsine), which is not served
// by any registry here; written from the app's calls.
package com.aspsine.swipetoloadlayout;

/** Called when the user pulls the layout down far enough to refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
