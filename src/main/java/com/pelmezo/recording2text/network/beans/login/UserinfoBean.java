/*
 * Holds the signed-in account as the login answer parses it, with a plain getter and setter for
 * each field and no checks of its own. Nothing here fills defaults, so string fields and the vip
 * list stay null when the JSON leaves them out, and numeric fields stay 0. @Keep keeps the members
 * under their own names, so reflection-based JSON parsing still matches them to the answer's keys.
 */
package com.pelmezo.recording2text.network.beans.login;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The signed-in account as the backend returns it. accounttype 1 is named by username, the other
 * types by bindmobile; nowtime is the server's second the VIP expiry is compared with.
 */
@Keep
public class UserinfoBean {
    private String uid;
    private String username;
    /**
     * For a logged-in user this token goes, next to username sent as account, into signed requests
     * such as the file-to-text task calls.
     */
    private String usertoken;
    private String nickname;
    private String bindmobile;
    private int accounttype;
    /**
     * The field keeps the JSON key's underscore, so its accessors are getHead_portrait and
     * setHead_portrait.
     */
    private String head_portrait;
    private long nowtime;
    private String bindemail;
    private long createtime;
    private String lastloginip;
    private long lastlogintime;
    /**
     * Each entry's authValue is a server second, so it is compared with nowtime rather than with
     * the device clock; the list is null when the answer omits it.
     */
    private List<VipBean> vip;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    public void setBindmobile(String bindmobile) {
        this.bindmobile = bindmobile;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public long getNowtime() {
        return nowtime;
    }

    public void setNowtime(long nowtime) {
        this.nowtime = nowtime;
    }

    public String getBindemail() {
        return bindemail;
    }

    public void setBindemail(String bindemail) {
        this.bindemail = bindemail;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public void setLastloginip(String lastloginip) {
        this.lastloginip = lastloginip;
    }

    public long getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(long lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public List<VipBean> getVip() {
        return vip;
    }

    public void setVip(List<VipBean> vip) {
        this.vip = vip;
    }
}
