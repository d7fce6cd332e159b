/*
 * Shows a URL in a full-screen WebView. launch puts the URL into the intent, and onCreate builds a
 * WebView with JavaScript enabled and loads that extra.
 */
package com.yd.common.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's web page screen: opens an ad's landing page in a WebView.
 */
public class YdH5Activity extends Activity {
    static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        // A null context or an empty URL starts nothing.
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, YdH5Activity.class);
        intent.putExtra(EXTRA_URL, url);
        // An activity started from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
