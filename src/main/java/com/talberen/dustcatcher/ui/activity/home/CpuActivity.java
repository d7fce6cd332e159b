/*
 * Cpu variant of CleanActivity: supplies the cpu title string and a CpuInterstitialAdListener
 * bound to this screen for the shared cleaning flow.
 */
package com.talberen.dustcatcher.ui.activity.home;

import com.talberen.dustcatcher.R;
import com.yd.base.interfaces.AdViewInterstitialListener;

/**
 * The cpu cleaning screen.
 */
public class CpuActivity extends CleanActivity {

    @Override
    int nameRes() {
        return R.string.jobs_cpu;
    }

    @Override
    AdViewInterstitialListener interstitialListener() {
        return new CpuInterstitialAdListener(this);
    }
}
