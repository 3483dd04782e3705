package com.gallerio.shoppingguide.page.index.nine.presenter;

/**
 * The 9.9 page's presenter: loads the 9.9 categories into the page's pager, tabs and navigation.
 */
public interface IndexNineNewPresenter {

    /** Loads the categories; 70002 is the first load, shown with the loading layout. */
    void loadData(int type);

    /** Loads the categories again after a pull-to-refresh and ends the refresh indicator. */
    void refresh();
}
