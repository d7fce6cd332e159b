/*
 * Serializable bean carrying the values for one navigation request: channel, user id, nickname,
 * main colour, target URL, a bar style object, a debug flag, an integer type and a marker. It
 * holds no logic; each field has a plain getter and setter, and toString prints them for logging.
 */
package com.yd.task.custom.centre.old.base.third.pojo;

import com.yd.task.custom.centre.old.base.pojo.other.WebBarStylePoJo;

import java.io.Serializable;

public class NavigatorPoJo implements Serializable {

    private String channel;

    private String userId;

    private String nickname;

    private String masterColor;

    private String url;

    /**
     * Java serialization of this bean also writes this nested object, so a non-null value whose
     * class is not Serializable makes it throw NotSerializableException.
     */
    private WebBarStylePoJo webBarStylePoJo;

    /**
     * The accessors are isDebug and setDebug, so bean tools see the property as debug, not
     * isDebug.
     */
    private boolean isDebug;

    /**
     * Stays 0 until setType is called.
     */
    private int type;

    private String marker;

    public NavigatorPoJo() {
        super();
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMasterColor() {
        return masterColor;
    }

    public void setMasterColor(String masterColor) {
        this.masterColor = masterColor;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WebBarStylePoJo getWebBarStylePoJo() {
        return webBarStylePoJo;
    }

    public void setWebBarStylePoJo(WebBarStylePoJo webBarStylePoJo) {
        this.webBarStylePoJo = webBarStylePoJo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // Marker is left out of this text, so two beans differing only in marker print the same.
        return "NavigatorPoJo{" +
                "channel='" + channel + '\'' +
                ", userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", masterColor='" + masterColor + '\'' +
                ", isDebug=" + isDebug +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", webBarStylePoJo=" + webBarStylePoJo +
                '}';
    }
}
