/*
 * Subclasses supply only a name resource and an interstitial listener. The base shows the name,
 * builds the ad manager in obtainData and releases it in onDestroy.
 */
package com.talberen.dustcatcher.ui.activity.home;

import android.view.LayoutInflater;

import com.library.base.activity.BaseActivity;
import com.talberen.dustcatcher.app.Const;
import com.talberen.dustcatcher.databinding.ActivityCleanBinding;
import com.talberen.dustcatcher.widget.YdUtils;
import com.yd.base.interfaces.AdViewInterstitialListener;
import com.yd.base.manager.AdViewInterstitialManager;

/**
 * A cleaning screen: requests an interstitial on opening, with the screen's own listener class, and
 * shows it on a tap once ready.
 */
public abstract class CleanActivity extends BaseActivity<ActivityCleanBinding> {
    /**
     * Created in obtainData. The tap handler from initEvent and onDestroy both call it, so they
     * assume obtainData has already run.
     */
    AdViewInterstitialManager interstitial;

    /** The screen's name, shown as its title and text. */
    abstract int nameRes();

    /** The screen's own interstitial listener. */
    abstract AdViewInterstitialListener interstitialListener();

    @Override
    public ActivityCleanBinding setContentLayout(LayoutInflater inflater) {
        return ActivityCleanBinding.inflate(inflater);
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        viewBinding.title.setText(nameRes());
        // The same string resource fills both the title bar and the content text.
        viewBinding.content.setText(nameRes());
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
        viewBinding.content.setOnClickListener(v -> interstitial.show());
    }

    @Override
    public void obtainData() {
        interstitial = new AdViewInterstitialManager(this, Const.interstitialKey, interstitialListener());
        // The load carries the id from YdUtils.getvuid and the channel from the library's Const,
        // which is a different class from the app's Const that supplies the key.
        interstitial.loadAd(YdUtils.getvuid(this), com.library.common.Const.yd_Channel);
    }

    @Override
    protected void onDestroy() {
        interstitial.destroy();
        super.onDestroy();
    }
}
