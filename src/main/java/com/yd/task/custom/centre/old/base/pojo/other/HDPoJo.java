package com.yd.task.custom.centre.old.base.pojo.other;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.old.base.pojo.banner.BannerPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.CheckInPoJo;

import java.util.List;

/**
 * The task home page (/dztask/getTasks): check-in, banners, red packages, icon tasks, task teams.
 */
public class HDPoJo implements java.io.Serializable {
    public CheckInPoJo checkInPoJo;
    public List<BannerPoJo> bannerPoJos;
    public TimeRewardPoJo timeRewardPoJo;
    public List<TaskPoJo> iconTaskPoJos;
    public List<TaskTeamPoJo> taskTeamPoJos;
    public List<TaskPoJo> exitTaskPoJos;
}
