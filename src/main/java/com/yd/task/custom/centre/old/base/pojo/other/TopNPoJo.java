/*
 * Shared result of requestTopN and requestTopNPage, with ranks holding TopNRankPoJo rows.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

import java.io.Serializable;
import java.util.List;

/**
 * Top 活动：我的名次、可领红包（openId）及排行榜一页
 */
public class TopNPoJo implements Serializable {
    public int rank;
    public String reward;
    public String openId;
    public boolean hasMore;
    public List<TopNRankPoJo> ranks;
}
