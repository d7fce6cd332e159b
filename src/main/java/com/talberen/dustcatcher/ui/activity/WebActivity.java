/*
 * Opens a titled page in an embedded WebView: startThis packs the title and url into the intent,
 * initView shows the title, and obtainData loads the url.
 */
package com.talberen.dustcatcher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.webkit.WebViewClient;

import com.library.base.activity.BaseActivity;
import com.talberen.dustcatcher.databinding.ActivityWebBinding;

/**
 * Shows one web page under a title bar.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding> {

    public static void startThis(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public ActivityWebBinding setContentLayout(LayoutInflater inflater) {
        return ActivityWebBinding.inflate(inflater);
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        viewBinding.title.setText(getIntent().getStringExtra("title"));
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // being handed to another app.
        viewBinding.web.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
    }

    @Override
    public void obtainData() {
        viewBinding.web.loadUrl(getIntent().getStringExtra("url"));
    }
}
