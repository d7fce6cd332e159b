package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Kuaishou ad SDK's video content page: a fragment that enters the page on resume
 * and plays its feed there, one video after another (start, then end after {@link #VIDEO_MS}); on
 * pause the playing video pauses and the page is left, and a later resume plays the rest of it.
 */
public class KsContentPage {
    /** How long each video of the feed plays. */
    public static final long VIDEO_MS = 3000;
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
        private int shown;
        private long left;
        private long startedAt;
        private TextView view;
        private final Runnable end = () -> {
            if (page.videoListener != null) page.videoListener.onVideoPlayEnd();
            playNext();
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // This stub shows only a text and times fake videos, where the real SDK's page plays
            // an actual video feed.
            view = new TextView(inflater.getContext());
            view.setText("Kuaishou content " + (page == null ? "" : page.posId));
            return view;
        }

        private void playNext() {
            shown++;
            view.setText("Kuaishou content " + page.posId + " video " + shown);
            left = VIDEO_MS;
            if (page.videoListener != null) page.videoListener.onVideoPlayStart();
            play();
        }

        private void play() {
            startedAt = SystemClock.uptimeMillis();
            KsLoadManager.MAIN.postDelayed(end, left);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) return;
            if (page.pageListener != null) page.pageListener.onPageEnter();
            if (!played) {
                played = true;
                playNext();
                return;
            }
            if (page.videoListener != null) page.videoListener.onVideoPlayResume();
            play();
        }

        @Override
        public void onPause() {
            if (page != null) {
                KsLoadManager.MAIN.removeCallbacks(end);
                left -= SystemClock.uptimeMillis() - startedAt;
                if (page.videoListener != null) page.videoListener.onVideoPlayPause();
                if (page.pageListener != null) page.pageListener.onPageLeave();
            }
            super.onPause();
        }
    }
}
