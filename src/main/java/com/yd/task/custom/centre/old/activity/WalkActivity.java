package com.yd.task.custom.centre.old.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.callback.OnDataListener;
import com.yd.task.custom.centre.old.base.dialog.HDRewardDialogFragment;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.pojo.sign.EventSuccessPoJo;
import com.yd.task.custom.centre.old.base.pojo.walk.WalkPoJo;
import com.yd.task.custom.centre.old.base.pojo.walk.WalkRewardPoJo;
import com.yd.task.custom.centre.old.base.third.HDThirdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 走路活动：步数兑换、定时金币与红包
 */
public class WalkActivity extends BaseCustomActivity implements OnDataListener {

    WalkPoJo walkPoJo;
    private final List<TextView> timeTextViews = new ArrayList<>();
    private final List<TextView> goldTextViews = new ArrayList<>();
    private final List<TextView> redPackageTextViews = new ArrayList<>();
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
        stepTextView = (TextView) findViewById(R.id.walk_step_tv);
        balanceTextView = (TextView) findViewById(R.id.walk_balance_tv);
        exchangeButton = (Button) findViewById(R.id.walk_exchange_btn);
        timeTextViews.add((TextView) findViewById(R.id.walk_time_tv));
        goldTextViews.add((TextView) findViewById(R.id.walk_gold_tv));
        redPackageTextViews.add((TextView) findViewById(R.id.walk_red_package_tv));
        exchangeButton.setOnClickListener(v -> exchange());
        HDThirdManager.getInstance().initStepCounter(this);
        refresh();
        requestBalance();
    }

    @Override
    public void refresh() {
        String step = String.valueOf(HDThirdManager.getInstance().getStepCount());
        CentreHttpDataStorage.getInstance().requestWalk(step, new WalkActivity$1(this));
    }

    /** 展示步数、兑换、倒计时，并放入第一个金币和红包 */
    final void showWalk(WalkPoJo poJo) {
        walkPoJo = poJo;
        stepTextView.setText(poJo.step + " 步");
        exchangeButton.setEnabled(poJo.exchangeStep > 0);
        exchangeButton.setText(poJo.exchangeStep > 0 ? "兑换 " + poJo.exchangeStep + " 步 +" + poJo.exchangeReward : "暂无可兑换步数");
        if (timeManagerHandler != null) {
            timeManagerHandler.stop();
        }
        for (TextView textView : timeTextViews) {
            textView.setText("");
        }
        if (poJo.time > 0) {
            timeManagerHandler = new TimeManagerHandler(new WalkActivity$2(this, poJo));
            timeManagerHandler.start(poJo.time);
        }
        resetViews(goldTextViews);
        resetViews(redPackageTextViews);
        List<WalkRewardPoJo> golds = poJo.golds == null ? new ArrayList<>() : new ArrayList<>(poJo.golds);
        List<WalkRewardPoJo> redPackages = poJo.redPackages == null ? new ArrayList<>() : new ArrayList<>(poJo.redPackages);
        new Thread(new WalkActivity$3(this, golds)).start();
        new Thread(new WalkActivity$4(this, redPackages)).start();
    }

    private void resetViews(List<TextView> textViews) {
        for (TextView textView : textViews) {
            textView.setTag(null);
            textView.setEnabled(true);
            textView.setOnClickListener(null);
            ((ViewGroup) textView.getParent()).setVisibility(View.GONE);
        }
    }

    /** 领红包：先收起，结果回来后显示下一个 */
    final void openRedPackage(View v, List<WalkRewardPoJo> redPackages) {
        String openId = (String) v.getTag();
        if (openId == null) {
            return;
        }
        ((ViewGroup) v.getParent()).setVisibility(View.GONE);
        CentreHttpDataStorage.getInstance().requestReportWalkReward(CentreDataStorage.getInstance().getTaskPosition(), openId, new WalkActivity$6(this, redPackages, v));
    }

    final void exchange() {
        if (walkPoJo == null || walkPoJo.exchangeStep <= 0) {
            return;
        }
        exchangeButton.setEnabled(false);
        CentreHttpDataStorage.getInstance().requestReportWalkExchange(CentreDataStorage.getInstance().getTaskPosition(), String.valueOf(walkPoJo.step), new WalkActivity$7(this));
    }

    final void showReward(EventSuccessPoJo successPoJo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CCyQ8U^#N8qioi", successPoJo);
        HDRewardDialogFragment dialogFragment = getRewardDialogFragment();
        dialogFragment.setDataListener(this);
        dialogFragment.showDialog(getSupportFragmentManager(), bundle);
        requestBalance();
    }

    private HDRewardDialogFragment getRewardDialogFragment() {
        return new HDRewardDialogFragment();
    }

    final void requestBalance() {
        CentreHttpDataStorage.getInstance().requestUserBalance(new WalkActivity$9(this));
    }

    final void showBalance(String balance) {
        balanceTextView.setText(balance + CentreDataStorage.getInstance().getCurrency());
    }

    final void enableExchange() {
        exchangeButton.setEnabled(true);
    }

    static void access$100(WalkActivity activity) {
        activity.refresh();
    }

    static List<TextView> access$200(WalkActivity activity) {
        return activity.timeTextViews;
    }

    static List<TextView> access$400(WalkActivity activity) {
        return activity.goldTextViews;
    }

    static View.OnClickListener access$500(WalkActivity activity, List golds) {
        return new WalkActivity$8(activity, golds);
    }

    static List<TextView> access$600(WalkActivity activity) {
        return activity.redPackageTextViews;
    }

    static View.OnClickListener access$700(WalkActivity activity, WalkRewardPoJo walkRewardPoJo, List redPackages) {
        return new WalkActivity$5(activity, walkRewardPoJo, redPackages);
    }

    static HDRewardDialogFragment access$1000(WalkActivity activity) {
        return activity.getRewardDialogFragment();
    }

    static void access$1100(WalkActivity activity) {
        activity.requestBalance();
    }

    @Override
    protected void onDestroy() {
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
}
