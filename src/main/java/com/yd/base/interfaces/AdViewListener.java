/*
 * Base of every ad listener here; AdViewManager calls onAdFailed with a YdError when it gets no
 * channel.
 */
package com.yd.base.interfaces;

import com.yd.config.exception.YdError;

public interface AdViewListener {

	public void onAdFailed(YdError error);
	
}
