package com.gallerio.shoppingguide.page.search.presenter;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.search.AllSearchView;

/** The plain search page's presenter: its title bar searches with SearchKeywordPresenter. */
public class AllSearchPresenter extends SearchKeywordPresenter {

    public AllSearchPresenter(AllSearchView view) {
        super(view, R.id.include_search_result_all);
    }

    @Override
    public void loadData() {
        initKeywordListeners();
    }
}
