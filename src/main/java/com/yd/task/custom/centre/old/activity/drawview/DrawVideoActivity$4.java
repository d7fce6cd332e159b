package com.yd.task.custom.centre.old.activity.drawview;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.http.BaseHttpDataStorage;
import com.yd.base.util.HDBase64Utils;
import com.yd.task.custom.centre.old.base.helper.CentreHttpHelper;

import java.util.HashMap;

class DrawVideoActivity$4 implements BaseHttpDataStorage.OnHttpDataListener {
	final DrawVideoActivity this$0;

	final String val$taskId;

	DrawVideoActivity$4(DrawVideoActivity activity, String taskId) {
		this$0 = activity;
		val$taskId = taskId;
	}

	@Override
	public void resort(Object obj) {
		resort((Long) obj);
	}

	public void resort(Long time) {
		HashMap hashmap = new HashMap(5);
		hashmap.put("task_id", val$taskId);
		// token = md5(channel + virtual user id + time + salt)
		hashmap.put("token", HDBase64Utils.md5(((HDBaseDataStorage.getInstance().getChannel() + HDBaseDataStorage.getInstance().getVirtualUserId()) + time) + "TOKEN_SALT_PLACEHOLDER", ""));
		CentreHttpHelper.getInstance().doPost("/dztask/ksspcompleted", hashmap, new DrawVideoActivity$4$1(this));
	}

	@Override
	public void error(Exception exception) {
		DrawVideoActivity.access$500(this$0).setClickable(true);
		this$0.hideProgressBar();
	}
}
