package com.yd.base.pojo;

import java.io.Serializable;

/**
 * The reward a reward dialog offers to multiply: its task uuid and the report url (callback).
 */
public class DialogRewardPoJo implements Serializable {
    private String uuid;
    private String callback;

    public DialogRewardPoJo(String uuid, String callback) {
        this.uuid = uuid;
        this.callback = callback;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCallback() {
        return callback;
    }
}
