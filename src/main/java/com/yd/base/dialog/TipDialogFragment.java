/*
 * Shows a title and a description and, when the reward carries a video media id, a watch-video
 * button. Tapping it disables the button, shows a progress bar and requests the video.
 * TipVideoListener routes each callback: prepared plays the video on the UI thread, and reward
 * swaps in desc1 with a button that hands the reward back and closes. Close swaps in desc1 with a
 * plain dismiss, and failure restores the button with a toast. The context must be a
 * FragmentActivity for these UI-thread hops.
 */
package com.yd.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.base.BaseDialogFragment;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.config.exception.YdError;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * 提示弹窗：看完激励视频后显示第二段提示（desc1）
 */
public class TipDialogFragment extends BaseDialogFragment<DialogRewardPoJo> {

    /**
     * The reward is kept from initData because the video callbacks read desc1 from it later.
     */
    private DialogRewardPoJo dialogRewardPoJo;
    private TextView descTextView;
    private TextView submitTextView;

    @Override
    protected int getRootLayoutId() {
        return com.yd.task.custom.centre.R.layout.yd_base_dialog_tip;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void initData() {
        dialogRewardPoJo = getBundleSerializable();
        descTextView = (TextView) findViewById(com.yd.task.custom.centre.R.id.desc_tv);
        submitTextView = (TextView) findViewById(com.yd.task.custom.centre.R.id.submit_tv);
        ((TextView) findViewById(com.yd.task.custom.centre.R.id.title_tv)).setText("" + dialogRewardPoJo.title);
        // Concatenating with an empty string turns a null desc into the text null; the title line
        // above does the same.
        descTextView.setText("" + dialogRewardPoJo.desc);
        // Without a video media id there is one dismiss button and no video path at all.
        if (TextUtils.isEmpty(dialogRewardPoJo.videoMedia)) {
            submitTextView.setText("我知道了");
            submitTextView.setOnClickListener(onDismissClickListener());
            return;
        }
        submitTextView.setText("看视频");
        // The button's own context is passed on, and the callbacks later cast it to
        // FragmentActivity.
        submitTextView.setOnClickListener(v -> playVideo(v.getContext()));
    }

    final void playVideo(Context context) {
        // The button stays disabled until restoreSubmit, so taps during loading do nothing.
        submitTextView.setEnabled(false);
        showProgressBar(context);
        // The listener is set before the request so it receives every callback of this request.
        getYdAdManager().setOnVideoListener(new TipVideoListener(this, context));
        getYdAdManager().requestVideo(context, dialogRewardPoJo.videoMedia);
    }

    /** 视频结束或失败：收起加载框，按钮恢复 */
    static void restoreSubmit(TipDialogFragment fragment) {
        // restoreSubmit is shared by the close and failure paths: the progress bar goes away and
        // the button works again.
        fragment.hideProgressBar();
        fragment.submitTextView.setEnabled(true);
    }

    /** 视频已就绪：收起加载框并播放 */
    static void showPreparedVideo(TipDialogFragment fragment) {
        // The progress bar goes away just before the video plays.
        fragment.hideProgressBar();
        fragment.getYdAdManager().showVideo();
    }

    /**
     * The video of the tip: after the reward the button hands the tip back; after closing or
     * failing the button comes back.
     */
    private static final class TipVideoListener implements YdAdManager.OnVideoListener {

        boolean isReward = false;
        final TipDialogFragment fragment;
        /**
         * This context must be a FragmentActivity; the close and failure callbacks cast it to post
         * work on the UI thread.
         */
        final Context context;

        TipVideoListener(TipDialogFragment tipDialogFragment, Context context) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            fragment = tipDialogFragment;

            this.context = context;
        }

        @Override
        public void onAdClose() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            ((FragmentActivity)context).runOnUiThread(new AdClosedRunnable(this));
        }

        @Override
        public void onVideoPrepared() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            (new Thread(new ShowVideoRunnable(this))).start();
        }

        @Override
        public void onVideoReward() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            isReward = true;
            // Swaps the description for desc1; a null desc1 shows as the text null.
            fragment.descTextView.setText((new StringBuilder()).append("").append(fragment.dialogRewardPoJo.desc1).toString());
            fragment.submitTextView.setText("\u6211\u77e5\u9053\u4e86");
            // From now on the button hands the reward to the caller instead of playing the video
            // again.
            fragment.submitTextView.setOnClickListener(new SendTipClickListener(this));
        }

        @Override
        public void onAdFailed(YdError ydError) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            ((FragmentActivity)context).runOnUiThread(new VideoFailedRunnable(this));
        }

    }

    /**
     * The video closed: the button comes back, the tip shows and the button closes the dialog.
     */
    private static final class AdClosedRunnable implements Runnable {

        /**
         * Each helper holds the video listener so it can reach the fragment and the context.
         */
        final TipVideoListener videoListener;

        AdClosedRunnable(TipVideoListener outer) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            videoListener = outer;
        }

        @Override
        public void run() {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // Hides the progress bar and re-enables the button before the button's job changes.
            TipDialogFragment.restoreSubmit(this.videoListener.fragment);
            this.videoListener.fragment.descTextView.setText((new StringBuilder()).append("").append(this.videoListener.fragment.dialogRewardPoJo.desc1).toString());
            this.videoListener.fragment.submitTextView.setText("\u6211\u77e5\u9053\u4e86");
            // The button now only dismisses the dialog.
            videoListener.fragment.submitTextView.setOnClickListener(videoListener.fragment.onDismissClickListener());
        }

    }

    /**
     * Plays the prepared video from the UI thread.
     */
    private static final class ShowVideoRunnable implements Runnable {

        final TipVideoListener videoListener;

        ShowVideoRunnable(TipVideoListener outer) {
            videoListener = outer;
        }

        /**
         * Runs on its own thread only to post back to the UI thread, where the fragment hides the
         * progress bar and plays the video.
         */
        @Override
        public void run() {
            ((FragmentActivity) videoListener.context).runOnUiThread(() -> TipDialogFragment.showPreparedVideo(videoListener.fragment));
        }
    }

    /**
     * After the reward the button closes the dialog and hands the tip back to the caller.
     */
    private static final class SendTipClickListener implements View.OnClickListener {

        final TipVideoListener videoListener;

        SendTipClickListener(TipVideoListener outer) {
            videoListener = outer;
        }

        @Override
        public void onClick(View v) {
            // The reward object goes to the caller before the dialog is dismissed.
            videoListener.fragment.sendCallback(videoListener.fragment.dialogRewardPoJo);
            videoListener.fragment.dismiss();
        }
    }

    /**
     * The video failed: the button comes back.
     */
    private static final class VideoFailedRunnable implements Runnable {

        final TipVideoListener videoListener;

        VideoFailedRunnable(TipVideoListener outer) {
            videoListener = outer;
        }

        @Override
        public void run() {
            // The button keeps its watch-video listener, so re-enabling it lets the user retry.
            TipDialogFragment.restoreSubmit(videoListener.fragment);
            // The toast uses the context held by the video listener.
            Toast.makeText(videoListener.context, "视频加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
