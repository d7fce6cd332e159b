/*
 * Holds the task centre's per-process settings in one lazily created instance. User, colour,
 * channel and domain version pass through to HDBaseDataStorage, while the currency, type and last
 * clicked task with its position stay in this object. It also builds JSON payloads: a base64 info
 * string for reports and an Alipay profile object.
 */
package com.yd.task.custom.centre.old.base.helper;

import android.util.Base64;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.pojo.HDConfigPoJo;
import com.yd.base.pojo.HDStylePoJo;
import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.old.base.pojo.other.AliPayPoJo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Task-centre state of this process: the currency name, the sdk type, the last clicked task with
 * its position; the user (channel, vuid), master colour, domain and its version are kept in
 * HDBaseDataStorage, which the ad core shares.
 */
public class CentreDataStorage {

    private static CentreDataStorage instance;

    /**
     * No method here assigns it, so getCurrency returns this default, which the reward dialog
     * appends to the amount.
     */
    private String currency = "金币";
    private int type;
    private int taskPosition;
    private TaskPoJo taskPoJo;

    /**
     * Double-checked locking: the outer check skips the lock once created, and the inner one stops
     * two threads that both saw null from making two instances.
     */
    public static CentreDataStorage getInstance() {
        if (instance == null) {
            synchronized (CentreDataStorage.class) {
                if (instance == null) {
                    instance = new CentreDataStorage();
                }
            }
        }
        return instance;
    }

    public String getChannel() {
        return HDBaseDataStorage.getInstance().getChannel();
    }

    public String getVirtualUserId() {
        return HDBaseDataStorage.getInstance().getVirtualUserId();
    }

    /**
     * Keeps the user in HDBaseDataStorage, which the ad core and its reports read as well.
     */
    public void putUser(String channel, String vuid) {
        // Stores a new HDConfigPoJo built from both values; getChannel and getVirtualUserId read
        // them back through HDBaseDataStorage.
        HDBaseDataStorage.getInstance().putConfig(new HDConfigPoJo(channel, vuid));
    }

    public String getTzVirtualUserId() {
        return HDBaseDataStorage.getInstance().getTzVirtualUserId();
    }

    public String getCurrency() {
        return currency;
    }

    public int getType() {
        return type;
    }

    public String getMasterColor() {
        return HDBaseDataStorage.getInstance().getMasterColor();
    }

    public void putMasterColor(String masterColor) {
        // The same colour is passed for both colour arguments, with the flag false.
        HDBaseDataStorage.getInstance().putStyle(new HDStylePoJo(false, masterColor, masterColor));
    }

    public int getTaskPosition() {
        return taskPosition;
    }

    public void setTaskPosition(int taskPosition) {
        this.taskPosition = taskPosition;
    }

    public TaskPoJo getTaskPoJo() {
        return taskPoJo;
    }

    public void setTaskPoJo(TaskPoJo taskPoJo) {
        this.taskPoJo = taskPoJo;
    }

    public String getDomainVersion() {
        return HDBaseDataStorage.getInstance().getDomainVersion();
    }

    public String getAnalyseAppKey() {
        return "";
    }

    public String getAnalyseChannel() {
        return getChannel();
    }

    /**
     * The report's info field: page, task, channel and vuid as JSON in base64.
     */
    public String getBase64Info(String pageId, String taskId, String channel, String vuid) {
        JSONObject object = new JSONObject();
        try {
            object.put("page_id", pageId);
            object.put("task_id", taskId);
            object.put("channel", channel);
            object.put("vuid", vuid);
        } catch (JSONException ignore) {
        }
        // NO_WRAP keeps the base64 on one line. A JSONException is swallowed, so the keys put
        // before it still go out.
        return Base64.encodeToString(object.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reads the pojo's fields directly, so aliPayPoJo must not be null; a JSONException leaves
     * only the keys put so far.
     */
    public JSONObject getAliPayProfileByAliPayPoJo(AliPayPoJo aliPayPoJo) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", aliPayPoJo.account);
            object.put("username", aliPayPoJo.username);
            object.put("mobile", aliPayPoJo.mobile);
        } catch (JSONException ignore) {
        }
        return object;
    }
}
