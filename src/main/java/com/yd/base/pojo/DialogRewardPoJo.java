/*
 * Plain serializable fields; only uuid and callback have getters.
 */
package com.yd.base.pojo;

import java.io.Serializable;

/**
 * A completed task's reward as the reward dialogs show it: uuid and callback double it once
 * (callback's __ISMULTI__ becomes the multiple); desc1 is the tip shown after the video.
 */
public class DialogRewardPoJo implements Serializable {
    /**
     * uuid and callback are what the double-reward step sends back.
     */
    public String uuid;
    public String callback;
    public String reward;
    public String title;
    public String desc;
    public String desc1;
    public String videoMedia;

    public String getUuid() {
        return uuid;
    }

    public String getCallback() {
        return callback;
    }
}
