/*
 * Runs the daily drinking-water task. refresh asks the server for today's state. showDrink writes
 * the cup count and then either locks the button for the day, starts a countdown, or enables the
 * drink button with its reward. During a countdown, TimeManagerHandler ticks once a second on the
 * main thread, and DrinkCountdown keeps both the button text and drinkPoJo.time up to date, so
 * submitDrink refuses until the wait is over. A successful drink shows the reward dialog, which
 * calls refresh back through OnDataListener and so starts the cycle again.
 */
package com.yd.task.custom.centre.old.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.drink.DrinkPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

/**
 * 喝水活动：每杯之间倒计时，时间到后喝一杯领奖励
 */
public class DrinkActivity extends BaseCustomActivity implements OnDataListener {

    /**
     * Latest server state; it is null until the first answer, and its time is counted down locally
     * while waiting.
     */
    DrinkPoJo drinkPoJo;
    /**
     * At most one countdown runs, because showDrink and onDestroy stop the previous one.
     */
    private TimeManagerHandler timeManagerHandler;
    private WaveView waveView;
    private Button drinkButton;
    private TextView progressTextView;

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_drink;
    }

    @Override
    protected void init() {
        waveView = findViewById(R.id.wave_v);
        drinkButton = findViewById(R.id.drink_btn);
        progressTextView = findViewById(R.id.drink_progress_tv);
        drinkButton.setOnClickListener(v -> submitDrink());
        refresh();
    }

    /**
     * Also called by the reward dialog, which gets this activity as its OnDataListener. Each call
     * asks for fresh state rather than reusing drinkPoJo.
     */
    @Override
    public void refresh() {
        CentreHttpDataStorage.getInstance().requestDrink(new DrinkListener(this));
    }

    /** 展示今日喝水进度；等待中则倒计时 */
    final void showDrink(DrinkPoJo poJo) {
        // Stored first because updateButton and submitDrink read this field.
        drinkPoJo = poJo;
        progressTextView.setText("今日已喝 " + poJo.position + " / " + poJo.total + " 杯");
        // Stops the old countdown so two tick chains never write the button at once.
        if (timeManagerHandler != null) {
            timeManagerHandler.stop();
        }
        // With all cups done, for example 8 of 8, the button is locked and no countdown starts,
        // even if time is still above 0.
        if (poJo.position >= poJo.total) {
            drinkButton.setEnabled(false);
            drinkButton.setText("今日已喝完");
            return;
        }
        // time is in milliseconds, so 5000 gives a five-second wait starting at 00:00:05.
        if (poJo.time > 0) {
            timeManagerHandler = new TimeManagerHandler(new DrinkCountdown(this, poJo, drinkButton));
            timeManagerHandler.start(poJo.time);
        } else {
            drinkButton.setEnabled(true);
            updateButton();
        }
    }

    private void updateButton() {
        // Needs drinkPoJo to be set, and callers reach this only after showDrink has stored it.
        drinkButton.setText("喝一杯 +" + drinkPoJo.reward + CentreDataStorage.getInstance().getCurrency());
    }

    final void submitDrink() {
        // With no state yet or while still waiting, the tap is ignored; this is why the countdown
        // keeps drinkPoJo.time in step with the timer.
        if (drinkPoJo == null || drinkPoJo.time > 0) {
            return;
        }
        // The button is disabled before the request so repeated taps cannot send a second report.
        // An error re-enables it, while success leaves it off until the dialog's refresh redraws
        // it.
        drinkButton.setEnabled(false);
        // Reports the current task position stored in CentreDataStorage.
        CentreHttpDataStorage.getInstance().requestReportDrink(CentreDataStorage.getInstance().getTaskPosition(), new DrinkReportListener(this));
    }

    final void showReward(EventSuccessPoJo successPoJo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CCyQ8U^#N8qioi", successPoJo);
        HDRewardDialogFragment dialogFragment = new HDRewardDialogFragment();
        dialogFragment.setDataListener(this);
        dialogFragment.showDialog(getSupportFragmentManager(), bundle);
    }

    final void enableDrink() {
        drinkButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before teardown so no message reaches the button of a
        // destroyed screen.
        if (timeManagerHandler != null) {
            timeManagerHandler.stop();
        }
        super.onDestroy();
    }

    /**
     * 每秒一跳的倒计时：剩余时间以 时:分:秒 交给 next，到 0 时调 end
     */
    static class TimeManagerHandler extends Handler {

        interface OnTimeListener {
            void next(String remaining);

            void end();
        }

        /**
         * One tick length in milliseconds, used both as the delay and as the step taken off time.
         */
        static final long TIME_SECOND = 1000L;

        private final OnTimeListener onTimeListener;
        /**
         * Remaining milliseconds, counted down by one TIME_SECOND per tick.
         */
        private long time;

        TimeManagerHandler(OnTimeListener onTimeListener) {
            // Bound to the main looper so the callbacks can change views.
            super(Looper.getMainLooper());
            this.onTimeListener = onTimeListener;
        }

        void start(long time) {
            // Drops any pending tick so a restart does not run two chains.
            removeCallbacksAndMessages(null);
            this.time = time;
            // The first tick runs at once, so the full time shows without a one-second delay.
            sendEmptyMessage(0);
        }

        void stop() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ticks go on while time is above 0. With 3000, next is called for 3, 2 and 1 seconds,
            // then end comes one second after the last tick.
            if (time <= 0) {
                onTimeListener.end();
                return;
            }
            // A time that is not a whole number of seconds is rounded down in the text, so 1500
            // shows 00:00:01, then 00:00:00, then end.
            onTimeListener.next(formatTime(time / TIME_SECOND));
            time -= TIME_SECOND;
            sendEmptyMessageDelayed(0, TIME_SECOND);
        }

        static String formatTime(long seconds) {
            // 3725 seconds gives 01:02:05. Hours are not wrapped, so 90000 seconds gives 25:00:00.
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
    }

    /**
     * 杯中水波：startAnimation 后波纹持续流动
     */
    public static class WaveView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float phase;
        private ValueAnimator animator;

        public WaveView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.parseColor("#8063B8FF"));
        }

        public void startAnimation() {
            // Any running animator is cancelled first so repeated calls do not stack up.
            if (animator != null) {
                animator.cancel();
            }
            // Phase goes once from 0 to 2π every 1.5 s and repeats; each step stores the phase and
            // redraws.
            animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            animator.setDuration(1500L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Stops the endless animator once the view leaves the window.
            if (animator != null) {
                animator.cancel();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            path.reset();
            // The path starts at the bottom-left, traces the wave, then closes through the
            // bottom-right, so the filled area is the water below the wave.
            path.moveTo(0, height);
            for (int x = 0; x <= width; x += 4) {
                // One sine period spans the width, centred at a third of the height with a 10 px
                // amplitude, with a point every 4 px. Math.max keeps a width of 0 from dividing by
                // zero before layout.
                path.lineTo(x, (float) (height / 3 + 10 * Math.sin(2 * Math.PI * x / Math.max(width, 1) + phase)));
            }
            path.lineTo(width, height);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private static final class DrinkListener implements CentreHttpDataStorage.OnHttpDataListener<DrinkPoJo> {
        final DrinkActivity activity;

        DrinkListener(DrinkActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(DrinkPoJo drinkPoJo) {
            // The answer can come after the screen closes, and it is then dropped.
            if(activity.isFinishing()) {
                return;
            }
            activity.showDrink(drinkPoJo);
        }

        @Override
        public void error(Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of drinking a cup: the reward dialog, whose closing refreshes the screen.
     */
    private static final class DrinkReportListener implements CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo> {
        final DrinkActivity activity;

        DrinkReportListener(DrinkActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(EventSuccessPoJo successPoJo) {
            activity.showReward(successPoJo);
        }

        @Override
        public void error(Exception e) {
            // Re-enables the button that submitDrink turned off, so the user can try again.
            activity.enableDrink();
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Countdown callbacks for the drink button. While time remains, the button stays disabled and
     * shows the wait text.
     */
    private static final class DrinkCountdown implements TimeManagerHandler.OnTimeListener {
        final DrinkActivity activity;
        final DrinkPoJo drinkPoJo;
        final Button button;

        DrinkCountdown(DrinkActivity activity, DrinkPoJo drinkPoJo, Button button) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            this.activity = activity;
            this.drinkPoJo = drinkPoJo;
            this.button = button;
        }

        @Override
        public void next(String remaining) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            String text = "等待" + remaining + "后再喝";
            // showDrink does not disable the button when it starts a countdown; the first tick,
            // which is sent at once, does.
            button.setEnabled(false);
            button.setText(text);
            // Takes 1000 ms off per next() call, so 5000 ms becomes 4000 after one call.
            drinkPoJo.time -= 1000L;
        }

        @Override
        public void end() {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // Set to zero at the end instead of relying on the per-call subtraction reaching it.
            drinkPoJo.time = 0L;
            // Drinking is allowed again, because submitDrink passes now that time is 0.
            button.setEnabled(true);
            // activity.waveView is set in init, before any countdown can start.
            activity.waveView.startAnimation();
            FrameLayout waterLayout = activity.findViewById(R.id.water_fl);
            // Slides the water layer down by its own height over 3 s, speeding up as it goes. setFillAfter
            // keeps it at the end position.
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)waterLayout.getHeight());
            animation.setDuration(3000L);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setRepeatMode(Animation.REVERSE);
            animation.setFillAfter(true);
            waterLayout.startAnimation(animation);
            // Replaces the wait text with the reward text.
            activity.updateButton();
        }
    }
}
