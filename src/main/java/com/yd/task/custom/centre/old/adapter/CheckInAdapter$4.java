package com.yd.task.custom.centre.old.adapter;

import com.yd.base.base.BaseHttpHelper;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

class CheckInAdapter$4 implements BaseHttpDataStorage.OnHttpDataListener {
	final CheckInAdapter this$0;

	CheckInAdapter$4(CheckInAdapter checkinadapter) {
		this$0 = checkinadapter;
	}

	@Override
	public void resort(Object obj) {
		resort((Long) obj);
	}

	public void resort(Long time) {
		String url = this$0.getCheckInPoJo().getCallback();
		String token = HDBase64Utils.md5((((CentreDataStorage.getInstance().getVirtualUserId() + this$0.getCheckInPoJo().getUuid()) + "1") + time) + "TOKEN_SALT_PLACEHOLDER", "");
		url = url.replace("__ISMULTI__", "1");
		url = (new StringBuilder()).append(url).append("&token=").append(token).toString();
		BaseHttpHelper.getInstance().doGet(url, new CheckInAdapter$4$1(this));
	}

	@Override
	public void error(Exception exception) {
		LogUtil.printE(exception.getMessage());
	}
}
