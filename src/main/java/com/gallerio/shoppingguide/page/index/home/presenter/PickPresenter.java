package com.gallerio.shoppingguide.page.index.home.presenter;

/**
 * Presenter of the home pick tab: keeps the page counter of the pick goods and loads the tab.
 */
public interface PickPresenter {

    /** Sets the page counter; the next page loaded when the list reaches its end follows it. */
    void setCurrentPage(int page);

    /** Loads the modules, the savings total and the first page of pick goods into the list. */
    void loadGoods();
}
