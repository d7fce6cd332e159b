package com.yd.base.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Video content callbacks, registered under "_video_content".
 */
public interface VideoContentListener extends AdViewListener {
	
	//当Fragment加载成功
	void onFragmentLoad(Fragment fragment);

}
