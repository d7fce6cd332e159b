/*
 * Fragment form of the Kuaishou video task, used as the task centre's video tab. onCreateView
 * finds the progress, reward and double views, and onViewCreated places the content page's
 * fragment and starts a round. Each video played to its end advances counter, and the
 * VIDEO_COUNT-th one reports completion. The answer shows the reward and, when allowed, a button
 * that plays a rewarded video and calls the signed doubling callback. Failures on the report, the
 * ad or the doubling answer all call refresh, which resets the round to zero.
 */
package com.yd.task.ksvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;
import com.yd.config.exception.YdError;
import com.yd.task.custom.centre.R;
import com.yd.task.ksvideo.callback.OnDataListener;
import com.yd.task.ksvideo.callback.OnDrawVideoListener;
import com.yd.task.ksvideo.helper.KsDataStore;
import com.yd.task.ksvideo.helper.KsHttpDataStorage;

import org.json.JSONObject;

/**
 * 快手小视频页（任务中心的视频 tab）：看满一轮领奖，可看激励视频翻倍
 */
public class KsVideoFragment extends Fragment implements OnDrawVideoListener, OnDataListener {

    /**
     * The video listener and the nested fragment both come from this one loaded page.
     */
    KsContentPage contentPage;
    /**
     * Finished videos in this round, and result is the only writer.
     */
    int counter;
    /**
     * Built lazily on the first doubling click and destroyed in onDestroy.
     */
    private YdAdManager adManager;
    private TextView progressTextView;
    private TextView rewardTextView;
    private Button doubleButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.centre_custom_ks_video, container, false);
        // The views are found here so that result, first called from onViewCreated, has its text
        // view.
        progressTextView = view.findViewById(R.id.ks_progress_tv);
        rewardTextView = view.findViewById(R.id.ks_reward_tv);
        doubleButton = view.findViewById(R.id.ks_double_btn);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentPage = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(0L).build());
        contentPage.setVideoListener(new VideoEndCounter(this));
        // The content page's fragment is nested through the child manager, so its lifecycle
        // follows this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.ks_content_fl, contentPage.getFragment()).commitAllowingStateLoss();
        // refresh runs after the views exist because result writes to progressTextView.
        refresh();
    }

    @Override
    public void result(int counter, int progress) {
        this.counter = counter;
        // With VIDEO_COUNT 3, counter 2 and progress 66 read one more video to go at 66%.
        progressTextView.setText("再看 " + (KsDataStore.VIDEO_COUNT - counter) + " 个视频领奖励（" + progress + "%）");
    }

    final void onVideoEnd() {
        int next = counter + 1;
        // next * 100 / VIDEO_COUNT is integer division, so 1, 2 and 3 of 3 give 33, 66 and 100.
        result(next, next * 100 / KsDataStore.VIDEO_COUNT);
        // Only the end that reaches VIDEO_COUNT exactly sends the completion report.
        if (next == KsDataStore.VIDEO_COUNT) {
            KsHttpDataStorage.getInstance().requestCompleted(KsDataStore.TASK_ID, new CompleteListener(this));
        }
    }

    final void showComplete(DialogRewardPoJo completePoJo) {
        // The report answer can arrive after the fragment is detached, when its views must not be
        // touched.
        if (!isAdded()) {
            return;
        }
        rewardTextView.setText("+" + completePoJo.reward);
        // Both values are needed: the media id plays the rewarded video, and the callback URL is
        // what gets signed and called.
        boolean canDouble = !TextUtils.isEmpty(completePoJo.getCallback()) && !TextUtils.isEmpty(completePoJo.videoMedia);
        doubleButton.setVisibility(canDouble ? View.VISIBLE : View.GONE);
        doubleButton.setOnClickListener(v -> {
            // The button is disabled before the request so a second tap cannot start a second
            // video.
            v.setEnabled(false);
            getAdManager().setOnVideoListener(new DoubleVideoListener(this, completePoJo));
            // getActivity returns null once the fragment is detached from its host.
            getAdManager().requestVideo(getActivity(), completePoJo.videoMedia);
        });
        // Resetting here starts the next round while the reward stays visible.
        refresh();
    }

    final void showDoubled(String reward) {
        // This uses the same detach guard as showComplete, because the doubling answer comes after
        // several network round trips.
        if (!isAdded()) {
            return;
        }
        rewardTextView.setText("翻倍成功 +" + reward);
        doubleButton.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        // The null check covers calls that come before onCreateView has found the button.
        if (doubleButton != null) {
            doubleButton.setEnabled(true);
        }
        result(0, 0);
    }

    YdAdManager getAdManager() {
        if (adManager == null) {
            adManager = new YdAdManager();
        }
        return adManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An ad manager is released only if a doubling click created one.
        if (adManager != null) {
            adManager.destroy();
        }
    }

    /**
     * Counts the videos played to their end; a full round reports the task done.
     */
    private static final class VideoEndCounter implements KsContentPage.VideoListener {
        final KsVideoFragment fragment;

        VideoEndCounter(KsVideoFragment fragment) {
            this.fragment = fragment;
        }

        public void onVideoPlayStart() {
        }

        public void onVideoPlayPause() {
        }

        public void onVideoPlayResume() {
        }

        /**
         * Only a finished video advances the round, and other playback events do nothing.
         */
        public void onVideoPlayEnd() {
            fragment.onVideoEnd();
        }

        public void onVideoPlayError(int what, int extra) {
        }
    }

    /**
     * Answer of the completion report: the reward, which may be doubled.
     */
    private static final class CompleteListener implements BaseHttpDataStorage.OnHttpDataListener<DialogRewardPoJo> {
        final KsVideoFragment fragment;

        CompleteListener(KsVideoFragment fragment) {
            this.fragment = fragment;
        }

        public void resort(DialogRewardPoJo completePoJo) {
            fragment.showComplete(completePoJo);
        }

        public void error(Exception exception) {
            // A failed report logs the message and resets, dropping the round's finished videos.
            LogUtil.printE(exception.getMessage());
            fragment.refresh();
        }
    }

    /**
     * The doubling video: once rewarded, the completion's callback is called with the multiple.
     */
    private static final class DoubleVideoListener implements YdAdManager.OnVideoListener {
        final KsVideoFragment fragment;
        final DialogRewardPoJo completePoJo;

        DoubleVideoListener(KsVideoFragment fragment, DialogRewardPoJo completePoJo) {
            this.fragment = fragment;
            this.completePoJo = completePoJo;
        }

        public void onVideoPrepared() {
            // The rewarded video is shown as soon as it is prepared.
            fragment.getAdManager().showVideo();
        }

        public void onVideoReward() {
            // Once the reward is granted, a server timestamp is fetched to sign the doubling
            // callback.
            KsHttpDataStorage.getInstance().requestTs(new DoubleCallbackCaller(this));
        }

        public void onAdClose() {
        }

        public void onAdFailed(YdError ydError) {
            // A failed ad re-enables the button through refresh, which also zeroes the round.
            fragment.refresh();
        }
    }

    /**
     * Turns the server timestamp into a signed GET of the completion's callback URL.
     */
    private static final class DoubleCallbackCaller
        implements BaseHttpDataStorage.OnHttpDataListener<Long>
    {
        final DoubleVideoListener videoListener;

        DoubleCallbackCaller(DoubleVideoListener videoListener)
        {
            this.videoListener = videoListener;
        }

        public void error(Exception exception)
        {
            // The failure is only logged, and refresh is not called on this path.
            LogUtil.printE(exception.getMessage());
        }

        public void resort(Long time)
        {
            String callback = videoListener.completePoJo.getCallback();
            // MD5 over virtual user id, uuid, "1", timestamp and a fixed salt, concatenated with
            // no separators; the "1" matches the multiple written into the URL.
            String token = HDBase64Utils.md5(KsDataStore.getInstance().getVirtualUserId() + videoListener.completePoJo.getUuid() + "1" + time + "TOKEN_SALT_PLACEHOLDER", "");
            // __ISMULTI__ becomes 1 and the token is appended after "&", which assumes the
            // callback already has a query part.
            String url = callback.replace("__ISMULTI__", "1") + "&token=" + token;
            KsHttpDataStorage.getInstance().doGet(url, new DoubleAnswerListener(this));
        }
    }

    /**
     * Answer of the doubling callback.
     */
    private static final class DoubleAnswerListener implements HDHttpCallbackStringListener {
        final DoubleCallbackCaller callbackCaller;

        DoubleAnswerListener(DoubleCallbackCaller callbackCaller) {
            this.callbackCaller = callbackCaller;
        }

        public void onSuccess(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Success needs code 200; a missing data object makes optString fail with a
                // NullPointerException, which is caught below.
                if (jsonObject.optInt("code") == 200) {
                    callbackCaller.videoListener.fragment.showDoubled(jsonObject.optJSONObject("data").optString("reward"));
                    return;
                }
                LogUtil.printE(jsonObject.optString("msg"));
            } catch (Exception e) {
                LogUtil.printE(e.getMessage());
            }
            // Every outcome other than success resets the round.
            callbackCaller.videoListener.fragment.refresh();
        }

        public void onError(Exception e) {
            LogUtil.printE(e.getMessage());
            callbackCaller.videoListener.fragment.refresh();
        }
    }
}
