/*
 * Reads the ad and listener from the S2SRewardVideoADManager singleton at creation, so the ad must
 * be loaded there before the activity starts; with no ad it reports SHOW_FAILED and finishes.
 * Otherwise it builds a full-screen VideoView with a hidden close mark on top, starts playback
 * once the video is prepared, and blocks back until the end. However the activity ends, onDestroy
 * reports close or skip with the seconds played and calls onClose.
 */
package com.yd.s2s.sdk.ad.video.reward;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.yd.common.helper.CommReportHelper;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.s2s.sdk.comm.S2SADError;
import com.yd.s2s.sdk.comm.S2SAdLoader;

/**
 * Plays the reward video held by S2SRewardVideoADManager: start, end and close are reported with
 * the ad's tracking urls, a tap on the video is its click, and the close mark appears once the
 * video has ended (closing earlier counts as a skip).
 */
public class S2SRewardVideoActivity extends Activity {
    private AdInfoPoJo ad;
    private OnS2SRewardVideoADListener listener;
    private VideoView videoView;
    private TextView closeView;
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is not read; the activity plays whichever ad the manager holds when it is
        // created.
        ad = S2SRewardVideoADManager.getInstance().getAdInfoPoJo();
        listener = S2SRewardVideoADManager.getInstance().getListener();
        if (ad == null) {
            if (listener != null) listener.onError(new S2SADError(S2SADError.SHOW_FAILED, "no reward video to play"));
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        closeView = new TextView(this);
        closeView.setText("×");
        closeView.setTextSize(24);
        // Hidden until onCompletion; since back is ignored as well, playback ends early only
        // through an error or the system.
        closeView.setVisibility(View.GONE);
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setContentView(root);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                S2SAdLoader.click(S2SRewardVideoActivity.this, ad);
                if (listener != null) listener.onClick(ad.click_url);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                // The start is reported with position 0.
                CommReportHelper.getInstance().reportVideoStart(ad, 0);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Set first, so that back and onDestroy treat the video as finished from here on.
                completed = true;
                // The duration is in milliseconds and truncated to whole seconds: 30,999 ms
                // reports 30.
                CommReportHelper.getInstance().reportVideoEnd(ad, videoView.getDuration() / 1000);
                closeView.setVisibility(View.VISIBLE);
                if (listener != null) listener.onComplete();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) listener.onError(new S2SADError(S2SADError.SHOW_FAILED, "video error " + what));
                finish();
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls onCompletion. finish still leads to onDestroy, which
                // reports a skip and calls onClose after onError.
                return true;
            }
        });
        // The display is reported before the video source is even set, so it counts even if the
        // video later fails.
        CommReportHelper.getInstance().reportDisplay(ad);
        videoView.setVideoURI(Uri.parse(ad.video_url));
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until the video has completed; after that it closes the activity as
        // usual.
        if (completed) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // ad is null only when onCreate returned early, before videoView existed, so nothing is
        // reported then; without a listener, neither close nor skip is reported.
        if (ad != null && listener != null) {
            // Milliseconds truncated to seconds, e.g. 12,700 ms gives 12; for a skip this is how
            // far playback got.
            int seconds = videoView.getCurrentPosition() / 1000;
            if (completed) {
                CommReportHelper.getInstance().reportVideoClose(ad, seconds);
            } else {
                CommReportHelper.getInstance().reportVideoSkip(ad, seconds);
            }
            listener.onClose();
        }
        super.onDestroy();
    }
}
