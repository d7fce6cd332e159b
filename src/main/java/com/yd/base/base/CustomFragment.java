package com.yd.base.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Root of the SDK's fragments: checkoutView looks the created view over before init runs.
 */
public abstract class CustomFragment extends Fragment {

    /**
     * Called with the created view; nothing to check by default.
     */
    protected void checkoutView(View view) {
    }
}
