package com.yd.task.custom.centre.old.activity.drawview;

import android.widget.Toast;

import com.google.gson.Gson;
import com.yd.base.http.HDHttpCallbackStringListener;
import com.yd.base.pojo.DialogRewardPoJo;

import org.json.JSONObject;

/**
 * Answer of the completion report: the reward with its doubling callback, or the failure.
 */
class DrawVideoActivity$4$1 implements HDHttpCallbackStringListener {
	final DrawVideoActivity$4 this$1;

	DrawVideoActivity$4$1(DrawVideoActivity$4 outer) {
		this$1 = outer;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.optInt("code") == 200 && jsonObject.optJSONObject("data") != null) {
				this$1.this$0.showComplete(new Gson().fromJson(jsonObject.optJSONObject("data").toString(), DialogRewardPoJo.class));
				return;
			}
			onError(new Exception(jsonObject.optString("msg")));
		} catch (Exception e) {
			onError(e);
		}
	}

	@Override
	public void onError(Exception e) {
		this$1.error(e);
		Toast.makeText(this$1.this$0, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
