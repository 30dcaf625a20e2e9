/*
 * Full-screen web page screen built on the BaseActivity hooks; initData depends on the webView
 * field that initView assigns, so initView must run first.
 */
package com.braratra.Unity.model.net;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braratra.Unity.R;
import com.braratra.Unity.view.activity.BaseActivity;

/**
 * Shows the "url" extra full screen in a WebView; links open inside it.
 */
public class MyWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        hideNaviView();
        webView = findViewById(R.id.web_view);
        // JavaScript is turned on so that script-driven pages work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {

    }
}
