/*
 * Shows a reward, with a doubling button that appears only when the reward carries a video media
 * id. Pressing the button disables it and requests a video. DoubleVideoListener plays the video
 * when prepared and, on reward, asks BaseHttpDataStorage for a timestamp. DoubleTimestampListener
 * turns that value into a token and posts it with the reward's uuid. DoubleAnswerListener then
 * shows the extra reward in the gold row or hides the row.
 */
package com.yd.base.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.base.base.BaseDialogFragment;
import com.yd.base.base.BaseHttpHelper;
import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.third.YdAdManager;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;
import com.yd.config.exception.YdError;

import org.json.JSONObject;

import java.util.HashMap;

import pnf.this_.object.does.not.AccessBridge;
import pnf.this_.object.does.not.Exist;

/**
 * 奖励弹窗（深色）：展示奖励，看激励视频后翻倍
 */
public class BlackRewardDialogFragment extends BaseDialogFragment<DialogRewardPoJo> {

    /**
     * The gold row is made visible by showMultiple and hidden on every failure of the doubling
     * chain.
     */
    private LinearLayout goldLinearLayout;
    private TextView goldTextView;
    /**
     * The doubling button is hidden without a video media id and disabled while a doubling attempt
     * is under way.
     */
    private TextView doubleTextView;

    @Override
    protected int getRootLayoutId() {
        return com.yd.task.custom.centre.R.layout.yd_base_dialog_black_reward;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void initData() {
        // initData reads fields of this object directly, so missing reward arguments throw
        // NullPointerException.
        DialogRewardPoJo dialogRewardPoJo = getBundleSerializable();
        goldLinearLayout = (LinearLayout) findViewById(com.yd.task.custom.centre.R.id.gold_ll);
        goldTextView = (TextView) findViewById(com.yd.task.custom.centre.R.id.gold_tv);
        doubleTextView = (TextView) findViewById(com.yd.task.custom.centre.R.id.double_tv);
        ((TextView) findViewById(com.yd.task.custom.centre.R.id.title_tv)).setText(TextUtils.isEmpty(dialogRewardPoJo.title) ? "恭喜获得" : dialogRewardPoJo.title);
        ((TextView) findViewById(com.yd.task.custom.centre.R.id.reward_tv)).setText("+" + dialogRewardPoJo.reward);
        findViewById(com.yd.task.custom.centre.R.id.close_iv).setOnClickListener(onDismissClickListener());
        doubleTextView.setVisibility(TextUtils.isEmpty(dialogRewardPoJo.videoMedia) ? View.GONE : View.VISIBLE);
        doubleTextView.setOnClickListener(v -> {
            // The button is disabled first so repeated taps cannot request several videos; only
            // onAdFailed enables it again.
            v.setEnabled(false);
            // The listener is set before the request so every callback of this request reaches it.
            getYdAdManager().setOnVideoListener(new DoubleVideoListener(this, dialogRewardPoJo));
            getYdAdManager().requestVideo(getActivity(), dialogRewardPoJo.videoMedia);
        });
    }

    /** 视频看完：取时间戳后上报翻倍 */
    final void requestMultiple(DialogRewardPoJo dialogRewardPoJo) {
        // The multiple post is sent only from the timestamp callback, never directly here.
        BaseHttpDataStorage.getInstance().requestTs(new DoubleTimestampListener(this, dialogRewardPoJo));
    }

    /**
     * Swaps the doubling button for the gold row; this is called only after a code 200 answer.
     */
    final void showMultiple(String reward) {
        doubleTextView.setVisibility(View.GONE);
        goldTextView.setText("翻倍 +" + reward);
        goldLinearLayout.setVisibility(View.VISIBLE);
    }

    final void enableDouble() {
        doubleTextView.setEnabled(true);
    }

    /**
     * The doubling video of the reward dialog.
     */
    private static final class DoubleVideoListener implements YdAdManager.OnVideoListener {

        final BlackRewardDialogFragment fragment;
        final DialogRewardPoJo dialogRewardPoJo;

        DoubleVideoListener(BlackRewardDialogFragment fragment, DialogRewardPoJo dialogRewardPoJo) {
            this.fragment = fragment;
            this.dialogRewardPoJo = dialogRewardPoJo;
        }

        @Override
        public void onVideoPrepared() {
            // The video plays as soon as it is loaded, without a further tap.
            fragment.getYdAdManager().showVideo();
        }

        @Override
        public void onVideoReward() {
            // Only the reward callback starts the doubling; closing the video before the reward
            // posts nothing, because onAdClose is empty.
            fragment.requestMultiple(dialogRewardPoJo);
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdFailed(YdError ydError) {
            // Re-enabling the button lets the user try the video again.
            fragment.enableDouble();
        }
    }

    /**
     * Gets the server time and posts the doubling with a token made from it.
     */
    private static final class DoubleTimestampListener implements BaseHttpDataStorage.OnHttpDataListener {

        final DialogRewardPoJo dialogRewardPoJo;

        final BlackRewardDialogFragment fragment;

        DoubleTimestampListener(BlackRewardDialogFragment blackRewardDialogFragment, DialogRewardPoJo dialogRewardPoJo) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            fragment = blackRewardDialogFragment;

            this.dialogRewardPoJo = dialogRewardPoJo;
        }

        @Override
        public void resort(Object obj) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            // The timestamp arrives as an Object and must be a Long; any other type throws
            // ClassCastException here.
            resort((Long) obj);
        }

        public void resort(Long value) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // Token is the MD5 of channel, virtual user id, the received value and a shared salt
            String token = HDBase64Utils.md5(HDBaseDataStorage.getInstance().getChannel() + HDBaseDataStorage.getInstance().getVirtualUserId() + value + "YOUR_TOKEN_SALT", "");
            // The body holds only uuid and token; the received value itself is not sent, only
            // folded into the token.
            HashMap params = new HashMap();
            params.put("uuid", dialogRewardPoJo.getUuid());
            params.put("token", token);
            // The answer goes to DoubleAnswerListener, which keeps this listener so it can reach
            // the fragment and this error path.
            BaseHttpHelper.getInstance().doPost("/channel/task/multiple", params, new DoubleAnswerListener(this));
        }

        @Override
        public void error(Exception exception) {
            if (this == null) {
                AccessBridge.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            LogUtil.printE(exception.getMessage());
            // Any failure in the chain ends with the gold row hidden. The doubling button stays
            // disabled, since only a failed video enables it again.
            fragment.goldLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Answer of the doubling: the extra reward shows in the gold row; a refusal hides it.
     */
    private static final class DoubleAnswerListener implements HDHttpCallbackStringListener {

        final DoubleTimestampListener timestampListener;

        DoubleAnswerListener(DoubleTimestampListener outer) {
            timestampListener = outer;
        }

        @Override
        public void onSuccess(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only code 200 counts; a missing code reads as 0 and fails.
                if (jsonObject.optInt("code") == 200) {
                    // For {"code":200,"data":{"reward":"50"}} the row shows 翻倍 +50. A 200 answer
                    // without a data object throws here, lands in the catch and hides the row. A
                    // missing reward shows as empty text.
                    timestampListener.fragment.showMultiple(jsonObject.optJSONObject("data").optString("reward"));
                    return;
                }
                // Any other code logs the msg field and falls through to hide the row.
                LogUtil.printE(jsonObject.optString("msg"));
            } catch (Exception e) {
                LogUtil.printE(e.getMessage());
            }
            timestampListener.fragment.goldLinearLayout.setVisibility(View.GONE);
        }

        @Override
        public void onError(Exception e) {
            // Network errors take the timestamp listener's error path, so the row is hidden the
            // same way.
            timestampListener.error(e);
        }
    }
}
