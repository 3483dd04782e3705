package com.gallerio.shoppingguide.page.index.personal.presenter;

/**
 * The personal page: account and savings, the entries, share and the update rows.
 */
public interface IndexPersonalPresenter {

    void init();

    void loadData();

    void onPageVisible();

    void onClickPersonalItem(int item);

    void onClickShoppingItem(int item);

    void onClickShare();

    void onClickUpdateOld();

    void onClickUpdatePro();
}
