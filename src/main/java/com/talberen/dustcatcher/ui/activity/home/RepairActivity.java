package com.talberen.dustcatcher.ui.activity.home;

import android.view.LayoutInflater;

import com.library.base.activity.BaseActivity;
import com.talberen.dustcatcher.R;
import com.talberen.dustcatcher.app.Const;
import com.talberen.dustcatcher.databinding.ActivityRepairBinding;
import com.talberen.dustcatcher.widget.YdUtils;
import com.yd.base.manager.AdViewInterstitialManager;

/**
 * The repair cleaning screen: requests an interstitial on opening and shows it on a tap once ready.
 */
public class RepairActivity extends BaseActivity<ActivityRepairBinding> {
    AdViewInterstitialManager interstitial;

    @Override
    public ActivityRepairBinding setContentLayout(LayoutInflater inflater) {
        return ActivityRepairBinding.inflate(inflater);
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        viewBinding.title.setText(R.string.jobs_repair);
    }

    @Override
    public void initEvent() {
        viewBinding.back.setOnClickListener(v -> finish());
        viewBinding.content.setOnClickListener(v -> interstitial.show());
    }

    @Override
    public void obtainData() {
        interstitial = new AdViewInterstitialManager(this, Const.interstitialKey, new RepairInterstitialAdListener(this));
        interstitial.loadAd(YdUtils.getvuid(this), com.library.common.Const.yd_Channel);
    }

    @Override
    protected void onDestroy() {
        interstitial.destroy();
        super.onDestroy();
    }
}
