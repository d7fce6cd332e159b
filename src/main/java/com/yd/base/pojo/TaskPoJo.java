/*
 * Serializable, so a task can be passed whole along with its nested AdPoJo and RemindPoJo. Fields
 * the JSON omits keep Java defaults: 0, false or null.
 */
package com.yd.base.pojo;

import java.io.Serializable;

/**
 * One task of the task centre as the server sends it (fields named as in the task JSON).
 */
public class TaskPoJo implements Serializable {

    public String taskId;
    public String name;
    public String description;
    public String hint;
    public String buttonValue;
    public String reward;
    public String cashReward;
    public String sdkCode;
    public int type;
    /** 2 marks a task whose progress is refreshed by id after a report. */
    public int taskType;
    public String mediaId;
    public String appId;
    public String locationId;
    public String secret;
    public String url;
    public String scheme;
    public String packageName;
    public String iconUrl;
    public String listIconUrl;
    public String bannerUrl;
    /** Remaining countdown in milliseconds; 0 when the task can be done now. */
    public long time;
    public int maxCompletionNum;
    public int completionNum;
    public boolean isShowCompletions;
    public boolean isInfinite;
    public boolean isDone;
    public boolean isSignIn;
    /**
     * An Integer rather than an int, so a missing value stays null instead of 0; unboxing it
     * unchecked throws.
     */
    public Integer executeWay;
    /**
     * Null unless the task carries ad keys or a reminder.
     */
    public AdPoJo adPoJo;
    public RemindPoJo remindPoJo;

    public Integer getExecuteWay() {
        return executeWay;
    }
}
