package com.yd.task.custom.centre.old.activity.drawview;

import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.util.log.LogUtil;

import org.json.JSONObject;

/**
 * Answer of the doubling callback: the extra reward.
 */
class DrawVideoActivity$8$1$1 implements HDHttpCallbackStringListener {
	final DrawVideoActivity$8$1 this$2;

	DrawVideoActivity$8$1$1(DrawVideoActivity$8$1 outer) {
		this$2 = outer;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.optInt("code") == 200) {
				this$2.this$1.this$0.showDoubled(jsonObject.optJSONObject("data").optString("reward"));
				return;
			}
			LogUtil.printE(jsonObject.optString("msg"));
		} catch (Exception e) {
			LogUtil.printE(e.getMessage());
		}
	}

	@Override
	public void onError(Exception e) {
		LogUtil.printE(e.getMessage());
	}
}
