// Stand-in for the game platform SDK's anti-addiction user: ids, token and whether the real name is
// certified.
package com.xiaomi.gamecenter.sdk.anti.bean;

public class UserInfo {
    public String uid;
    public final String accountId;
    public final String token;
    public boolean certified;

    public UserInfo(String uid, String accountId, String token) {
        this.uid = uid;
        this.accountId = accountId;
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }
}
