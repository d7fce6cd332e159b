/*
 * LoginImpl writes both values to preferences under the keys token and inviteCode after a
 * successful login.
 */
package com.talberen.dustcatcher.model.bean;

/** A login's answer: the session token and the user's invite code. */
public class LoginBean {
    private String token;
    private String inviteCode;

    public String getToken() {
        return token;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
