package com.gallerio.shoppingguide.page.index.editor.presenter;

/**
 * The editor-say page's web view: set-up, first load and pull-to-refresh.
 */
public interface EditorSayPresenter {

    void initWebView();

    void loadWebPage();

    void refreshWebPage();
}
