/*
 * Holds the nickname, avatar, invite code and share QR code value, all as strings; shareQrCode is
 * kept as sent and is not decoded here.
 */
package com.talberen.dustcatcher.model.bean;

/** Invite information from /api/user/share and writeInviteCode. */
public class ShareBean {
    private String nickName;
    private String avatarImg;
    private String inviteCode;
    private String shareQrCode;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getShareQrCode() {
        return shareQrCode;
    }
}
