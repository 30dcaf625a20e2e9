/*
 * Shows the user agreement by loading agreement.html from the app's assets into a WebView once the
 * view is bound.
 */
package com.braratra.Unity.view.activity;

import android.webkit.WebView;

import com.braratra.Unity.R;

/**
 * 用户协议: the agreement page shipped in assets.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        setTitle("用户协议");
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        webView.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    protected void initListener() {

    }
}
