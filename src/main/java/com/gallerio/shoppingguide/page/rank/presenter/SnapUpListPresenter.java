package com.gallerio.shoppingguide.page.rank.presenter;

/**
 * The presenter of one ranking category's goods list.
 */
public interface SnapUpListPresenter {

    /** The page of goods last loaded. */
    void setPageIndex(int pageIndex);

    void clearData();

    /** Loads the first page: 70004 the first load (with the loading layout), 70001 a refresh. */
    void loadData(int type);
}
