/*
 * Holds the profile of the signed-in user that goes with a login event: contact bindings, avatar,
 * last login IP, nickname, uid, username, a VIP flag and several times. Every field is stored as
 * its setter is given it and read back unchanged; nothing is validated.
 */
package com.solnero.sensors.bean;

/** The user profile sent with a login event. Sent with its fields as event properties. */
public class SensorsUserProfile {
    private String bindEmail;
    private String bindMobile;
    /**
     * Typed as Object rather than a fixed type, so it holds whatever the caller supplies, a number
     * or a string alike, and a reader must check its type before using it. The same holds for
     * lastLoginTime, nowTime, user_type and vipEndTime.
     */
    private Object createTime;
    private String head_portrait;
    /**
     * Kept as a String, so both IPv4 and IPv6 text fit; no format is checked.
     */
    private String lastLoginIp;
    private Object lastLoginTime;
    private String nickname;
    private Object nowTime;
    private String uid;
    private Object user_type;
    private String username;
    /**
     * A primitive boolean, so unlike the other fields it is never null and reads false until set.
     * Its accessor is isVIP rather than a get method.
     */
    private boolean VIP;
    private Object vipEndTime;

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public Object getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Object lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Object getNowTime() {
        return nowTime;
    }

    public void setNowTime(Object nowTime) {
        this.nowTime = nowTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Object getUser_type() {
        return user_type;
    }

    public void setUser_type(Object user_type) {
        this.user_type = user_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isVIP() {
        return VIP;
    }

    public void setVIP(boolean VIP) {
        this.VIP = VIP;
    }

    public Object getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(Object vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
