package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Stand-in for the Kuaishou ad SDK's video content page: a fragment that enters the page and plays on resume, pauses and leaves on pause. */
public class KsContentPage {
    final long posId;
    VideoListener videoListener;
    PageListener pageListener;

    public interface VideoListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);
    }

    public interface PageListener {
        void onPageEnter();

        void onPageLeave();
    }

    KsContentPage(long posId) {
        this.posId = posId;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public Fragment getFragment() {
        ContentFragment fragment = new ContentFragment();
        fragment.page = this;
        return fragment;
    }

    public static class ContentFragment extends Fragment {
        KsContentPage page;
        private boolean played;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("Kuaishou content " + (page == null ? "" : page.posId));
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) return;
            if (page.pageListener != null) page.pageListener.onPageEnter();
            if (page.videoListener != null) {
                if (played) page.videoListener.onVideoPlayResume();
                else page.videoListener.onVideoPlayStart();
            }
            played = true;
        }

        @Override
        public void onPause() {
            if (page != null) {
                if (page.videoListener != null) page.videoListener.onVideoPlayPause();
                if (page.pageListener != null) page.pageListener.onPageLeave();
            }
            super.onPause();
        }
    }
}
