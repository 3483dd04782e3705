package com.gallerio.shoppingguide.page.search.presenter;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.page.search.AllSearchView;

/**
 * The plain search page's presenter: its title bar searches the box with the keyword search of
 * SearchKeywordPresenter, listing the goods in the page's result block.
 */
public class AllSearchPresenter extends SearchKeywordPresenter {

    private boolean listenersSet;

    public AllSearchPresenter(AllSearchView view) {
        super(view, R.id.include_search_result_all);
    }

    /** Sets up the title bar the first time the page shows. */
    @Override
    public void loadData() {
        if (!listenersSet) {
            initKeywordListeners();
            listenersSet = true;
        }
    }
}
