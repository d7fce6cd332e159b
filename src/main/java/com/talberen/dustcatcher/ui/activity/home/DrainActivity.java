package com.talberen.dustcatcher.ui.activity.home;

import android.view.LayoutInflater;

import com.library.base.activity.BaseActivity;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.Const;
import com.talberen.dustcatcher.databinding.ActivityDrainBinding;
import com.talberen.dustcatcher.widget.YdUtils;
import com.yd.base.manager.AdViewInterstitialManager;

/**
 * The drain cleaning screen: requests an interstitial on opening and shows it on a tap once ready.
 */
public class DrainActivity extends BaseActivity<ActivityDrainBinding> {
    AdViewInterstitialManager interstitial;

    @Override
    public ActivityDrainBinding setContentLayout(LayoutInflater inflater) {
        return ActivityDrainBinding.inflate(inflater);
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_drain);
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
        viewBinding.content.setOnClickListener(v -> interstitial.show());
    }

    @Override
    public void obtainData() {
        interstitial = new AdViewInterstitialManager(this, Const.interstitialKey, new DrainInterstitialAdListener(this));
        interstitial.loadAd(YdUtils.getvuid(this), com.library.common.Const.yd_Channel);
    }

    @Override
    protected void onDestroy() {
        interstitial.destroy();
        super.onDestroy();
    }
}
