/*
 * Holds the Kuaishou task's constants and reads the channel and virtual user id from
 * HDBaseDataStorage on every call, so it keeps no user state of its own.
 */
package com.yd.task.ksvideo.helper;

import com.yd.base.helper.HDBaseDataStorage;

/**
 * The Kuaishou video task's user: channel and virtual user id as the task centre keeps them.
 */
public class KsDataStore {

    /** 快手视频任务 id */
    public static final String TASK_ID = "ks_video";
    /** 看满几个视频可领一次 */
    public static final int VIDEO_COUNT = 3;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile KsDataStore instance;

    public static KsDataStore getInstance() {
        if (instance == null) {
            synchronized (KsDataStore.class) {
                if (instance == null) {
                    instance = new KsDataStore();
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
}
