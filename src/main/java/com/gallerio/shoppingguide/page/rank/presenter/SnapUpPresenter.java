package com.gallerio.shoppingguide.page.rank.presenter;

/**
 * The snap-up ranking screen's presenter: shows the title and loads the rankings as pages and tabs.
 */
public interface SnapUpPresenter {

    void load();
}
