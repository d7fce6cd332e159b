/*
 * Runs a walking task. The step count from HDThirdManager goes to the server, and the reply drives
 * the exchange button, a countdown to the next timed reward, and one gold view and one red package
 * view fed from queues. showWalk copies both reward lists and starts a thread for each one, which
 * passes the head entry to a setter on the UI thread. The setter fills the view only if it is
 * untagged, tags it with the reward id and removes that entry. Tapping the view reports the id,
 * and the result listener shows the reward dialog, reloads the balance and loads the next entry
 * into the same view. The countdown calls refresh when it ends.
 */
package com.yd.task.custom.centre.old.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.other.AssetPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.walk.WalkPoJo;
import com.yd.task.custom.centre.old.base.pojo.walk.WalkRewardPoJo;
import com.yd.task.custom.centre.old.base.third.HDThirdManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pnf.this_.object.does.not.AccessBridgeTwo;
import pnf.this_.object.does.not.Exist;

/**
 * 走路活动：步数兑换、定时金币与红包
 */
public class WalkActivity extends BaseCustomActivity implements OnDataListener {

    WalkPoJo walkPoJo;
    /**
     * Kept as lists so the countdown and the reward code can loop over them; init adds one view to
     * each.
     */
    private final List<TextView> timeTextViews = new ArrayList<>();
    private final List<TextView> goldTextViews = new ArrayList<>();
    private final List<TextView> redPackageTextViews = new ArrayList<>();
    /**
     * Held so a later showWalk and onDestroy can stop the running countdown.
     */
    private TimeManagerHandler timeManagerHandler;
    private TextView stepTextView;
    private TextView balanceTextView;
    private Button exchangeButton;

    @Override
    protected int getRootLayoutId() {
        return R.layout.centre_custom_activity_walk;
    }

    @Override
    protected void init() {
        stepTextView = findViewById(R.id.walk_step_tv);
        balanceTextView = findViewById(R.id.walk_balance_tv);
        exchangeButton = findViewById(R.id.walk_exchange_btn);
        timeTextViews.add(findViewById(R.id.walk_time_tv));
        goldTextViews.add(findViewById(R.id.walk_gold_tv));
        redPackageTextViews.add(findViewById(R.id.walk_red_package_tv));
        exchangeButton.setOnClickListener(v -> exchange());
        // Runs before refresh, which reads the step count from this same manager.
        HDThirdManager.getInstance().initStepCounter(this);
        refresh();
        // The balance is loaded apart from the walk data, and again after every reward.
        requestBalance();
    }

    @Override
    public void refresh() {
        // The current step count is sent to the server as a decimal string.
        String step = String.valueOf(HDThirdManager.getInstance().getStepCount());
        CentreHttpDataStorage.getInstance().requestWalk(step, new WalkListener(this));
    }

    /** 展示步数、兑换、倒计时，并放入第一个金币和红包 */
    final void showWalk(WalkPoJo poJo) {
        // Kept so exchange can read step and exchangeStep from the latest reply.
        walkPoJo = poJo;
        stepTextView.setText(poJo.step + " 步");
        // An exchangeStep of 0 or less disables the button and shows the no-steps text.
        exchangeButton.setEnabled(poJo.exchangeStep > 0);
        exchangeButton.setText(poJo.exchangeStep > 0 ? "兑换 " + poJo.exchangeStep + " 步 +" + poJo.exchangeReward : "暂无可兑换步数");
        if (timeManagerHandler != null) {
            // Stops the old countdown so two timers never both write the time views and call
            // refresh.
            timeManagerHandler.stop();
        }
        // Blanked first, so the views stay empty when no new countdown starts.
        for (TextView textView : timeTextViews) {
            textView.setText("");
        }
        // Treated as milliseconds, since WalkCountdown takes 1000 off per tick. A value of 0 or
        // below starts no countdown.
        if (poJo.time > 0) {
            timeManagerHandler = new TimeManagerHandler(new WalkCountdown(this, poJo));
            timeManagerHandler.start(poJo.time);
        }
        // Hides both reward views and clears their tags, so the setters below may fill them from
        // the new lists.
        resetViews(goldTextViews);
        resetViews(redPackageTextViews);
        // Copies, so the removals made by setters and listeners leave poJo's own lists unchanged;
        // a null list becomes an empty one.
        List<WalkRewardPoJo> golds = poJo.golds == null ? new ArrayList<>() : new ArrayList<>(poJo.golds);
        List<WalkRewardPoJo> redPackages = poJo.redPackages == null ? new ArrayList<>() : new ArrayList<>(poJo.redPackages);
        // The threads only read the list head and post to the UI thread; all view changes happen
        // in the setters. Gold and red package may land in either order.
        new Thread(new GoldShower(this, golds)).start();
        new Thread(new RedPackageShower(this, redPackages)).start();
    }

    private void resetViews(List<TextView> textViews) {
        for (TextView textView : textViews) {
            // A null tag marks the view as free; the setters fill only untagged views.
            textView.setTag(null);
            // Undoes the disabled state that GoldCollectListener.error changes.
            textView.setEnabled(true);
            // Clears the old listener, which holds the previous reply's list.
            textView.setOnClickListener(null);
            ((ViewGroup) textView.getParent()).setVisibility(View.GONE);
        }
    }

    /** 领红包：先收起，结果回来后显示下一个 */
    final void openRedPackage(View v, List<WalkRewardPoJo> redPackages) {
        // The tag holds the id of the package on show; null means the view holds nothing to open.
        String openId = (String) v.getTag();
        if (openId == null) {
            return;
        }
        ((ViewGroup) v.getParent()).setVisibility(View.GONE);
        // The container was hidden just before this call to block a second tap.
        // RedPackageOpenListener shows it again on error or when it loads the next package.
        CentreHttpDataStorage.getInstance().requestReportWalkReward(CentreDataStorage.getInstance().getTaskPosition(), openId, new RedPackageOpenListener(this, redPackages, v));
    }

    final void exchange() {
        // Ignores taps that come before data loads or when there is nothing to exchange.
        if (walkPoJo == null || walkPoJo.exchangeStep <= 0) {
            return;
        }
        // Disabled while pending; ExchangeListener.error turns it back on through enableExchange.
        exchangeButton.setEnabled(false);
        // Sends the total step from the last reply, not exchangeStep.
        CentreHttpDataStorage.getInstance().requestReportWalkExchange(CentreDataStorage.getInstance().getTaskPosition(), String.valueOf(walkPoJo.step), new ExchangeListener(this));
    }

    final void showReward(EventSuccessPoJo successPoJo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CCyQ8U^#N8qioi", successPoJo);
        // A new fragment for every reward, so each reward gets its own dialog.
        HDRewardDialogFragment dialogFragment = getRewardDialogFragment();
        dialogFragment.setDataListener(this);
        dialogFragment.showDialog(getSupportFragmentManager(), bundle);
        // Reloads the balance so the shown total includes the reward just granted.
        requestBalance();
    }

    private HDRewardDialogFragment getRewardDialogFragment() {
        return new HDRewardDialogFragment();
    }

    final void requestBalance() {
        CentreHttpDataStorage.getInstance().requestUserBalance(new BalanceListener(this));
    }

    final void showBalance(String balance) {
        // The currency name from CentreDataStorage is appended to the balance number.
        balanceTextView.setText(balance + CentreDataStorage.getInstance().getCurrency());
    }

    final void enableExchange() {
        // Enabled without checking exchangeStep; the next showWalk sets it from the data again.
        exchangeButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stopped here so the countdown cannot call refresh after the activity is gone.
        if (timeManagerHandler != null) {
            timeManagerHandler.stop();
        }
        super.onDestroy();
    }

    /**
     * 下一个金币的倒计时（与喝水同一节拍）
     */
    static class TimeManagerHandler extends DrinkActivity.TimeManagerHandler {
        TimeManagerHandler(OnTimeListener onTimeListener) {
            super(onTimeListener);
        }
    }

    private static final class WalkListener implements CentreHttpDataStorage.OnHttpDataListener<WalkPoJo> {
        final WalkActivity activity;

        WalkListener(WalkActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(WalkPoJo walkPoJo) {
            if(activity.isFinishing()) {
                return;
            }
            // Every reply rebuilds the countdown and refills both reward views.
            activity.showWalk(walkPoJo);
        }

        @Override
        public void error(Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Countdown for the walk reward. On each call, every tracked text view shows the remaining time.
     */
    private static final class WalkCountdown implements TimeManagerHandler.OnTimeListener {
        /**
         * The same WalkPoJo that the activity holds, so changes to time here show through
         * activity.walkPoJo as well.
         */
        final WalkActivity activity;
        final WalkPoJo walkPoJo;

        WalkCountdown(WalkActivity activity, WalkPoJo walkPoJo) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            this.activity = activity;
            this.walkPoJo = walkPoJo;
        }

        @Override
        public void next(String remaining) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // Every tracked time view gets the same remaining-time text.
            Iterator iterator = activity.timeTextViews.iterator();

            while(iterator.hasNext()) {
                String text = "" + remaining;
                ((TextView)iterator.next()).setText(text);
            }

            // 1000 ms off per call, so 3000 becomes 2000.
            walkPoJo.time -= 1000L;
        }

        @Override
        public void end() {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // Set to zero before activity.refresh() runs.
            walkPoJo.time = 0L;
            // Loads fresh walk data; showWalk starts a new countdown if the new time is above 0.
            activity.refresh();
        }
    }

    /**
     * Puts the head of golds into the gold view on the UI thread.
     */
    private static final class GoldShower implements Runnable {
        final WalkActivity activity;
        /**
         * The same list object is passed on to the setter and the click listeners, so a removal in
         * one is seen by all.
         */
        final List golds;

        GoldShower(WalkActivity activity, List golds) {
            this.activity = activity;
            this.golds = golds;
        }

        @Override
        public void run() {
            // An empty queue leaves the gold view hidden, as resetViews left it.
            if(golds.size() == 0) {
                return;
            }
            WalkRewardPoJo gold = (WalkRewardPoJo)golds.get(0);
            // Only reads the head; the setter removes it later on the UI thread, and this thread
            // ends right after posting.
            activity.runOnUiThread(new GoldViewSetter(this, gold.type, gold.reward, gold.id));
        }
    }

    private static final class GoldViewSetter implements Runnable {
        final GoldShower goldShower;
        final int type;
        final String goldReward;
        final String openId;

        GoldViewSetter(GoldShower goldShower, int type, String goldReward, String openId) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            this.goldShower = goldShower;
            this.type = type;
            this.goldReward = goldReward;
            this.openId = openId;
        }

        @Override
        public void run() {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            Iterator iterator = goldShower.activity.goldTextViews.iterator();

            // only the first gold view is looked at
            if(iterator.hasNext()) {
                TextView goldView = (TextView)iterator.next();
                // A tagged view already holds a reward and is left alone. An untagged view gets the next gold
                // and its open id.
                if(goldView.getTag() == null) {
                    // Type 0 shows the amount. Any other type shows "?".
                    goldView.setText("" + (type == 0 ? goldReward : "?"));
                    goldView.setTag(openId);
                    // The listener keeps the shared list, so a collect result can take the next
                    // gold from it.
                    goldView.setOnClickListener(new GoldClickListener(goldShower.activity, goldShower.golds));
                    ((ViewGroup)goldView.getParent()).setVisibility(View.VISIBLE);
                    // Removes the shown gold from the head of the shared list. The size check keeps an empty list
                    // from throwing.
                    if(goldShower.golds.size() > 0) {
                        goldShower.golds.remove(0);
                    }
                }
            }

        }
    }

    /**
     * Puts the head of redPackages into the red package view on the UI thread.
     */
    private static final class RedPackageShower implements Runnable {
        final WalkActivity activity;
        final List redPackages;

        RedPackageShower(WalkActivity activity, List redPackages) {
            this.activity = activity;
            this.redPackages = redPackages;
        }

        @Override
        public void run() {
            // An empty queue leaves the red package view hidden, as resetViews left it.
            if(redPackages.size() == 0) {
                return;
            }
            WalkRewardPoJo redPackage = (WalkRewardPoJo)redPackages.get(0);
            // The whole entry is passed, because the text depends on isShow as well as on type.
            activity.runOnUiThread(new RedPackageViewSetter(this, redPackage.type, redPackage, redPackage.id));
        }
    }

    private static final class RedPackageViewSetter implements Runnable {
        final RedPackageShower redPackageShower;
        final int type;
        final WalkRewardPoJo walkRewardPoJo;
        final String id;

        RedPackageViewSetter(RedPackageShower redPackageShower, int type, WalkRewardPoJo walkRewardPoJo, String id) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            this.redPackageShower = redPackageShower;
            this.type = type;
            this.walkRewardPoJo = walkRewardPoJo;
            this.id = id;
        }

        @Override
        public void run() {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            Iterator iterator = redPackageShower.activity.redPackageTextViews.iterator();

            // only the first red package view is looked at
            if(iterator.hasNext()) {
                TextView packageView = (TextView)iterator.next();
                // Stops before touching views if the activity is finishing.
                if(redPackageShower.activity.isFinishing()) {
                    return;
                }

                if(packageView.getTag() == null) {
                    int type = this.type;
                    // Shows the amount for type 0, or for type 2 with isShow set. All others show "?", so type 2
                    // with isShow false shows "?".
                    packageView.setText("" + (type != 0 && (type != 2 || !walkRewardPoJo.isShow) ? "?" : walkRewardPoJo.reward));
                    packageView.setTag(id);
                    // The listener keeps the shared list, so the open result can load the next
                    // package.
                    packageView.setOnClickListener(new RedPackageClickListener(redPackageShower.activity, redPackageShower.redPackages));
                    ((ViewGroup)packageView.getParent()).setVisibility(View.VISIBLE);
                    // Drops the shown package from the head of redPackages, guarded for an empty list.
                    if(redPackageShower.redPackages.size() > 0) {
                        redPackageShower.redPackages.remove(0);
                    }
                }
            }

        }
    }

    /**
     * Tap on a red package: opens the one the view holds.
     */
    private static final class RedPackageClickListener implements View.OnClickListener {
        final WalkActivity activity;
        final List redPackages;

        RedPackageClickListener(WalkActivity activity, List redPackages) {
            this.activity = activity;
            this.redPackages = redPackages;
        }

        @Override
        public void onClick(View v) {
            // The view is passed in so the open result can refill the same view.
            activity.openRedPackage(v, redPackages);
        }
    }

    /**
     * Handles the result of opening the red package in packageView. It shows the reward dialog, then
     * loads the next package into packageView.
     */
    private static final class RedPackageOpenListener implements CentreHttpDataStorage.OnHttpDataListener {
        final WalkActivity activity;
        final List redPackages;
        /**
         * The view the package was opened from, to be refilled or shown again.
         */
        final View packageView;

        RedPackageOpenListener(WalkActivity activity, List redPackages, View packageView) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            this.activity = activity;
            this.redPackages = redPackages;
            this.packageView = packageView;
        }

        /**
         * On failure the package container is made visible again.
         */
        @Override
        public void error(Exception e) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            ((FrameLayout)packageView.getParent()).setVisibility(View.VISIBLE);
        }

        public void resort(EventSuccessPoJo successPoJo) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            Bundle bundle = new Bundle();
            // get() is called while successPoJo is still held by the parameter, so the same object goes into
            // the bundle.
            bundle.putSerializable("CCyQ8U^#N8qioi", (Serializable)new WeakReference<>(successPoJo).get());
            // A new dialog fragment per reward, as in showReward.
            WeakReference dialogRef = new WeakReference<>(activity.getRewardDialogFragment());
            ((HDRewardDialogFragment)dialogRef.get()).setDataListener(activity);
            ((HDRewardDialogFragment)dialogRef.get()).showDialog(activity.getSupportFragmentManager(), bundle);
            // Reloads the balance after the reward, as showReward does.
            activity.requestBalance();
            List redPackages = this.redPackages;
            // A null list leaves packageView unchanged. An empty list hides its container.
            if(redPackages == null) {
                return;
            }
            if(redPackages.size() == 0) {
                ((ViewGroup)packageView.getParent()).setVisibility(View.GONE);
                return;
            }
            WalkRewardPoJo rewardPoJo = (WalkRewardPoJo)redPackages.get(0);
            String id = rewardPoJo.id;
            int type = rewardPoJo.type;
            // Shows the amount for type 0, or for type 2 with isShow set. Otherwise it shows "?".
            String rewardText = type != 0 && (type != 2 || !rewardPoJo.isShow) ? "?" : rewardPoJo.reward;
            ((TextView)packageView).setText("" + rewardText);
            packageView.setTag(id);
            // A new listener over the same list, so the next tap continues the same queue.
            packageView.setOnClickListener(new RedPackageClickListener(activity, redPackages));
            // Consumes the package now shown in packageView, so the next call reads the following one.
            if(redPackages.size() > 0) {
                redPackages.remove(0);
            }

            ((FrameLayout)packageView.getParent()).setVisibility(View.VISIBLE);
        }

        @Override
        public void resort(Object result) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            // Bridges the untyped callback. A result that is not an EventSuccessPoJo throws
            // ClassCastException.
            resort((EventSuccessPoJo)result);
        }
    }

    /**
     * Result of exchanging steps for a reward.
     */
    private static final class ExchangeListener implements CentreHttpDataStorage.OnHttpDataListener<EventSuccessPoJo> {
        final WalkActivity activity;

        ExchangeListener(WalkActivity activity) {
            this.activity = activity;
        }

        /**
         * Shows the exchange reward; the button stays off until the next showWalk sets it again.
         */
        @Override
        public void resort(EventSuccessPoJo successPoJo) {
            activity.showReward(successPoJo);
        }

        @Override
        public void error(Exception e) {
            // Turns the button back on so the exchange can be tried again.
            activity.enableExchange();
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tap on a gold: collects the gold the view holds; golds keeps the ones still to show.
     */
    private static final class GoldClickListener implements View.OnClickListener {
        final WalkActivity activity;
        final List golds;

        GoldClickListener(WalkActivity activity, List golds) {
            this.activity = activity;
            this.golds = golds;
        }

        @Override
        public void onClick(View v) {
            // The tag holds the id of the gold on show; null means the view holds no gold.
            String openId = (String)v.getTag();
            if(openId == null) {
                return;
            }
            // The queue size is taken at tap time, and GoldCollectListener uses it to decide
            // whether a next gold exists.
            CentreHttpDataStorage.getInstance().requestReportWalkReward(CentreDataStorage.getInstance().getTaskPosition(), openId, new GoldCollectListener(this, golds.size(), v));
        }
    }

    /**
     * Handles the result of collecting the gold in goldView. It shows the reward dialog, then puts the
     * next gold from golds into goldView.
     */
    private static final class GoldCollectListener implements CentreHttpDataStorage.OnHttpDataListener {
        final GoldClickListener clickListener;
        /**
         * Queue length when the gold was tapped; 0 means no next gold is shown.
         */
        final int rewardSize;
        final View goldView;

        GoldCollectListener(GoldClickListener clickListener, int rewardSize, View goldView) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            this.clickListener = clickListener;
            this.rewardSize = rewardSize;
            this.goldView = goldView;
        }

        /**
         * On failure goldView is enabled again and its container shown.
         */
        @Override
        public void error(Exception e) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            goldView.setEnabled(true);
            ((FrameLayout)goldView.getParent()).setVisibility(View.VISIBLE);
        }

        public void resort(EventSuccessPoJo successPoJo) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            Bundle bundle = new Bundle();
            bundle.putSerializable("CCyQ8U^#N8qioi", (Serializable)new WeakReference<>(successPoJo).get());
            WeakReference dialogRef = new WeakReference<>(clickListener.activity.getRewardDialogFragment());
            ((HDRewardDialogFragment)dialogRef.get()).setDataListener(clickListener.activity);
            ((HDRewardDialogFragment)dialogRef.get()).showDialog(clickListener.activity.getSupportFragmentManager(), bundle);
            // Reloads the balance so the shown total includes the collected gold.
            clickListener.activity.requestBalance();
            // A rewardSize of 0 means there is no next gold. Clearing the tag marks goldView as empty, so a later
            // fill can place a new gold there.
            if(rewardSize == 0) {
                goldView.setTag(null);
                return;
            }
            // golds must hold an entry whenever rewardSize is not 0, because get(0) throws on an empty list.
            WalkRewardPoJo rewardPoJo = (WalkRewardPoJo)clickListener.golds.get(0);
            String id = rewardPoJo.id;
            String reward = rewardPoJo.reward;
            // Unlike red packages, only type 0 shows the amount.
            String rewardText = rewardPoJo.type != 0 ? "?" : reward;
            ((TextView)goldView).setText("" + rewardText);
            goldView.setTag(id);
            // A new listener over the same shared list keeps the queue going for the next tap.
            goldView.setOnClickListener(new GoldClickListener(clickListener.activity, clickListener.golds));
            if(clickListener.golds.size() > 0) {
                clickListener.golds.remove(0);
            }
        }

        @Override
        public void resort(Object result) {
            if(this == null) {
                AccessBridgeTwo.access$0();
            }
            Exist.started();
            // Bridges the untyped callback. A result that is not an EventSuccessPoJo throws
            // ClassCastException.
            resort((EventSuccessPoJo)result);
        }
    }

    private static final class BalanceListener implements CentreHttpDataStorage.OnHttpDataListener<AssetPoJo> {
        final WalkActivity activity;

        BalanceListener(WalkActivity activity) {
            this.activity = activity;
        }

        @Override
        public void resort(AssetPoJo assetPoJo) {
            if(activity.isFinishing()) {
                return;
            }
            // The reward field of the asset reply is shown as the balance.
            activity.showBalance(assetPoJo.reward);
        }

        /**
         * Balance failures are ignored; the view keeps its last text.
         */
        @Override
        public void error(Exception e) {
        }
    }
}
