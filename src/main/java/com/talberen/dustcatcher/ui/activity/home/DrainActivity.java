/*
 * Drain variant of CleanActivity: supplies the drain title string and a
 * DrainInterstitialAdListener bound to this screen for the shared cleaning flow.
 */
package com.talberen.dustcatcher.ui.activity.home;

import com.talberen.dustcatcher.R;
import com.yd.base.interfaces.AdViewInterstitialListener;

/**
 * The drain cleaning screen.
 */
public class DrainActivity extends CleanActivity {

    @Override
    int nameRes() {
        return R.string.jobs_drain;
    }

    @Override
    AdViewInterstitialListener interstitialListener() {
        return new DrainInterstitialAdListener(this);
    }
}
