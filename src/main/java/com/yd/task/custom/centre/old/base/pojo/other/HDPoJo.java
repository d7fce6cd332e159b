/*
 * Gson target of requestHomePageData. Every field stays null when the answer omits it, so readers
 * must check before iterating. Serializable fields let the whole page go into a Bundle.
 */
package com.yd.task.custom.centre.old.base.pojo.other;

import com.yd.base.pojo.TaskPoJo;
import com.yd.task.custom.centre.old.base.pojo.banner.BannerPoJo;
import com.yd.task.custom.centre.old.base.pojo.sign.CheckInPoJo;

import java.io.Serializable;
import java.util.List;

/**
 * The task home page (/dztask/getTasks): check-in, banners, red packages, icon tasks, task teams
 * and the tasks the exit dialog offers.
 */
public class HDPoJo implements Serializable {
    public CheckInPoJo checkInPoJo;
    public List<BannerPoJo> bannerPoJos;
    public TimeRewardPoJo timeRewardPoJo;
    public List<TaskPoJo> iconTaskPoJos;
    public List<TaskTeamPoJo> taskTeamPoJos;
    public List<TaskPoJo> exitTaskPoJos;
}
