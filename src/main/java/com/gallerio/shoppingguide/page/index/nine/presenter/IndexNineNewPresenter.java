package com.gallerio.shoppingguide.page.index.nine.presenter;

/**
 * The 9.9 page's presenter: loads the 9.9 categories into the page's pager, tabs and navigation.
 */
public interface IndexNineNewPresenter {

    /** 70002: first load, with the loading layout. */
    void loadData(int type);

    /** Loads again after a pull-to-refresh. */
    void refresh();
}
