package com.gallerio.shoppingguide.page.search.presenter;

import com.gallerio.shoppingguide.model.db.Goods_Search_Hot_New;

/** Presenter of the search page with the hot, category and history words. */
public interface DtkSearchPresenter {

    void onResume();

    void loadData();

    void initListeners();

    void searchKeyword(Goods_Search_Hot_New searchWord);

    void startSearch(Goods_Search_Hot_New searchWord);
}
