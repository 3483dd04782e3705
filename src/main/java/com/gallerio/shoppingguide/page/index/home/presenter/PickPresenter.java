package com.gallerio.shoppingguide.page.index.home.presenter;

/**
 * Presenter of the home pick tab.
 */
public interface PickPresenter {

    /** Sets the page counter that loading more continues from. */
    void setCurrentPage(int page);

    /** Loads the modules, the savings total and the first goods page. */
    void loadGoods();
}
