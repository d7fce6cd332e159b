/*
 * Dust variant of CleanActivity: supplies the dust title string and a DustInterstitialAdListener
 * bound to this screen for the shared cleaning flow.
 */
package com.talberen.dustcatcher.ui.activity.home;

import com.talberen.dustcatcher.R;
import com.yd.base.interfaces.AdViewInterstitialListener;

/**
 * The dust cleaning screen.
 */
public class DustActivity extends CleanActivity {

    @Override
    int nameRes() {
        return R.string.jobs_dust;
    }

    @Override
    AdViewInterstitialListener interstitialListener() {
        return new DustInterstitialAdListener(this);
    }
}
