package com.yd.task.custom.centre.old.activity.drawview;

import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.util.HDBase64Utils;
import com.yd.base.util.log.LogUtil;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;

class DrawVideoActivity$8$1 implements BaseHttpDataStorage.OnHttpDataListener {
	final DrawVideoActivity$8 this$1;

	DrawVideoActivity$8$1(DrawVideoActivity$8 outer) {
		this$1 = outer;
	}

	@Override
	public void resort(Object obj) {
		resort((Long) obj);
	}

	public void resort(Long time) {
		String url = this$1.val$completePoJo.getCallback();
		String token = HDBase64Utils.md5((((CentreDataStorage.getInstance().getVirtualUserId() + this$1.val$completePoJo.getUuid()) + "1") + time) + "TOKEN_SALT_PLACEHOLDER", "");
		url = url.replace("__ISMULTI__", "1");
		url = (new StringBuilder()).append(url).append("&token=").append(token).toString();
		CentreHttpDataStorage.getInstance().doGet(url, new DrawVideoActivity$8$1$1(this));
	}

	@Override
	public void error(Exception exception) {
		LogUtil.printE(exception.getMessage());
	}
}
