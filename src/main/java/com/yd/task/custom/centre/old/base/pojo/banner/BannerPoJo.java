package com.yd.task.custom.centre.old.base.pojo.banner;

import com.yd.base.pojo.TaskPoJo;

/**
 * A head-banner task: a task shown as a banner image.
 */
public class BannerPoJo extends TaskPoJo {
}
