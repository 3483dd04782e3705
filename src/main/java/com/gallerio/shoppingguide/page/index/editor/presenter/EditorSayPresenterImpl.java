/*
 * Drives the editor-say web page through the EditorSayView it was given. initWebView wires the
 * progress bar, the page-finish and page-error callbacks and the reload button, so it must run
 * before the first loadWebPage. An error shows the reload layout, and each load or refresh hides
 * it again.
 */
package com.gallerio.shoppingguide.page.index.editor.presenter;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gallerio.shoppingguide.net.ApiClient;
import com.gallerio.shoppingguide.page.index.editor.EditorSayView;
import com.gallerio.shoppingguide.util.common.LogUtil;

import im.delight.android.webview.AdvancedWebView;

/** Loads the API host's "page/editor-say" into the page's web view, with progress and error-reload. */
public class EditorSayPresenterImpl implements EditorSayPresenter {

    private final EditorSayView view;

    public EditorSayPresenterImpl(EditorSayView view) {
        this.view = view;
    }

    @Override
    public void initWebView() {
        AdvancedWebView webView = view.getWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress runs from 0 to 100; the bar stays visible below 100 and hides at 100.
                view.getProgressBar().setProgress(newProgress);
                view.getProgressBar().setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.setListener(view.getHostActivity(), new AdvancedWebView.Listener() {
            @Override
            public void onPageFinished(String url) {
                // The bar is hidden when the page finishes as well as at progress 100.
                view.getProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
                LogUtil.error("EditorSayPresenter--page error->" + description);
                view.getProgressBar().setVisibility(View.GONE);
                // The error layout stays visible until loadWebPage or refreshWebPage hides it.
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the start URL again, whatever page the view was showing.
                loadWebPage();
            }
        });
    }

    @Override
    public void loadWebPage() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getWebView().loadUrl(ApiClient.baseUrl(ApiClient.BASE_URL) + "?r=page/editor-say");
    }

    @Override
    public void refreshWebPage() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getWebView().reload();
        // The refresh indicator stops straight after the reload is requested, not when the page
        // finishes.
        view.getRefreshLayout().setRefreshing(false);
    }
}
