/*
 * Shows a daily spin wheel and a chest progress bar split into stages. refresh loads a
 * LuckDrawPoJo. showLuckDraw then sets the remaining count, the reward list and the bar, and adds
 * one weighted segment per stage to stageLinearLayout. For each segment it posts a
 * StageBadgeAdder, which places a count badge in stageFrameLayout once the segment has a width.
 * Start requests a draw; the result spins the wheel to the won slot and opens the reward dialog. A
 * stage that is reached but not yet opened gets a wobbling badge that opens its chest when tapped.
 */
package com.yd.task.custom.centre.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.base.util.DensityUtils;
import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.luck.LuckDrawPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

/**
 * 大转盘：转一次得转盘上的奖励，累计次数到阶段可开宝箱
 */
public class LuckDrawActivity extends BaseCustomActivity implements OnDataListener {

    /**
     * Latest loaded data, read by rotate, showResult and enableStart; it is null until the first
     * response.
     */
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
        stageFrameLayout = findViewById(R.id.luck_stage_fl);
        stageLinearLayout = findViewById(R.id.luck_stage_ll);
        progressBar = findViewById(R.id.luck_pb);
        countTextView = findViewById(R.id.luck_count_tv);
        rewardsTextView = findViewById(R.id.luck_rewards_tv);
        turntableView = findViewById(R.id.luck_turntable_iv);
        startButton = findViewById(R.id.luck_start_btn);
        startButton.setOnClickListener(v -> rotate());
        refresh();
    }

    @Override
    public void refresh() {
        CentreHttpDataStorage.getInstance().requestLuckDraw(new LuckDrawListener(this));
    }

    final void showLuckDraw(LuckDrawPoJo poJo) {
        luckDrawPoJo = poJo;
        countTextView.setText("今日剩余 " + poJo.count + " 次");
        // Start works only while spins are left; rotate checks the same count again.
        startButton.setEnabled(poJo.count > 0);
        if (poJo.rewards != null) {
            rewardsTextView.setText(TextUtils.join(" | ", poJo.rewards));
        }
        // Both containers are cleared together, because every badge in the frame belongs to a
        // segment in the linear layout.
        stageFrameLayout.removeAllViews();
        stageLinearLayout.removeAllViews();
        // With no stages, the bar keeps its earlier max and progress.
        if (poJo.stages == null || poJo.stages.isEmpty()) {
            return;
        }
        // The last stage's openNum becomes the bar maximum. For stages 5, 10 and 20 with openNum
        // 12, max is 20 and progress is 12.
        int max = poJo.stages.get(poJo.stages.size() - 1).openNum;
        progressBar.setMax(max);
        // Clamped so draws beyond the last stage show a full bar instead of going past max.
        progressBar.setProgress(Math.min(poJo.openNum, max));
        // Segments are measured inside the row, so the bar's left padding is added back to line
        // badges up with the drawn track.
        int pbStart = progressBar.getPaddingLeft();
        // 20 dp converted to pixels; StageBadgeAdder subtracts it from the segment's right edge.
        int nmgvCenter = DensityUtils.dip2px(20);
        // Threshold of the previous stage, so each segment's weight is the gap since that stage.
        int last = 0;
        for (LuckDrawPoJo.Stage stage : poJo.stages) {
            // one segment per stage, as wide as its share of the bar; the badge sits on its right edge
            View progressView = new View(this);
            // For stages 5, 10 and 20, the weights are 5, 5 and 10, which put the right edges at
            // 25%, 50% and 100% of the row.
            progressView.setLayoutParams(new LinearLayout.LayoutParams(0, 1, stage.openNum - last));
            stageLinearLayout.addView(progressView);
            last = stage.openNum;
            // A stage is reached once the open count meets its threshold. It can be clicked only
            // when it is reached and not yet opened.
            boolean isEnabled = poJo.openNum >= stage.openNum;
            boolean isCanClick = isEnabled && !stage.isOpen;
            // Posted to the segment because getRight() reads 0 until layout; the runnable gets the
            // values it needs through its constructor.
            progressView.post(new StageBadgeAdder(this, progressView, pbStart, nmgvCenter, stage.openNum, isEnabled, stage.isOpen, isCanClick, stage.stage));
        }
    }

    final void rotate() {
        // Ignores taps that come before the first load or when no spins are left.
        if (luckDrawPoJo == null || luckDrawPoJo.count <= 0) {
            return;
        }
        // Off until the draw answers. DrawResultListener.error turns it back on through
        // enableStart; after a success it stays off until showLuckDraw runs again.
        startButton.setEnabled(false);
        // Only the task position is sent; the server chooses the result.
        CentreHttpDataStorage.getInstance().requestLuckDrawAD(CentreDataStorage.getInstance().getTaskPosition(), new DrawResultListener(this));
    }

    /** 转盘转到第 index 格（每格 45 度）并弹出奖励 */
    final void showResult(LuckDrawPoJo.Result result) {
        // Falls back to 8 slots when the reward list is missing or empty, so the division below
        // never divides by zero.
        int size = luckDrawPoJo.rewards == null || luckDrawPoJo.rewards.isEmpty() ? 8 : luckDrawPoJo.rewards.size();
        // Five full turns, then back by the won slot's angle. With 8 slots and index 3 the target
        // is 1800 - 135 = 1665 degrees, reached over 3 s.
        turntableView.animate().rotation(360 * 5 - 360f / size * result.index).setDuration(3000L).start();
        // The dialog opens right away, while the wheel is still turning.
        showReward(new EventSuccessPoJo(result.reward, ""));
    }

    final void openStage(int stage) {
        // StageOpenListener shows the chest reward; StageClickListener has already disabled the
        // tapped badge.
        CentreHttpDataStorage.getInstance().requestLuckDrawTurntable(CentreDataStorage.getInstance().getTaskPosition(), stage, new StageOpenListener(this));
    }

    final void showReward(EventSuccessPoJo successPoJo) {
        Bundle bundle = new Bundle();
        // Each screen that opens this dialog uses this same key for the reward.
        bundle.putSerializable("CCyQ8U^#N8qioi", successPoJo);
        HDRewardDialogFragment dialogFragment = new HDRewardDialogFragment();
        // The dialog gets this activity as its OnDataListener, so it can call back into the
        // screen.
        dialogFragment.setDataListener(this);
        dialogFragment.showDialog(getSupportFragmentManager(), bundle);
    }

    final void enableStart() {
        // Checks the count again instead of simply enabling, so a failed draw with no spins left
        // keeps Start off.
        startButton.setEnabled(luckDrawPoJo != null && luckDrawPoJo.count > 0);
    }

    /**
     * Reads getRight(), which is 0 before layout, so this must run after the progress view is laid
     * out.
     */
    private static final class StageBadgeAdder implements Runnable {
        /**
         * Values are captured when the runnable is posted; run reads them later on the UI thread.
         */
        final LuckDrawActivity activity;
        final View progressView;
        final int pbStart;
        final int nmgvCenter;
        final int openNum;
        final boolean isEnabled;
        final boolean isOpen;
        final boolean isCanClick;
        final int stage;

        StageBadgeAdder(LuckDrawActivity activity, View progressView, int pbStart, int nmgvCenter, int openNum, boolean isEnabled, boolean isOpen, boolean isCanClick, int stage) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            this.activity = activity;
            this.progressView = progressView;
            this.pbStart = pbStart;
            this.nmgvCenter = nmgvCenter;
            this.openNum = openNum;
            this.isEnabled = isEnabled;
            this.isOpen = isOpen;
            this.isCanClick = isCanClick;
            this.stage = stage;
        }

        @Override
        public void run() {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // Offsets the badge from the progress view's right edge. For example, right 300, pbStart 20 and
            // nmgvCenter 25 give a left margin of 295.
            int leftMargin = progressView.getRight() + pbStart - nmgvCenter;
            // Inflated with no parent, so the layout params are built by hand below.
            View nmgvLayout = View.inflate(activity, R.layout.centre_custom_luck_drawn_nmgv, null);
            // The badge label is the stage's draw threshold, such as "10次".
            String countText = openNum + "次";
            TextView roundView = nmgvLayout.findViewById(R.id.round);
            // The round marker is enabled once the stage is reached; the layout decides how each
            // state looks.
            roundView.setEnabled(isEnabled);
            ((TextView)nmgvLayout.findViewById(R.id.text)).setText(countText);
            TextView nmgvView = nmgvLayout.findViewById(R.id.nmgv);
            // A stage that is already opened shows its chest disabled.
            nmgvView.setEnabled(!isOpen);
            // The click listener and the wobble are set only when the stage can be clicked. Otherwise any
            // earlier listener is cleared.
            nmgvView.setOnClickListener(isCanClick ? new StageClickListener(activity, stage) : null);
            if(isCanClick) {
                // Rotates between 0 and 20 degrees about the view's own centre. It swings three cycles every
                // 3 s and repeats without end.
                Animation animation = new RotateAnimation(0.0F, 20.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setInterpolator(new CycleInterpolator(3.0F));
                animation.setRepeatCount(Animation.INFINITE);
                animation.setDuration(3000L);
                nmgvView.startAnimation(animation);
            }

            // Gives the whole layout a copy of the params of roundView's parent inside the inflated layout,
            // with the new left margin. The cast requires FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((FrameLayout.LayoutParams)((LinearLayout)roundView.getParent()).getLayoutParams());
            layoutParams.leftMargin = leftMargin;
            nmgvLayout.setLayoutParams(layoutParams);
            // Badges go straight into the outer activity's frame. The next showLuckDraw clears
            // them with removeAllViews.
            activity.stageFrameLayout.addView(nmgvLayout);
        }
    }

    private static final class LuckDrawListener implements CentreHttpDataStorage.OnHttpDataListener<LuckDrawPoJo> {
        final LuckDrawActivity activity;

        LuckDrawListener(LuckDrawActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(LuckDrawPoJo data) {
            if(activity.isFinishing()) {
                return;
            }
            activity.showLuckDraw(data);
        }

        @Override
        public void error(Exception e) {

            // On failure the screen keeps whatever it showed before.
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tap on a reached stage chest: opens it.
     */
    private static final class StageClickListener implements View.OnClickListener {
        final LuckDrawActivity activity;
        final int stage;

        StageClickListener(LuckDrawActivity activity, int stage) {
            this.activity = activity;
            this.stage = stage;
        }

        @Override
        public void onClick(View v) {
            // Disabled at once so a double tap cannot send two open requests. A failed open leaves
            // it disabled until showLuckDraw rebuilds the badges.
            v.setEnabled(false);
            activity.openStage(stage);
        }
    }

    private static final class StageOpenListener implements CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo> {
        final LuckDrawActivity activity;

        StageOpenListener(LuckDrawActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(EventSuccessPoJo data) {
            if(activity.isFinishing()) {
                return;
            }
            activity.showReward(data);
        }

        @Override
        public void error(Exception e) {

            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static final class DrawResultListener implements CentreHttpDataStorage.OnHttpDataListener<LuckDrawPoJo.Result> {
        final LuckDrawActivity activity;

        DrawResultListener(LuckDrawActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(LuckDrawPoJo.Result data) {
            if(activity.isFinishing()) {
                return;
            }
            activity.showResult(data);
        }

        @Override
        public void error(Exception e) {
            // Start comes back on before the toast, so the user can spin again.
            activity.enableStart();
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
