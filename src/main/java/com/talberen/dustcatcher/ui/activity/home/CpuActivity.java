package com.talberen.dustcatcher.ui.activity.home;

import android.view.LayoutInflater;

import com.library.base.activity.BaseActivity;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.Const;
import com.talberen.dustcatcher.databinding.ActivityCpuBinding;
import com.talberen.dustcatcher.widget.YdUtils;
import com.yd.base.manager.AdViewInterstitialManager;

/**
 * The cpu cleaning screen: requests an interstitial on opening and shows it on a tap once ready.
 */
public class CpuActivity extends BaseActivity<ActivityCpuBinding> {
    AdViewInterstitialManager interstitial;

    @Override
    public ActivityCpuBinding setContentLayout(LayoutInflater inflater) {
        return ActivityCpuBinding.inflate(inflater);
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_cpu);
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
        viewBinding.content.setOnClickListener(v -> interstitial.show());
    }

    @Override
    public void obtainData() {
        interstitial = new AdViewInterstitialManager(this, Const.interstitialKey, new CpuInterstitialAdListener(this));
        interstitial.loadAd(YdUtils.getvuid(this), com.library.common.Const.yd_Channel);
    }

    @Override
    protected void onDestroy() {
        interstitial.destroy();
        super.onDestroy();
    }
}
