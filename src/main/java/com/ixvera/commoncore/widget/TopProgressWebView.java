/*
 * A WebView with a thin horizontal ProgressBar added as a child at its top-left corner, driven by
 * WebChromeClient progress. Pages open inside this view because a plain WebViewClient is set.
 * loadTextContent wraps an HTML fragment in a full page with a viewport meta tag and an image
 * width rule before loading it.
 */
package com.ixvera.commoncore.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.setchat.R;

/**
 * 顶部带加载进度条的WebView
 */
public class TopProgressWebView extends WebView {

    private final ProgressBar mProgressBar;

    public TopProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color)));
        // WebView's LayoutParams take width, height, x and y, so the bar spans the full width, is
        // 2 dp tall and sits at the content origin.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 2), 0, 0));
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value once the next page
                // starts loading.
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }

    /**
     * 加载富文本（html片段），图片按屏幕宽度缩放
     */
    public void loadTextContent(String html) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
