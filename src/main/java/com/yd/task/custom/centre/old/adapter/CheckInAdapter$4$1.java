package com.yd.task.custom.centre.old.adapter;

import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.util.log.LogUtil;

class CheckInAdapter$4$1 implements HDHttpCallbackStringListener {
	final CheckInAdapter$4 this$1;

	CheckInAdapter$4$1(CheckInAdapter$4 outer) {
		this$1 = outer;
	}

	@Override
	public void onSuccess(String data) {
		this$1.this$0.refresh();
	}

	@Override
	public void onError(Exception e) {
		LogUtil.printE(e.getMessage());
	}
}
