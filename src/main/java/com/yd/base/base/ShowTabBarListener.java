/*
 * Declares one callback that hands an implementer three top-bar layouts to fill.
 */
package com.yd.base.base;

import android.widget.LinearLayout;

public interface ShowTabBarListener {
    // 传递TabBar的左中右View
    void setTopBarViewContent(LinearLayout leftView, LinearLayout centerView, LinearLayout rightView);
}
