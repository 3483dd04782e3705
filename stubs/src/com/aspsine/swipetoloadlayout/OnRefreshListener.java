package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh library's listener (not served by any registry): called when
 * the user pulls the list down far enough, or when refreshing is started in code.
 */
public interface OnRefreshListener {
    void onRefresh();
}
