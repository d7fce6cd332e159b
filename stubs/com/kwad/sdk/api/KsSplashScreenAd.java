package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Kuaishou ad SDK's splash ad: its fragment shows the ad (a click reports
 * onAdClicked, the skip text onSkippedAd) and ends the show after 3 s.
 */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    KsSplashScreenAd() {
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    public static class SplashFragment extends Fragment {
        SplashScreenAdInteractionListener listener;
        private boolean started;
        private final Runnable end = () -> {
            if (listener != null) listener.onAdShowEnd();
        };

        /**
         * This stub draws only a skip text, with no ad image or video as the real SDK shows.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            layout.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            TextView skip = new TextView(inflater.getContext());
            skip.setText("跳过");
            skip.setOnClickListener(v -> {
                KsLoadManager.MAIN.removeCallbacks(end);
                if (listener != null) listener.onSkippedAd();
            });
            layout.addView(skip);
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started || listener == null) return;
            started = true;
            listener.onAdShowStart();
            KsLoadManager.MAIN.postDelayed(end, 3000);
        }

        @Override
        public void onDestroy() {
            KsLoadManager.MAIN.removeCallbacks(end);
            super.onDestroy();
        }
    }
}
