/*
 * Gson target of requestWalk, which sends the step count as text; golds and redPackages are both
 * lists of WalkRewardPoJo.
 */
package com.yd.task.custom.centre.old.base.pojo.walk;

import java.io.Serializable;
import java.util.List;

/**
 * 走路活动：步数、可兑换步数、下一个金币的等待时间（毫秒）、金币与红包
 */
public class WalkPoJo implements Serializable {
    public long time;
    public long step;
    public long exchangeStep;
    public String exchangeReward;
    public List<WalkRewardPoJo> golds;
    public List<WalkRewardPoJo> redPackages;
}
