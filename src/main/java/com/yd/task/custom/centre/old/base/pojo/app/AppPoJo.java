/*
 * Holds one deep-link app task as Gson fills it from the answer. setName, setIcon and setOpen let
 * local code overwrite the name, attach an icon and change the open flag.
 */
package com.yd.task.custom.centre.old.base.pojo.app;

import android.graphics.drawable.Drawable;

/**
 * 深度链接应用：服务端给的任务与本机已装应用的名称、图标
 */
public class AppPoJo {
    private String taskId;
    private String name;
    private String desc;
    private String reward;
    private String deepLink;
    private String packageName;
    private String mediaId;
    /**
     * transient keeps Gson from reading or writing the Drawable, so it stays null until setIcon.
     */
    private transient Drawable icon;
    private boolean open;

    public String getTaskId() { return taskId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public String getReward() { return reward; }
    public String getDeepLink() { return deepLink; }
    public String getPackageName() { return packageName; }
    public String getMediaId() { return mediaId; }
    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
}
