/*
 * Holds the user's nickname, avatar image and invite code, all as unparsed strings, with getters
 * only.
 */
package com.talberen.dustcatcher.model.bean;

/** The user's profile from /api/user/basicInfo. */
public class MineInfoBean {
    private String nickName;
    private String avatarImg;
    private String inviteCode;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
