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
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.task.custom.centre.R;
import com.yd.task.ksvideo.callback.OnDataListener;
import com.yd.task.ksvideo.callback.OnDrawVideoListener;
import com.yd.task.ksvideo.helper.KsDataStore;
import com.yd.task.ksvideo.helper.KsHttpDataStorage;

/**
 * 快手小视频页（任务中心的视频 tab）：看满一轮领奖，可看激励视频翻倍
 */
public class KsVideoFragment extends Fragment implements OnDrawVideoListener, OnDataListener {

    KsContentPage contentPage;
    int counter;
    private YdAdManager adManager;
    private TextView progressTextView;
    private TextView rewardTextView;
    private Button doubleButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.centre_custom_ks_video, container, false);
        progressTextView = view.findViewById(R.id.ks_progress_tv);
        rewardTextView = view.findViewById(R.id.ks_reward_tv);
        doubleButton = view.findViewById(R.id.ks_double_btn);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentPage = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(0L).build());
        contentPage.setVideoListener(new KsVideoFragment$1(this));
        getChildFragmentManager().beginTransaction().replace(R.id.ks_content_fl, contentPage.getFragment()).commitAllowingStateLoss();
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
            KsHttpDataStorage.getInstance().requestCompleted(KsDataStore.TASK_ID, new KsVideoFragment$2(this));
        }
    }

    final void showComplete(DialogRewardPoJo completePoJo) {
        if (!isAdded()) {
            return;
        }
        rewardTextView.setText("+" + completePoJo.reward);
        boolean canDouble = !TextUtils.isEmpty(completePoJo.getCallback()) && !TextUtils.isEmpty(completePoJo.videoMedia);
        doubleButton.setVisibility(canDouble ? View.VISIBLE : View.GONE);
        doubleButton.setOnClickListener(v -> {
            v.setEnabled(false);
            getAdManager().setOnVideoListener(new KsVideoFragment$3(this, completePoJo));
            getAdManager().requestVideo(getActivity(), completePoJo.videoMedia);
        });
        refresh();
    }

    final void showDoubled(String reward) {
        if (!isAdded()) {
            return;
        }
        rewardTextView.setText("翻倍成功 +" + reward);
        doubleButton.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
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
        if (adManager != null) {
            adManager.destroy();
        }
    }
}
