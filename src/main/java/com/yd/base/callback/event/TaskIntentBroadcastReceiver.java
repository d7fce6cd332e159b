/*
 * Routes in-app task broadcasts: onReceive switches on the intent action and hands the intent to
 * one protected launch hook per action. Each hook does nothing until a subclass overrides it. The
 * final send methods build the matching outgoing intents, so a subclass can send with one method
 * and handle the result in the paired hook. Every outgoing intent is created by getIntentByAction,
 * which fixes the action and target package. Most then pass through putIntentByAction, which
 * writes five string extras under fixed keys, and some add their own typed extras.
 */
package com.yd.base.callback.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yd.base.util.log.LogUtil;
import com.yd.config.utils.DeviceUtil;

/**
 * 广播管理
 * 全部 action 以 yd.intent.action.task 开头
 */
public class TaskIntentBroadcastReceiver extends BroadcastReceiver {

    /**
     * Action that onReceive routes to launchMallActivity; sendLaunchMallByAction sends it.
     */
    public static final String BROADCAST_MALL = "yd.intent.action.task_mall";
    /**
     * Action that onReceive routes to launchProductDetailActivity; sendLaunchMallDetailByAction
     * sends it with one extra beyond the five common ones.
     */
    public static final String BROADCAST_MALL_DETAIL = "yd.intent.action.task.mall.coupon";

    /**
     * Final, so every subclass keeps this routing and customises only the launch hooks. An action
     * that matches no case is ignored without any logging.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // This guard must stay before the switch, because switching on a null String throws
        // NullPointerException. An empty action is also dropped here.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            LogUtil.printE(getClass().getName() + ": intent is null!");
            return;
        }

        switch (intent.getAction()) {
            case "yd.intent.action.task_main":
                launchTask(context, intent);
                break;

            case "yd.intent.action.task_sign_in_main":
                launchSignInTask(context, intent);
                break;
            case "yd.intent.action.task_luck_main":
                launchLuckTask(context, intent);
                break;
            case "yd.intent.action.task_lucky_main":
                launchLuckyTask(context, intent);
                break;
            case "yd.intent.action.task_lucky_new_year_main":
                launchLuckyNewYearTask(context, intent);
                break;
            case "yd.intent.action.task.deal":
                launchTaskDeal(context, intent);
                break;

            case BROADCAST_MALL:
                launchMallActivity(context, intent);
                break;

            case BROADCAST_MALL_DETAIL:
                launchProductDetailActivity(context, intent);
                break;

            case "yd.intent.action.task.alipay":
                launchTaskAliPay(context, intent);
                break;

            case "yd.intent.action.task.back_flow":
                launchTaskBackFlow(context, intent);
                break;
        }
    }

    /**
     * These default hooks do nothing, so a receiver that does not override one silently drops that
     * action.
     */
    protected void launchTask(Context context, Intent intent) {
    }

    //    签到
    protected void launchSignInTask(Context context, Intent intent) {
    }

    protected void launchLuckTask(Context context, Intent intent) {
    }

    protected void launchLuckyTask(Context context, Intent intent) {
    }

    protected void launchLuckyNewYearTask(Context context, Intent intent) {
    }

    //    商品详情
    protected void launchProductDetailActivity(Context context, Intent intent) {
    }

    //    商城
    protected void launchMallActivity(Context context, Intent intent) {
    }

    protected void launchTaskDeal(Context context, Intent intent) {
    }

    //    支付宝
    protected void launchTaskAliPay(Context context, Intent intent) {
    }

    //    回流任务
    protected void launchTaskBackFlow(Context context, Intent intent) {
    }

    //	====================send===============================================================================================================

    //send action
    protected final void sendLaunchTaskByAction(Context context, String firstExtra, String secondExtra, String fourthExtra, String fifthExtra) {
        LogUtil.printD("launch task");
        // The third common extra is passed as null, and the other four come from the caller.
        context.sendBroadcast(putIntentByAction(getIntentByAction("yd.intent.action.task_main"), firstExtra, secondExtra, null, fourthExtra, fifthExtra));
    }

    //	==================================签到=========================================================================================================
    //send action
    protected final void sendLaunchSignInTaskByAction(Context context, String firstExtra, String secondExtra, String fourthExtra, String fifthExtra) {
        LogUtil.printD("launch sign in task");

        // Same shape as sendLaunchTaskByAction: there is no third extra argument, so null is
        // stored in that slot.
        context.sendBroadcast(putIntentByAction(getIntentByAction("yd.intent.action.task_sign_in_main"), firstExtra, secondExtra, null, fourthExtra, fifthExtra));
    }

    //send action
    protected final void sendLaunchLuckTaskByAction(Context context, String firstExtra, String secondExtra, String thirdExtra, String fourthExtra, String fifthExtra) {
        LogUtil.printD("launch sign in task");

        // Unlike the two senders above, the luck-style senders forward all five common extras from
        // their arguments.
        context.sendBroadcast(putIntentByAction(getIntentByAction("yd.intent.action.task_luck_main"), firstExtra, secondExtra, thirdExtra, fourthExtra, fifthExtra));
    }

    //send action
    protected final void sendLaunchLuckyTaskByAction(Context context, String firstExtra, String secondExtra, String thirdExtra, String fourthExtra, String fifthExtra) {
        LogUtil.printD("launch sign in task");

        context.sendBroadcast(putIntentByAction(getIntentByAction("yd.intent.action.task_lucky_main"), firstExtra, secondExtra, thirdExtra, fourthExtra, fifthExtra));
    }

    //send action
    protected final void sendLaunchLuckyNewYearTaskByAction(Context context, String firstExtra, String secondExtra, String thirdExtra, String fourthExtra, String fifthExtra) {
        LogUtil.printD("launch sign in task");

        context.sendBroadcast(putIntentByAction(getIntentByAction("yd.intent.action.task_lucky_new_year_main"), firstExtra, secondExtra, thirdExtra, fourthExtra, fifthExtra));
    }

    //==================================商品详情=========================================================================================================
    //send action
    protected final void sendLaunchMallDetailByAction(Context context, String firstExtra, String secondExtra, String thirdExtra, String fourthExtra, String fifthExtra, String detailExtra) {
        LogUtil.printD("launch mall coupon");
        // Starts from the five common extras, then adds the detail extra under its own key before
        // sending.
        Intent intent = putIntentByAction(getIntentByAction(BROADCAST_MALL_DETAIL), firstExtra, secondExtra, thirdExtra, fourthExtra, fifthExtra);
        intent.putExtra("M$DU2eJu9[XV", detailExtra);
        context.sendBroadcast(intent);
    }

    //==================================商城=========================================================================================================
    //send action
    protected final void sendLaunchMallByAction(Context context, String thirdExtra, String fourthExtra, String fifthExtra) {
        LogUtil.printD("launch mall");
        // The mall sender takes no first or second extra, so it writes empty strings in those
        // slots rather than null.
        context.sendBroadcast(putIntentByAction(getIntentByAction(BROADCAST_MALL), "", "", thirdExtra, fourthExtra, fifthExtra));

    }

    //send action
    protected final void sendLaunchTaskDealByAction(Context context, int code, String firstText, String secondText, int number, int... optionalValues) {
        LogUtil.printD("launch deal");
        // Built without putIntentByAction, so none of the five common extras are present on this
        // intent.
        Intent intent = getIntentByAction("yd.intent.action.task.deal");
        intent.putExtra("u3QY$4LLf$qH", code);
        intent.putExtra("EhCp[ja]cCF78t", firstText);
        intent.putExtra("ARRmK6%B^Ae4Ho", secondText);
        // Only the first optional value is sent, and its key is left out entirely when none is
        // given. For example, calling with number 3 and optional values 7, 9 sends 7 and drops 9.
        if (optionalValues.length != 0) {
            intent.putExtra(">oX4gYLosV,3", optionalValues[0]);
        }
        // The number travels as a String: 3 becomes "3", so receivers must read it with
        // getStringExtra, not getIntExtra.
        intent.putExtra("XiuZ$Ryp4e.4", String.valueOf(number));
        context.sendBroadcast(intent);
    }

    //==================================支付宝=========================================================================================================
    //send action
    protected final void sendLaunchTaskAliPayByAction(Context context, String firstText, String secondText, String thirdText) {
        LogUtil.printD("launch aliPay");
        // This intent also skips the common extras. Two int extras are fixed at 2 instead of
        // coming from arguments. The first key is the one sendLaunchTaskDealByAction fills from
        // its code argument.
        Intent intent = getIntentByAction("yd.intent.action.task.alipay");
        intent.putExtra("u3QY$4LLf$qH", 2);
        intent.putExtra("3TzKwfw*k;j9", firstText);
        intent.putExtra("nNn;Dc>AwD24", secondText);
        intent.putExtra("{v(gQ4Rg6Jtu", 2);
        intent.putExtra("3REnKrK@oT2?", thirdText);
        context.sendBroadcast(intent);
    }

    //==================================回流任务=========================================================================================================
    //send action
    protected final void sendLaunchTaskBackFlowByAction(Context context, String firstExtra, String secondExtra, String thirdExtra, String fourthExtra, String fifthExtra, boolean flag, int firstNumber, String firstText, String secondText, int secondNumber, String thirdText) {
        LogUtil.printD("launch Back flow");
        // Writes the five common extras first, then six typed extras from the remaining arguments:
        // one boolean, two ints and three strings.
        Intent intent = putIntentByAction(getIntentByAction("yd.intent.action.task.back_flow"), firstExtra, secondExtra, thirdExtra, fourthExtra, fifthExtra);
        intent.putExtra("Y4kn]T9yauy+", flag);
        intent.putExtra("ViL4%rEk?Z2e", firstNumber);
        intent.putExtra("%E2zMa4{yceJ", firstText);
        intent.putExtra("]hgB7McA8YH*", secondText);
        intent.putExtra("a6crug=8z*UU", secondNumber);
        intent.putExtra("G4Q}QM.CiX6Z", thirdText);
        context.sendBroadcast(intent);
    }

    //==================================公共方法==============================================

    private Intent getIntentByAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Setting the package delivers the broadcast only to receivers in the package that
        // DeviceUtil.getMyPackageName returns, not to every app registered for the action.
        intent.setPackage(DeviceUtil.getMyPackageName());
        return intent;
    }


    /**
     * Writes the caller's values under five fixed keys shared by the action-based senders. It
     * changes and returns the same intent, so calls can nest around getIntentByAction. Null
     * arguments are stored as null extras.
     */
    private Intent putIntentByAction(Intent intent, String firstExtra, String secondExtra, String thirdExtra, String fourthExtra, String fifthExtra) {
        intent.putExtra("y@3b^Dfs9kyv", firstExtra);
        intent.putExtra("z]82wmaJsGd=", secondExtra);
        intent.putExtra("Fb}o7bQKr8+Z", thirdExtra);
        intent.putExtra("mvMtLvN.{4J6", fourthExtra);
        intent.putExtra("U3>9;dqWaQDf", fifthExtra);
        return intent;
    }
}
