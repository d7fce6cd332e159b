package com.yd.task.custom.centre.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yd.base.util.DensityUtils;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.luck.LuckDrawPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

/**
 * 大转盘：转一次得转盘上的奖励，累计次数到阶段可开宝箱
 */
public class LuckDrawActivity extends BaseCustomActivity implements OnDataListener {

    LuckDrawPoJo luckDrawPoJo;
    private FrameLayout stageFrameLayout;
    private LinearLayout stageLinearLayout;
    private ProgressBar progressBar;
    private TextView countTextView;
    private TextView rewardsTextView;
    private View turntableView;
    private Button startButton;

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_luck_draw;
    }

    @Override
    protected void init() {
        stageFrameLayout = (FrameLayout) findViewById(R.id.luck_stage_fl);
        stageLinearLayout = (LinearLayout) findViewById(R.id.luck_stage_ll);
        progressBar = (ProgressBar) findViewById(R.id.luck_pb);
        countTextView = (TextView) findViewById(R.id.luck_count_tv);
        rewardsTextView = (TextView) findViewById(R.id.luck_rewards_tv);
        turntableView = findViewById(R.id.luck_turntable_iv);
        startButton = (Button) findViewById(R.id.luck_start_btn);
        startButton.setOnClickListener(v -> rotate());
        refresh();
    }

    @Override
    public void refresh() {
        CentreHttpDataStorage.getInstance().requestLuckDraw(new LuckDrawActivity$2(this));
    }

    final void showLuckDraw(LuckDrawPoJo poJo) {
        luckDrawPoJo = poJo;
        countTextView.setText("今日剩余 " + poJo.count + " 次");
        startButton.setEnabled(poJo.count > 0);
        if (poJo.rewards != null) {
            rewardsTextView.setText(TextUtils.join(" | ", poJo.rewards));
        }
        stageFrameLayout.removeAllViews();
        stageLinearLayout.removeAllViews();
        if (poJo.stages == null || poJo.stages.isEmpty()) {
            return;
        }
        int max = poJo.stages.get(poJo.stages.size() - 1).openNum;
        progressBar.setMax(max);
        progressBar.setProgress(Math.min(poJo.openNum, max));
        int pbStart = progressBar.getPaddingLeft();
        int nmgvCenter = DensityUtils.dip2px(20);
        int last = 0;
        for (LuckDrawPoJo.Stage stage : poJo.stages) {
            // one segment per stage, as wide as its share of the bar; the badge sits on its right edge
            View progressView = new View(this);
            progressView.setLayoutParams(new LinearLayout.LayoutParams(0, 1, stage.openNum - last));
            stageLinearLayout.addView(progressView);
            last = stage.openNum;
            boolean isEnabled = poJo.openNum >= stage.openNum;
            boolean isCanClick = isEnabled && !stage.isOpen;
            progressView.post(new LuckDrawActivity$1(this, progressView, pbStart, nmgvCenter, stage.openNum, isEnabled, stage.isOpen, isCanClick, stage.stage));
        }
    }

    final void rotate() {
        if (luckDrawPoJo == null || luckDrawPoJo.count <= 0) {
            return;
        }
        startButton.setEnabled(false);
        CentreHttpDataStorage.getInstance().requestLuckDrawAD(CentreDataStorage.getInstance().getTaskPosition(), new LuckDrawActivity$5(this));
    }

    /** 转盘转到第 index 格（每格 45 度）并弹出奖励 */
    final void showResult(LuckDrawPoJo.Result result) {
        int size = luckDrawPoJo.rewards == null || luckDrawPoJo.rewards.isEmpty() ? 8 : luckDrawPoJo.rewards.size();
        turntableView.animate().rotation(360 * 5 - 360f / size * result.index).setDuration(3000L).start();
        showReward(new EventSuccessPoJo(result.reward, ""));
    }

    final void openStage(int stage) {
        CentreHttpDataStorage.getInstance().requestLuckDrawTurntable(CentreDataStorage.getInstance().getTaskPosition(), stage, new LuckDrawActivity$4(this));
    }

    final void showReward(EventSuccessPoJo successPoJo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CCyQ8U^#N8qioi", successPoJo);
        HDRewardDialogFragment dialogFragment = new HDRewardDialogFragment();
        dialogFragment.setDataListener(this);
        dialogFragment.showDialog(getSupportFragmentManager(), bundle);
    }

    final void enableStart() {
        startButton.setEnabled(luckDrawPoJo != null && luckDrawPoJo.count > 0);
    }

    static View.OnClickListener access$000(LuckDrawActivity activity, int stage) {
        return new LuckDrawActivity$3(activity, stage);
    }

    static FrameLayout access$100(LuckDrawActivity activity) {
        return activity.stageFrameLayout;
    }
}
