/*
 * start packs a url and a title into the Intent. initData reads both back, puts the title in the
 * bar and loads the url in the WebView.
 */
package com.zensavan.liaohei.ui.entrance;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zensavan.liaohei.R;
import com.zensavan.liaohei.common.base.BaseActivity;

/**
 * A web page under a title bar.
 */
public class WebActivity extends BaseActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        // These keys must match the getStringExtra calls in initData; a missing extra reads back
        // as null.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // links open in this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
        // Runs after setWebViewClient, so redirects of the first load also stay inside.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
