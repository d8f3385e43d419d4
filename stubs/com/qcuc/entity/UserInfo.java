/* Stand-in for the channel SDK's (com.qcuc) signed-in user; the channel's service can't be had here. */
package com.qcuc.entity;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
