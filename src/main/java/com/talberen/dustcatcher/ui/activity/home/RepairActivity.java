/*
 * Repair variant of CleanActivity: supplies the repair title string and a
 * RepairInterstitialAdListener bound to this screen for the shared cleaning flow.
 */
package com.talberen.dustcatcher.ui.activity.home;

import com.talberen.dustcatcher.R;
import com.yd.base.interfaces.AdViewInterstitialListener;

/**
 * The repair cleaning screen.
 */
public class RepairActivity extends CleanActivity {

    @Override
    int nameRes() {
        return R.string.jobs_repair;
    }

    @Override
    AdViewInterstitialListener interstitialListener() {
        return new RepairInterstitialAdListener(this);
    }
}
