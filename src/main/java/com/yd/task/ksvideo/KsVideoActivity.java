package com.yd.task.ksvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.task.custom.centre.R;
import com.yd.task.ksvideo.callback.OnDataListener;
import com.yd.task.ksvideo.callback.OnDrawVideoListener;
import com.yd.task.ksvideo.helper.KsDataStore;
import com.yd.task.ksvideo.helper.KsHttpDataStorage;

/**
 * 快手小视频任务页：看满一轮领奖，可看激励视频翻倍
 */
public class KsVideoActivity extends FragmentActivity implements OnDrawVideoListener, OnDataListener {

    KsContentPage contentPage;
    int counter;
    private YdAdManager adManager;
    private TextView progressTextView;
    private TextView rewardTextView;
    private Button doubleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.centre_custom_ks_video);
        progressTextView = findViewById(R.id.ks_progress_tv);
        rewardTextView = findViewById(R.id.ks_reward_tv);
        doubleButton = findViewById(R.id.ks_double_btn);
        contentPage = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(0L).build());
        contentPage.setVideoListener(new KsVideoActivity$1(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.ks_content_fl, contentPage.getFragment()).commitAllowingStateLoss();
        refresh();
    }

    @Override
    public void result(int counter, int progress) {
        this.counter = counter;
        progressTextView.setText("再看 " + (KsDataStore.VIDEO_COUNT - counter) + " 个视频领奖励（" + progress + "%）");
    }

    final void onVideoEnd() {
        int next = counter + 1;
        result(next, next * 100 / KsDataStore.VIDEO_COUNT);
        if (next == KsDataStore.VIDEO_COUNT) {
            KsHttpDataStorage.getInstance().requestCompleted(KsDataStore.TASK_ID, new KsVideoActivity$2(this));
        }
    }

    final void showComplete(DialogRewardPoJo completePoJo) {
        if (isFinishing()) {
            return;
        }
        rewardTextView.setText("+" + completePoJo.reward);
        boolean canDouble = !TextUtils.isEmpty(completePoJo.getCallback()) && !TextUtils.isEmpty(completePoJo.videoMedia);
        doubleButton.setVisibility(canDouble ? View.VISIBLE : View.GONE);
        doubleButton.setOnClickListener(v -> {
            v.setEnabled(false);
            getAdManager().setOnVideoListener(new KsVideoActivity$3(this, completePoJo));
            getAdManager().requestVideo(this, completePoJo.videoMedia);
        });
        refresh();
    }

    final void showDoubled(String reward) {
        rewardTextView.setText("翻倍成功 +" + reward);
        doubleButton.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        doubleButton.setEnabled(true);
        result(0, 0);
    }

    YdAdManager getAdManager() {
        if (adManager == null) {
            adManager = new YdAdManager();
        }
        return adManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }
}
