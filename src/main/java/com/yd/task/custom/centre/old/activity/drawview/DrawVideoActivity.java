package com.yd.task.custom.centre.old.activity.drawview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.BaseCustomActivity;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.manager.module.draw_video.callback.OnDrawVideoListener;

/**
 * 刷小视频任务：看满 VIDEO_COUNT 个视频可领奖，领奖后可看激励视频翻倍
 */
public class DrawVideoActivity extends BaseCustomActivity implements OnDrawVideoListener {

    static final int VIDEO_COUNT = 3;

    TaskPoJo taskPoJo;
    KsContentPage contentPage;
    int counter;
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
        taskPoJo = (TaskPoJo) getIntent().getSerializableExtra("task");
        if (taskPoJo == null) {
            finish();
            return;
        }
        progressTextView = (TextView) findViewById(R.id.draw_progress_tv);
        progressBar = (ProgressBar) findViewById(R.id.draw_pb);
        submitButton = (Button) findViewById(R.id.draw_submit_btn);
        doubleButton = (Button) findViewById(R.id.draw_double_btn);
        progressBar.setMax(VIDEO_COUNT);
        submitButton.setOnClickListener(v -> submit());
        doubleButton.setOnClickListener(v -> doubleReward());
        long posId = !TextUtils.isEmpty(taskPoJo.locationId) && TextUtils.isDigitsOnly(taskPoJo.locationId) ? Long.parseLong(taskPoJo.locationId) : 0L;
        contentPage = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(posId).build());
        contentPage.setVideoListener(new DrawVideoActivity$1(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.draw_content_fl, contentPage.getFragment()).commitAllowingStateLoss();
        result(0, 0);
    }

    /** 已看视频数与进度 */
    @Override
    public void result(int counter, int progress) {
        this.counter = counter;
        progressTextView.setText("已看 " + Math.min(counter, VIDEO_COUNT) + " / " + VIDEO_COUNT + " 个视频");
        progressBar.setProgress(progress);
        submitButton.setEnabled(counter >= VIDEO_COUNT);
    }

    final void submit() {
        if (counter < VIDEO_COUNT) {
            return;
        }
        submitButton.setClickable(false);
        showProgressBar();
        BaseHttpDataStorage.getInstance().requestTs(new DrawVideoActivity$4(this, taskPoJo.taskId));
    }

    /** 领奖成功：弹出奖励，重新计数，可翻倍 */
    final void showComplete(DialogRewardPoJo poJo) {
        hideProgressBar();
        completePoJo = poJo;
        submitButton.setClickable(true);
        result(0, 0);
        showReward(poJo.reward);
        doubleButton.setVisibility(TextUtils.isEmpty(poJo.getCallback()) ? View.GONE : View.VISIBLE);
    }

    final void doubleReward() {
        if (completePoJo == null) {
            return;
        }
        String media = taskPoJo.adPoJo != null && !TextUtils.isEmpty(taskPoJo.adPoJo.videoMedia) ? taskPoJo.adPoJo.videoMedia : taskPoJo.mediaId;
        doubleButton.setEnabled(false);
        getAdManager().setOnVideoListener(new DrawVideoActivity$8(this, completePoJo));
        getAdManager().requestVideo(this, media);
    }

    final void showDoubled(String reward) {
        completePoJo = null;
        doubleButton.setVisibility(View.GONE);
        showReward(reward);
    }

    final void enableDouble() {
        doubleButton.setEnabled(true);
    }

    final void showReward(String reward) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CCyQ8U^#N8qioi", new EventSuccessPoJo(reward, ""));
        new HDRewardDialogFragment().showDialog(getSupportFragmentManager(), bundle);
    }

    static View access$500(DrawVideoActivity activity) {
        return activity.submitButton;
    }
}
