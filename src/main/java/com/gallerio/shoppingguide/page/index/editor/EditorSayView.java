/*
 * Lets a presenter reach the host screen's web view, refresh layout, activity, progress bar and
 * error reload widgets without depending on the fragment class that implements it.
 */
package com.gallerio.shoppingguide.page.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface EditorSayView {

    AdvancedWebView getWebView();

    SwipeToLoadLayout getRefreshLayout();

    Activity getHostActivity();

    ProgressBar getProgressBar();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
