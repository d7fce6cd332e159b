/*
 * Builds the entry point to the Kuaishou video tab. The Builder collects options into a
 * NavigatorPoJo and build wraps it. getCustomFragment records the channel and user on that object
 * and in CentreDataStorage, then returns a new KsVideoFragment.
 */
package com.yd.task.ksvideo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.third.pojo.NavigatorPoJo;

/**
 * Entry to the Kuaishou video tab for a channel and user.
 */
public class KsLaunchManager {

    private final NavigatorPoJo navigatorPoJo;

    KsLaunchManager(NavigatorPoJo navigatorPoJo) {
        this.navigatorPoJo = navigatorPoJo;
    }

    public static class Builder {
        private final NavigatorPoJo navigatorPoJo = new NavigatorPoJo();

        public Builder setAllowHideReward(boolean allowHideReward) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            navigatorPoJo.setDebug(debug);
            return this;
        }

        public KsLaunchManager build() {
            return new KsLaunchManager(navigatorPoJo);
        }
    }

    /**
     * The video tab: KsVideoFragment.
     */
    public Fragment getCustomFragment(FragmentActivity activity, String channel, String vuid) {
        navigatorPoJo.setChannel(channel);
        navigatorPoJo.setUserId(vuid);
        // The user is saved to CentreDataStorage before the fragment is created.
        CentreDataStorage.getInstance().putUser(channel, vuid);
        return new KsVideoFragment();
    }
}
