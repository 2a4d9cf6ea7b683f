/*
 * Shows a title plus either a web page or an HTML string taken from the intent extras, loaded into
 * a TopProgressWebView.
 */
package com.ixvera.setchat;

import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.setchat.base.BaseActivity;

/**
 * 通用网页：extras "url"（网址，isHtmlText 为 true 时为 html 文本）、"title"
 */
public class NormalWebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_web_view;
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        initTitle(title == null ? "" : title);
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the title is still set but the web view stays empty.
        if (url == null) {
            return;
        }
        TopProgressWebView webView = findViewById(R.id.web_view);
        // When isHtmlText is true the url extra holds markup, so loadTextContent wraps it instead
        // of fetching it as an address.
        if (getIntent().getBooleanExtra("isHtmlText", false)) {
            webView.loadTextContent(url);
        } else {
            webView.loadUrl(url);
        }
    }
}
