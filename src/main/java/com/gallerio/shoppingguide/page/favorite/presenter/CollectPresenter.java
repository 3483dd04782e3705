package com.gallerio.shoppingguide.page.favorite.presenter;

/**
 * The favourites page's logic: sets up the list and its controls, then loads the signed-in
 * user's favourites.
 */
public interface CollectPresenter {

    /** Sets up the list, the manage and select controls, the delete bar and the reload button. */
    void initData();

    /** Loads the favourites: 70002 the first load (loading layout shown), 70001 a show or refresh. */
    void loadData(int type);
}
