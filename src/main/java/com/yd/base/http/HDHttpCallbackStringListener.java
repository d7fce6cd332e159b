/*
 * Callback contract for a string response, implemented by each request in BaseHttpDataStorage.
 */
package com.yd.base.http;

public interface HDHttpCallbackStringListener {

	void onSuccess(String data);

	void onError(Exception e);
	
}
