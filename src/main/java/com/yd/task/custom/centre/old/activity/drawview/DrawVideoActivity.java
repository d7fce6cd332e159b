/*
 * Hosts a KsAdSDK content page of short videos and counts each video played to its end; once
 * VIDEO_COUNT videos have ended, the user can claim the task reward. The claim runs through a
 * chain of small listeners. It gets the server time from requestTs, posts a token-signed request
 * to /dztask/ksspcompleted, and hands the parsed DialogRewardPoJo back to showComplete. Doubling
 * runs a second chain: a rewarded ad video, the server time again, then a GET on the reward's
 * callback url, ending in showDoubled. The activity's counter and completePoJo are the state these
 * listeners read and reset.
 */
package com.yd.task.custom.centre.old.activity.drawview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;
import com.yd.config.exception.YdError;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.BaseCustomActivity;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpHelper;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.manager.module.draw_video.callback.OnDrawVideoListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 刷小视频任务：看满 VIDEO_COUNT 个视频可领奖，领奖后可看激励视频翻倍
 */
public class DrawVideoActivity extends BaseCustomActivity implements OnDrawVideoListener {

    /**
     * Number of videos needed before the reward can be claimed. It is also the progress bar's max
     * and the cap in the progress text.
     */
    static final int VIDEO_COUNT = 3;

    TaskPoJo taskPoJo;
    KsContentPage contentPage;
    /**
     * Videos ended since the last claim. It is written only through result, so the text, the bar
     * and the submit button stay in step with it.
     */
    int counter;
    /**
     * Reward of the last successful claim. Non-null means doubling is on offer; showDoubled clears
     * it, and doubleReward does nothing while it is null.
     */
    DialogRewardPoJo completePoJo;
    private TextView progressTextView;
    private ProgressBar progressBar;
    private Button submitButton;
    private Button doubleButton;

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_draw_video;
    }

    @Override
    protected void init() {
        // The task arrives as a serializable extra. Without it there is no task id or location, so
        // the screen closes before any view is bound.
        taskPoJo = (TaskPoJo) getIntent().getSerializableExtra("task");
        if (taskPoJo == null) {
            finish();
            return;
        }
        progressTextView = findViewById(R.id.draw_progress_tv);
        progressBar = findViewById(R.id.draw_pb);
        submitButton = findViewById(R.id.draw_submit_btn);
        doubleButton = findViewById(R.id.draw_double_btn);
        progressBar.setMax(VIDEO_COUNT);
        submitButton.setOnClickListener(v -> submit());
        doubleButton.setOnClickListener(v -> doubleReward());
        // The location id becomes the scene's position id only when it is all digits. An empty or
        // non-numeric id falls back to 0 instead of reaching parseLong: "12345" gives 12345, and
        // "ab1" gives 0.
        long posId = !TextUtils.isEmpty(taskPoJo.locationId) && TextUtils.isDigitsOnly(taskPoJo.locationId) ? Long.parseLong(taskPoJo.locationId) : 0L;
        contentPage = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(posId).build());
        // Each video end goes through VideoEndCounter, which calls result with the current counter
        // plus one.
        contentPage.setVideoListener(new VideoEndCounter(this));
        // commitAllowingStateLoss lets the page fragment be attached even after the activity state
        // was saved; such a transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.draw_content_fl, contentPage.getFragment()).commitAllowingStateLoss();
        // Starts the display at zero watched, with the submit button disabled.
        result(0, 0);
    }

    /** 已看视频数与进度 */
    @Override
    public void result(int counter, int progress) {
        // The counter is stored uncapped, while the text caps it: after 5 ends it shows "已看 3 /
        // 3". The submit button is enabled from the third end on.
        this.counter = counter;
        progressTextView.setText("已看 " + Math.min(counter, VIDEO_COUNT) + " / " + VIDEO_COUNT + " 个视频");
        progressBar.setProgress(progress);
        submitButton.setEnabled(counter >= VIDEO_COUNT);
    }

    /**
     * Ignored until enough videos have ended. The button stays unclickable while the request chain
     * runs; showComplete or CompleteReporter.error makes it clickable again.
     */
    final void submit() {
        if (counter < VIDEO_COUNT) {
            return;
        }
        submitButton.setClickable(false);
        showProgressBar();
        BaseHttpDataStorage.getInstance().requestTs(new CompleteReporter(this, taskPoJo.taskId));
    }

    /** 领奖成功：弹出奖励，重新计数，可翻倍 */
    final void showComplete(DialogRewardPoJo poJo) {
        hideProgressBar();
        completePoJo = poJo;
        submitButton.setClickable(true);
        // Resetting through result(0, 0) starts a fresh round of VIDEO_COUNT videos before another
        // claim.
        result(0, 0);
        showReward(poJo.reward);
        // The double button is shown only when the reward came with a callback url, because the
        // doubling GET is built from that url.
        doubleButton.setVisibility(TextUtils.isEmpty(poJo.getCallback()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the task's ad video media when it is set, otherwise the task's media id. The button
     * stays disabled until the ad closes or fails, so a second tap cannot start another video.
     */
    final void doubleReward() {
        if (completePoJo == null) {
            return;
        }
        String media = taskPoJo.adPoJo != null && !TextUtils.isEmpty(taskPoJo.adPoJo.videoMedia) ? taskPoJo.adPoJo.videoMedia : taskPoJo.mediaId;
        doubleButton.setEnabled(false);
        // The listener captures completePoJo now, so the later callback GET uses this reward even
        // if the field changes meanwhile.
        getAdManager().setOnVideoListener(new DoubleVideoListener(this, completePoJo));
        getAdManager().requestVideo(this, media);
    }

    final void showDoubled(String reward) {
        // Clearing the reward makes doubleReward a no-op until the next successful claim.
        completePoJo = null;
        doubleButton.setVisibility(View.GONE);
        showReward(reward);
    }

    final void enableDouble() {
        doubleButton.setEnabled(true);
    }

    final void showReward(String reward) {
        Bundle bundle = new Bundle();
        // The dialog gets an EventSuccessPoJo carrying the reward text and an empty second value.
        bundle.putSerializable("CCyQ8U^#N8qioi", new EventSuccessPoJo(reward, ""));
        new HDRewardDialogFragment().showDialog(getSupportFragmentManager(), bundle);
    }

    /**
     * Counts the videos played to their end.
     */
    private static final class VideoEndCounter implements KsContentPage.VideoListener {
        final DrawVideoActivity activity;

        VideoEndCounter(DrawVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onVideoPlayStart() {
        }

        @Override
        public void onVideoPlayPause() {
        }

        @Override
        public void onVideoPlayResume() {
        }

        @Override
        public void onVideoPlayEnd() {
            // Only play ends count; start, pause, resume and error are ignored, so a video that
            // fails adds nothing. With counter 2, this end gives result(3, 3) and enables submit.
            int counter = activity.counter + 1;
            activity.result(counter, Math.min(counter, DrawVideoActivity.VIDEO_COUNT));
        }

        @Override
        public void onVideoPlayError(int what, int extra) {
        }
    }

    /**
     * First step of the claim. It receives the server time from requestTs and posts the completion
     * with the task id and a time-based token.
     */
    private static final class CompleteReporter implements BaseHttpDataStorage.OnHttpDataListener {
        final DrawVideoActivity activity;

        final String taskId;

        CompleteReporter(DrawVideoActivity activity, String taskId) {
            this.activity = activity;
            this.taskId = taskId;
        }

        @Override
        public void resort(Object result) {
            // requestTs delivers the time as an Object. The cast to Long routes it to the typed
            // overload below.
            resort((Long) result);
        }

        public void resort(Long time) {
            HashMap hashmap = new HashMap(5);
            hashmap.put("task_id", taskId);
            // token = md5(channel + virtual user id + time + salt)
            hashmap.put("token", HDBase64Utils.md5(((HDBaseDataStorage.getInstance().getChannel() + HDBaseDataStorage.getInstance().getVirtualUserId()) + time) + "TOKEN_SALT_PLACEHOLDER", ""));
            // CompleteAnswerListener calls error on any failure. This one error method therefore
            // restores the button and the progress state for both the time request and the POST.
            CentreHttpHelper.getInstance().doPost("/dztask/ksspcompleted", hashmap, new CompleteAnswerListener(this));
        }

        @Override
        public void error(Exception exception) {
            activity.submitButton.setClickable(true);
            activity.hideProgressBar();
        }
    }

    /**
     * Answer of the completion report: the reward with its doubling callback, or the failure.
     */
    private static final class CompleteAnswerListener implements HDHttpCallbackStringListener {
        final CompleteReporter reporter;

        CompleteAnswerListener(CompleteReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Success needs both code 200 and a data object. A 200 without data is handled
                // like any other failure, and msg becomes the toast text.
                if (jsonObject.optInt("code") == 200 && jsonObject.optJSONObject("data") != null) {
                    reporter.activity.showComplete(new Gson().fromJson(jsonObject.optJSONObject("data").toString(), DialogRewardPoJo.class));
                    return;
                }
                onError(new Exception(jsonObject.optString("msg")));
            } catch (Exception e) {
                // A JSON or Gson parse failure also ends in onError.
                onError(e);
            }
        }

        @Override
        public void onError(Exception e) {
            reporter.error(e);
            // The concatenation turns a null message into the text "null" rather than passing null
            // to makeText.
            Toast.makeText(reporter.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The doubling video: once rewarded, the completion's callback is called with the multiple.
     */
    private static final class DoubleVideoListener implements YdAdManager.OnVideoListener {
        final DrawVideoActivity activity;
        final DialogRewardPoJo completePoJo;

        DoubleVideoListener(DrawVideoActivity activity, DialogRewardPoJo completePoJo) {
            this.activity = activity;
            this.completePoJo = completePoJo;
        }

        @Override
        public void onVideoPrepared() {
            // The video is shown as soon as it has loaded.
            activity.getAdManager().showVideo();
        }

        @Override
        public void onVideoReward() {
            // Only the reward callback starts the doubling request. Closing the ad without a
            // reward just re-enables the button.
            BaseHttpDataStorage.getInstance().requestTs(new DoubleCallbackCaller(this));
        }

        @Override
        public void onAdClose() {
            activity.enableDouble();
        }

        @Override
        public void onAdFailed(YdError ydError) {
            activity.enableDouble();
            Toast.makeText(activity, "视频加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Using the server time, builds the doubling GET: the reward's callback url with __ISMULTI__
     * set to 1 and a token appended.
     */
    private static final class DoubleCallbackCaller implements BaseHttpDataStorage.OnHttpDataListener {
        final DoubleVideoListener videoListener;

        DoubleCallbackCaller(DoubleVideoListener videoListener) {
            this.videoListener = videoListener;
        }

        @Override
        public void resort(Object result) {
            resort((Long) result);
        }

        public void resort(Long time) {
            String url = videoListener.completePoJo.getCallback();
            // The token hashes the virtual user id, the reward's uuid, the multiple "1" and the
            // time, in that order, followed by the salt string. For example, user "u", uuid "x"
            // and time 100 give "ux1100" before the salt. The "1" matches the value put into
            // __ISMULTI__.
            String token = HDBase64Utils.md5((((CentreDataStorage.getInstance().getVirtualUserId() + videoListener.completePoJo.getUuid()) + "1") + time) + "TOKEN_SALT_PLACEHOLDER", "");
            url = url.replace("__ISMULTI__", "1");
            // The token is appended with "&", which fits a callback url that already carries a
            // query.
            url = (new StringBuilder()).append(url).append("&token=").append(token).toString();
            CentreHttpDataStorage.getInstance().doGet(url, new DoubleAnswerListener(this));
        }

        @Override
        public void error(Exception exception) {
            // A failed time request is only logged. The double button was already re-enabled by
            // onAdClose.
            LogUtil.printE(exception.getMessage());
        }
    }

    /**
     * Answer of the doubling callback: the extra reward.
     */
    private static final class DoubleAnswerListener implements HDHttpCallbackStringListener {
        final DoubleCallbackCaller callbackCaller;

        DoubleAnswerListener(DoubleCallbackCaller callbackCaller) {
            this.callbackCaller = callbackCaller;
        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.optInt("code") == 200) {
                    // Only a 200 answer reaches showDoubled. Every other outcome is logged and
                    // leaves completePoJo set, so doubling can be tried again.
                    callbackCaller.videoListener.activity.showDoubled(jsonObject.optJSONObject("data").optString("reward"));
                    return;
                }
                LogUtil.printE(jsonObject.optString("msg"));
            } catch (Exception e) {
                LogUtil.printE(e.getMessage());
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtil.printE(e.getMessage());
        }
    }
}
