/*
 * One entry of WalkPoJo.golds or redPackages, filled by Gson; isShow defaults to false.
 */
package com.yd.task.custom.centre.old.base.pojo.walk;

import java.io.Serializable;

/**
 * 走路页的金币或红包：type 0 显示金额，type 2 仅在 isShow 时显示
 */
public class WalkRewardPoJo implements Serializable {
    public String id;
    public int type;
    public String reward;
    public boolean isShow;
}
