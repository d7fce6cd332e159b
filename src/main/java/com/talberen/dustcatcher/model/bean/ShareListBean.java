/*
 * Holds the invited users, each with a nickname, avatar, register date and cash amount.
 */
package com.talberen.dustcatcher.model.bean;

import java.util.List;

/** The users a user invited, from /api/user/makeMoney. */
public class ShareListBean {
    private List<UserInfoListBean> userInfoList;

    public List<UserInfoListBean> getUserInfoList() {
        return userInfoList;
    }

    public static class UserInfoListBean {
        private String nickName;
        private String avatarImg;
        private String registerDate;
        /**
         * cash and registerDate are strings, so any sum or date comparison needs the caller to
         * parse them.
         */
        private String cash;

        public String getNickName() {
            return nickName;
        }

        public String getAvatarImg() {
            return avatarImg;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public String getCash() {
            return cash;
        }
    }
}
