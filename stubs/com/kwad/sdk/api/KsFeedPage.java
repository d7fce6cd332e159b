package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Stand-in for the Kuaishou ad SDK's feed page: a fragment showing the feed of the position. */
public class KsFeedPage {
    final long posId;

    KsFeedPage(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment() {
        FeedFragment fragment = new FeedFragment();
        fragment.posId = posId;
        return fragment;
    }

    public static class FeedFragment extends Fragment {
        long posId;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("Kuaishou feed " + posId);
            return view;
        }
    }
}
