package com.tmsdk.module.coin;

/** Stand-in for the Tencent TMSDK coin module's record of a promoted app: when and where it was downloaded, and its ad texts. */
public class AppRetainModel {
    public long time;
    public String packageName;
    public int taskType;
    public String uniqueKey;
    public String filePath;
    public int state;
    public String title;
    public String cta;
    public String icon;
    public int clickNum;

    public AppRetainModel() {
    }

    public AppRetainModel(long time, String packageName, int taskType, String uniqueKey, String filePath,
                          int state, String title, String cta, String icon) {
        this.time = time;
        this.packageName = packageName;
        this.taskType = taskType;
        this.uniqueKey = uniqueKey;
        this.filePath = filePath;
        this.state = state;
        this.title = title;
        this.cta = cta;
        this.icon = icon;
    }
}
