/*
 * Lazily built singleton that sends the Kuaishou completion report. requestCompleted first asks
 * the inherited requestTs for a server timestamp, then signs with it and POSTs to the completion
 * path. Every failure along the way, from the timestamp to the parse, reaches the caller's
 * listener.error.
 */
package com.yd.task.ksvideo.helper;

import com.google.gson.Gson;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.pojo.DialogRewardPoJo;
import com.yd.base.util.HDBase64Utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Kuaishou video task's requests: the completion report (signed with a server timestamp)
 * and, inherited, the timestamp and plain GETs of the doubling callback.
 */
public class KsHttpDataStorage extends BaseHttpDataStorage {

    /**
     * volatile for the double-checked lock in getInstance.
     */
    private static volatile KsHttpDataStorage instance;

    public static KsHttpDataStorage getInstance() {
        if (instance == null) {
            synchronized (KsHttpDataStorage.class) {
                if (instance == null) {
                    instance = new KsHttpDataStorage();
                }
            }
        }
        return instance;
    }

    /**
     * 上报看完视频：token = md5(channel + vuid + ts + salt)，应答为奖励与翻倍回调
     */
    public void requestCompleted(final String taskId, final OnHttpDataListener<DialogRewardPoJo> listener) {
        // The token needs the server's time, so the POST is built only inside the timestamp
        // callback.
        requestTs(new OnHttpDataListener<Long>() {
            @Override
            public void resort(Long time) {
                Map<String, Object> params = new HashMap<>();
                params.put("task_id", taskId);
                // Channel, virtual user id, timestamp and a fixed salt are joined with no
                // separators and hashed with MD5; for example, channel "c", user "u" and time 1000
                // hash "cu1000" followed by the salt.
                params.put("token", HDBase64Utils.md5(KsDataStore.getInstance().getChannel() + KsDataStore.getInstance().getVirtualUserId() + time + "TOKEN_SALT_PLACEHOLDER", ""));
                doPost("/dztask/ksspcompleted", params, new HDHttpCallbackStringListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A 200 answer with no data object still counts as a failure and is
                            // reported with the server's msg.
                            if (jsonObject.optInt("code") == 200 && jsonObject.optJSONObject("data") != null) {
                                // Gson maps the data object onto DialogRewardPoJo, which carries
                                // the reward and the doubling fields the video screens read.
                                listener.resort(new Gson().fromJson(jsonObject.optJSONObject("data").toString(), DialogRewardPoJo.class));
                                return;
                            }
                            listener.error(new Exception(jsonObject.optString("msg")));
                        } catch (Exception e) {
                            // Malformed JSON or a Gson failure also reaches listener.error.
                            listener.error(e);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.error(e);
                    }
                });
            }

            @Override
            public void error(Exception e) {
                listener.error(e);
            }
        });
    }
}
