package com.yilan.sdk.ui.littlevideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** Stand-in for the Yilan SDK's little-video page: an empty page in the feed's pager. */
public class KSLittleVideoFragment extends Fragment {

    public static KSLittleVideoFragment newInstance() {
        return new KSLittleVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
