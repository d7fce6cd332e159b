/*
 * Returned by requestTimeRewardStatus and also nested in HDPoJo; time is a long so millisecond
 * counts fit.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

import java.io.Serializable;
import java.util.List;

/**
 * Timed red packets: the packets of the day and the ms left until the next one opens.
 */
public class TimeRewardPoJo implements Serializable {
    public long time;
    public List<RedPackagePoJo> redPackagePoJos;

    /** One timed red packet. */
    public static class RedPackagePoJo implements Serializable {
        /**
         * isOpen and isNext are separate flags, both false when absent.
         */
        public String reward;
        public boolean isOpen;
        public boolean isNext;
    }
}
