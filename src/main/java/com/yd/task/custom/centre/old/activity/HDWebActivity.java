/*
 * Opens a url in a WebView under a title bar coloured from a WebBarStylePoJo. launch puts the url
 * and style into the intent, and onCreate reads them back. The bar's text then follows the title
 * of each page that finishes loading.
 */
package com.yd.task.custom.centre.old.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.base.pojo.other.WebBarStylePoJo;

/**
 * The web task screen: the task's url in a WebView under a bar in the task's colours.
 */
public class HDWebActivity extends FragmentActivity {

    /**
     * launch and onCreate both use these keys; renaming one side only leaves the other reading
     * null.
     */
    static final String EXTRA_URL = "url";
    static final String EXTRA_STYLE = "style";

    public static void launch(Context context, String url, WebBarStylePoJo poJo) {
        Intent intent = new Intent(context, HDWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_STYLE, poJo);
        // A context that is not an Activity has no task of its own to start into, so
        // FLAG_ACTIVITY_NEW_TASK is required there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.centre_custom_activity_web);
        TextView titleTextView = findViewById(R.id.title_tv);
        // Null when launch was given a null style; the bar then keeps the colours from its layout.
        WebBarStylePoJo style = (WebBarStylePoJo) getIntent().getSerializableExtra(EXTRA_STYLE);
        if (style != null) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, and this
            // catch swallows it so the screen still opens. A bad background colour also skips the
            // icon colour, because both sit in the same try.
            try {
                if (!TextUtils.isEmpty(style.backgroundColor)) {
                    titleTextView.setBackgroundColor(Color.parseColor(style.backgroundColor));
                }
                if (!TextUtils.isEmpty(style.iconColor)) {
                    titleTextView.setTextColor(Color.parseColor(style.iconColor));
                }
            } catch (IllegalArgumentException ignore) {
            }
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, including later links inside the page, so the
                // bar always names the current page.
                titleTextView.setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An empty or missing url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
