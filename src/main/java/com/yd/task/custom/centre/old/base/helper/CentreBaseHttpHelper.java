package com.yd.task.custom.centre.old.base.helper;

import com.yd.base.base.BaseHttpHelper;

/**
 * Base of the task-centre requests: BaseHttpHelper's domain, headers, channel, vuid, device info
 * and doGet/doPost, all read from HDBaseDataStorage where CentreDataStorage keeps them.
 */
public class CentreBaseHttpHelper extends BaseHttpHelper {
}
