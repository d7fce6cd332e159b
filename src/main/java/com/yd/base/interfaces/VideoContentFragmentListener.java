package com.yd.base.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Package-private, so it can only be used inside com.yd.base.interfaces.
 */
interface VideoContentFragmentListener extends AdViewListener {
	
	//当Fragment加载成功
	void onFragmentLoad(Fragment fragment);

}
