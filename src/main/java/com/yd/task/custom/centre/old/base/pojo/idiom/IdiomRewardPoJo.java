/*
 * One entry of IdiomPoJo.rewards, filled by Gson; both booleans default to false when absent.
 */
package com.yd.task.custom.centre.old.base.pojo.idiom;

import java.io.Serializable;

/**
 * 成语宝箱：答对 openNumber 题可领
 */
public class IdiomRewardPoJo implements Serializable {
    public String stage;
    public String reward;
    public int openNumber;
    public int progress;
    public boolean isOpen;
}
