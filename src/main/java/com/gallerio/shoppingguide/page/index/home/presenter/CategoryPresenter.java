package com.gallerio.shoppingguide.page.index.home.presenter;

/**
 * Drives one home category page (HomeCategoryFragment): its goods list, order-by bar and loads.
 */
public interface CategoryPresenter {

    /** Sets the page counter: the last page of goods the list holds. */
    void setCurrentPage(int page);

    /** Puts the goods adapter, the float button and load-more on the list. */
    void initList();

    /** Fills the order-by bar with the orders the API offers. */
    void initOrderBy();

    /** Loads page 1: 70002 the first load (loading panel), 70001 a pull-to-refresh. */
    void loadGoods(int type);
}
