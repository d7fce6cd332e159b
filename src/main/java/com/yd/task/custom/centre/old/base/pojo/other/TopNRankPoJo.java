/*
 * One element of TopNPoJo.ranks, with all three fields kept as text.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

import java.io.Serializable;

/**
 * 排行榜一行：头像、用户、奖励
 */
public class TopNRankPoJo implements Serializable {
    public String icon;
    public String userId;
    public String reward;
}
