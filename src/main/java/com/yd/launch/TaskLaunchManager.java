/*
 * Holds a NavigatorPoJo filled by the Builder; update also copies the channel and user id into it.
 * The constructor is package-private, so outside code gets an instance only through Builder.build.
 */
package com.yd.launch;

import android.text.TextUtils;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.util.log.LogUtil;
import com.yd.task.custom.centre.old.base.helper.CentreDataStorage;
import com.yd.task.custom.centre.old.base.helper.CentreHttpDataStorage;
import com.yd.task.custom.centre.old.base.third.pojo.NavigatorPoJo;

/**
 * Keeps the task centre's user up to date: update reports the nickname for a channel and user.
 */
public class TaskLaunchManager {

    private final NavigatorPoJo navigatorPoJo;

    TaskLaunchManager(NavigatorPoJo navigatorPoJo) {
        this.navigatorPoJo = navigatorPoJo;
    }

    public static class Builder {
        /**
         * One pojo per builder, handed to the manager itself, so builder calls made after build
         * still change that manager's pojo.
         */
        private final NavigatorPoJo navigatorPoJo = new NavigatorPoJo();

        public Builder setMasterColor(String masterColor) {
            navigatorPoJo.setMasterColor(masterColor);
            return this;
        }

        public Builder setNickName(String nickName) {
            navigatorPoJo.setNickname(nickName);
            return this;
        }

        public TaskLaunchManager build() {
            return new TaskLaunchManager(navigatorPoJo);
        }
    }

    /**
     * Stores the user and the nickname, and reports the nickname to the task centre; the task
     * centre's storage must have been set up in this process (CentreCustomLaunchManager does it).
     */
    public void update(String channel, String vuid) {
        navigatorPoJo.setChannel(channel);
        navigatorPoJo.setUserId(vuid);
        CentreDataStorage.getInstance().putUser(channel, vuid);
        String nickname = navigatorPoJo.getNickname();
        // Without a nickname only the user is stored; nothing goes to HDBaseDataStorage and no
        // request is sent.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        HDBaseDataStorage.getInstance().putNickName(nickname);
        // Success is ignored and a failure is only logged; update reports nothing back to its
        // caller.
        new CentreHttpDataStorage().requestUpdateUser(nickname, new CentreHttpDataStorage.OnHttpDataListener<String>() {
            @Override
            public void resort(String data) {
            }

            @Override
            public void error(Exception e) {
                LogUtil.printE("update user: " + e.getMessage());
            }
        });
    }
}
