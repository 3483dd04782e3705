/*
 * Robolectric tests of the editor-say page, reached by selecting it in the index activity. Its web
 * view must load the server's editor-say URL, follow progress, reload on pull-to-refresh and be
 * destroyed with the activity; after a load error it must show a reload layout whose button loads
 * the URL again. The web view's callbacks are driven by hand through its shadow, since no real
 * page loads.
 */
package com.gallerio.shoppingguide.page.index.editor;

import android.support.v4.app.Fragment;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ApiStub;
import com.gallerio.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import im.delight.android.webview.AdvancedWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor-say page: load, progress, refresh, reload after a load error, its end. */
@RunWith(RobolectricTestRunner.class)
public class EditorSayTest extends ApiStub {

    private ActivityController<IndexActivity> controller;
    private View page;
    private AdvancedWebView webView;

    /**
     * Selects the page, finds its fragment among all fragments by class, and returns the shadow of
     * its web view, found by the swipe_target id inside the refresh layout.
     */
    private ShadowWebView openEditorPage() throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        activity.selectPage(IndexActivity.PAGE_EDITOR);
        // Idling gives the pager time to create the fragment and its view.
        ApiStub.idleFor(100);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexEditorSayFragment) {
                page = fragment.getView();
            }
        }
        webView = (AdvancedWebView) page.findViewById(R.id.swipe_target);
        return shadowOf(webView);
    }

    @Test
    public void loadsEditorSayPageFollowsProgressAndRefreshReloads() throws Exception {
        ShadowWebView shadow = openEditorPage();
        // The URL is the base URL the server reported plus the page route.
        assertEquals(server.baseUrl() + "?r=page/editor-say", shadow.getLastLoadedUrl());

        View progress = page.findViewById(R.id.progress_webview_editor_say);
        // Progress below 100 keeps the bar shown; 100 hides it.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        SwipeToLoadLayout refresh = (SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        // Starting a refresh must call reload exactly once and end the refreshing state at once.
        refresh.setRefreshing(true);
        assertEquals(1, shadow.getReloadInvocations());
        assertFalse(refresh.isRefreshing());

        // leaving the app destroys the page's web view with the page's view
        controller.pause().stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
    }

    @Test
    public void loadErrorShowsReloadLayoutWhoseButtonLoadsAgain() throws Exception {
        // ApiStub.fail only changes the server property; the web view's error is reported by hand
        // below.
        ApiStub.fail();
        ShadowWebView shadow = openEditorPage();
        // Reports a load error for the URL the page last loaded, as the web view client would
        // receive it.
        shadow.getWebViewClient().onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", shadow.getLastLoadedUrl());
        View errorLayout = page.findViewById(R.id.linear_error_reload);
        assertEquals(View.VISIBLE, errorLayout.getVisibility());

        ApiStub.restore(server);
        // The button hides the error layout and loads the editor-say URL again, now on the
        // restored server.
        page.findViewById(R.id.btn_error_reload).performClick();
        assertEquals(View.GONE, errorLayout.getVisibility());
        assertEquals(server.baseUrl() + "?r=page/editor-say", shadow.getLastLoadedUrl());
    }
}
