/*
 * Callback contract for a byte-array response: onSuccess with the body, onError with the failure.
 */
package com.yd.base.http;

public interface HDHttpCallbackBytesListener {

	void onSuccess(byte[] data);

	void onError(Exception e);
	
}
