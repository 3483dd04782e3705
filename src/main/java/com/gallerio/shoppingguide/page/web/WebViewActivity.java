/*
 * Shows one web page. initViews sets the title from EXTRA_TITLE and prepares the WebView, and
 * initData, which BaseActivity calls after it, loads EXTRA_URL. The back layout closes the screen.
 */
package com.gallerio.shoppingguide.page.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dataoke.shoppingguide.app48288.R;
import com.gallerio.shoppingguide.ui.activity.base.BaseActivity;

/** One plain web screen: the page at EXTRA_URL under the title EXTRA_TITLE. */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "intent_url";
    public static final String EXTRA_TITLE = "intent_title";

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps links the page opens inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The id check limits finishing to the back layout, even if other views are given this
        // listener.
        if (view.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
