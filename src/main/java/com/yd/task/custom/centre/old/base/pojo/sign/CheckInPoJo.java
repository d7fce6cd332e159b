/*
 * Nested in HDPoJo as checkInPoJo. Only callback and uuid have getters, which return them
 * unchanged, while the other fields are read directly.
 */
package com.yd.task.custom.centre.old.base.pojo.sign;

import java.io.Serializable;
import java.util.List;

/**
 * The daily check-in: days checked in, whether today is done, the week's rewards and the video
 * report url (callback) with its task uuid.
 */
public class CheckInPoJo implements Serializable {
    public int days;
    public boolean isCheckIn;
    public List<String> rewards;
    public String uuid;
    public String callback;

    public String getCallback() {
        return callback;
    }

    public String getUuid() {
        return uuid;
    }
}
